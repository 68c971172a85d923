/*
 * Shows a camera preview with a call button and a video-mute menu toggle, and listens for call
 * broadcasts only between onResume and onPause. Pressing the call button shows a spinner and
 * disables the button. It then lets a subclass take the click through onCallClick, or checks the
 * network and starts the shared call instance. When this fragment started the call itself, the
 * Connecting state that follows replaces it with a CallFragment in the same container. An
 * instance-available broadcast re-enables the button and refreshes the mute icon from the call.
 */
package com.cisco.jabber.guest;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

public class PreviewFragment extends BaseFragment implements View.OnClickListener {

    public static PreviewFragment createInstance() {
        return new PreviewFragment();
    }

    @Override
    public void onPause() {
        super.onPause();

        JabberGuestCall.unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause means broadcasts that arrive while paused
        // are never handled by this fragment.
        JabberGuestCall.registerReceiver(getActivity().getApplicationContext(), mBroadcastReceiver);

        if (mPreviewView != null) {
            mPreviewView.resetSelfTextureView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.jgsdk_preview_fragment, container, false);

        mCallButton = (Button) v.findViewById(R.id.jgsdk_call_button);
        mCallButton.setOnClickListener(this);

        mTextViewVideoMuted = v.findViewById(R.id.jgsdk_text_video_stopped);
        mImageViewVideoMuted = v.findViewById(R.id.jgsdk_tag_mute_video);

        mPreviewView = (PreviewView) v.findViewById(R.id.jgsdk_preview_view);

        // Without this, onCreateOptionsMenu is never called, so mMuteVideoItem stays null and icon
        // updates are skipped.
        setHasOptionsMenu(true);

        return v;
    }

    private void processNewInstanceAvailable(Intent intent) {
        updateVideoMuteMenuIcon();
        // The button becomes usable again once a call instance exists, for example after a failed
        // attempt.
        mCallButton.setEnabled(true);
    }

    private void processCallStateChanged(Intent intent) {
        JabberGuestCall.State state = (JabberGuestCall.State) intent.getSerializableExtra(JabberGuestCall.ARG_CALL_STATE_VALUE);
        switch (state) {
            case GuestCallStateConnecting:
                // The flag is true only when this fragment started the call itself in onClick, so
                // a subclass that handled the click keeps control of navigation.
                if (mAutoTransactionToCallFragment) {
                    Fragment f = new CallFragment();
                    // The CallFragment receives the same argument bundle, so it sees the same
                    // configuration as this preview.
                    f.setArguments(this.getArguments());

                    FragmentTransaction t = getActivity().getFragmentManager().beginTransaction();
                    // Passing this fragment's own id as the container id puts the CallFragment
                    // exactly where the preview was.
                    t.replace(this.getId(), f);
                    t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    t.commit();
                }
                break;
            default:
                break;
        }
    }

    private void processCallControlEvent(Intent intent) {
        Bundle bundle = intent.getExtras();
        JabberGuestCall.CallControlEvent event = (JabberGuestCall.CallControlEvent) intent.getSerializableExtra(JabberGuestCall.ARG_CALL_CONTROL_EVENT_VALUE);
        switch (event) {
            case audioRouteUpdated:
                // The route is read from the extras, and a missing bundle or route leaves the
                // audio route unchanged.
                if (bundle != null) {
                    JabberGuestCall.AudioRouteType route = (JabberGuestCall.AudioRouteType) bundle.getSerializable(JabberGuestCall.ARG_AUDIO_ROUTE_UPDATE_LABEL);
                    if (route != null) {
                        setAudioRoute(route);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void processCallErrorEvent(Intent intent) {
    }

    /**
     * This is a hook for subclasses. Returning true means the subclass handled the call click, so
     * no network check, start or auto transition happens here.
     */
    protected boolean onCallClick() {
        return false;
    }

    @Override
    public void onClick(final View v) {

        int id = v.getId();

        // A disabled button means a start is already pending, so repeated taps are ignored until a
        // failure path re-enables it.
        if (!v.isEnabled()) {
            return;
        }

        if (id == R.id.jgsdk_call_button) {
            mPreviewView.showSpinnerOnStartCall();
            v.setEnabled(false);

            if (onCallClick()) {
                mAutoTransactionToCallFragment = false;
                return;
            } else {
                if (!hasNetworkConnectivity()) {
                    Toast.makeText(getActivity(), R.string.jgsdk_network_unavailable, Toast.LENGTH_SHORT).show();
                    // Let the user try again once the network is back.
                    mPreviewView.mProgressBar.setVisibility(View.GONE);
                    v.setEnabled(true);
                    return;
                } else {
                    // Start the call immediately. Once it has been started, the call will
                    // send us a GuestCallStateConnecting state, which causes this fragment
                    // to be replaced by a CallFragment.
                    mAutoTransactionToCallFragment = true;
                    // If start() reports failure, the spinner is hidden and the button restored so
                    // the user can try again. On success both are left as they are until the
                    // Connecting state arrives.
                    if (JabberGuestCall.getInstance().start() == false) {
                        mPreviewView.mProgressBar.setVisibility(View.GONE);
                        v.setEnabled(true);
                    }
                }
            }
        }
    }

    public boolean hasNetworkConnectivity() {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network counts as usable only if there is an active network that is both available and
        // connected. No active network gives null, which returns false.
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.jgsdk_preview_fragment, menu);

        mAudioRouteItem = menu.findItem(R.id.jgsdk_item_audio_output);
        mMuteVideoItem = menu.findItem(R.id.jgsdk_item_preview_show_self_view);

        updateVideoMuteMenuIcon();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.jgsdk_item_preview_show_self_view) {
            JabberGuestCall call = JabberGuestCall.getInstance();
            boolean wasMuted = call.isVideoMuted();
            if (wasMuted) {
                call.unmuteVideo();
            } else {
                call.muteVideo();
            }
            // The icon is set from the expected new state rather than by asking the call again.
            // For example, wasMuted true means unmuteVideo and an unmuted icon.
            updateVideoMuteMenuIcon(!wasMuted);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void updateVideoMuteMenuIcon() {
        JabberGuestCall call = JabberGuestCall.getInstance();
        // No call instance exists before one is created, so the icon keeps its default until
        // ACTION_INSTANCE_AVAILABLE arrives.
        if (call == null) {
            return;
        }
        updateVideoMuteMenuIcon(call.isVideoMuted());
    }

    private void updateVideoMuteMenuIcon(boolean isMuted) {
        // The menu item is null until onCreateOptionsMenu has run, so early calls do nothing.
        if (mMuteVideoItem == null) {
            return;
        }

        int resId = isMuted ? R.drawable.jgsdk_ic_menu_preview_stop_video : R.drawable.jgsdk_ic_menu_toggle_selfview_default;
        mMuteVideoItem.setIcon(resId);
        mTextViewVideoMuted.setVisibility(isMuted ? View.VISIBLE : View.GONE);
        // When unmuted, the image is made INVISIBLE rather than GONE, so it keeps its layout space
        // while the text collapses.
        mImageViewVideoMuted.setVisibility(isMuted ? View.VISIBLE : View.INVISIBLE);
    }


    private MenuItem mMuteVideoItem;
    private Button mCallButton;
    private View mTextViewVideoMuted;
    private View mImageViewVideoMuted;
    private PreviewView mPreviewView;
    /**
     * This field is set before each start attempt. It is true on the direct-start path and false
     * when onCallClick handled the click.
     */
    private boolean mAutoTransactionToCallFragment;

    /**
     * Dispatches by intent action. Any action not listed is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (JabberGuestCall.ACTION_INSTANCE_AVAILABLE.equals(action)) {
                processNewInstanceAvailable(intent);
            } else if (JabberGuestCall.ACTION_CALL_STATE_CHANGED.equals(action)) {
                processCallStateChanged(intent);
            } else if (JabberGuestCall.ACTION_CALL_CONTROL_EVENT.equals(action)) {
                processCallControlEvent(intent);
            } else if (JabberGuestCall.ACTION_CALL_ERROR_EVENT.equals(action)) {
                processCallErrorEvent(intent);
            }
        }
    };
}
