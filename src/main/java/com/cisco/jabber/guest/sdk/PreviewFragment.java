/*
 * Runs the pre-call screen: a self-camera preview, a call button, and a menu for audio route and
 * stopping video, all driven by broadcasts from JabberGuestCall. The receiver is registered in
 * onResume and removed in onPause, and actions are routed to process methods that update the
 * button, the menu or an auto-call countdown. Tapping the call button checks the network and asks
 * the call instance to start; when the state then turns to connecting, this fragment is replaced
 * by a CallFragment. An auto call shows a countdown dialog, and its executed event swaps in a
 * CallFragment over the whole content area.
 */
package com.cisco.jabber.guest.sdk;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class PreviewFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shown while the server configuration is not prepared; updateCallBtn keeps it and the call
     * button from being visible together.
     */
    private LinearLayout mCheckConnectLinear;
    private Button mCallButton;
    private View mTextViewVideoMuted;
    private MenuItem mMuteVideoItem;
    /**
     * Set true only when a start is handed to JabberGuestCall from the button; a connecting state
     * switches to CallFragment only while it is set.
     */
    private boolean mAutoTransactionToCallFragment;
    private PreviewView mPreviewView;

    /**
     * Dispatches each broadcast action to a handler; the remote display name action is accepted
     * but does nothing here. It receives only between onResume and onPause.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (JabberGuestCall.ACTION_INSTANCE_AVAILABLE.equals(action)) {
                processNewInstanceAvailable(intent);
            } else if (JabberGuestCall.ACTION_SERVER_CONFIGURATION_PREPARED.equals(action)) {
                processServerConfigPrepared(intent);
            } else if (JabberGuestCall.ACTION_CALL_STATE_CHANGED.equals(action)) {
                processCallStateChanged(intent);
            } else if (JabberGuestCall.ACTION_CALL_CONTROL_EVENT.equals(action)) {
                processCallControlEvent(intent);
            } else if (JabberGuestCall.ACTION_CALL_ERROR_EVENT.equals(action)) {
                processCallErrorEvent(intent);
            } else if (JabberGuestCall.ACTION_AUTO_CALL_EVENT.equals(action)) {
                processAutoCallEvent(intent);
            } else if (JabberGuestCall.ACTION_REMOTE_DISPLAY_NAME_CHANGED.equals(action)) {
            }
        }
    };

    /**
     * Kept in a field so the OK button's listener can dismiss the same dialog it belongs to.
     */
    private AlertDialog mErrorDialog = null;

    public PreviewFragment() {
    }

    public static PreviewFragment createInstance() {
        return new PreviewFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is removed so no broadcast touches the UI while paused. An instance whose
        // state is not active is ended, so leaving the preview before a call is underway drops it,
        // while an active call keeps running.
        JabberGuestCall.unregisterReceiver(mBroadcastReceiver);
        JabberGuestCall jabberGuestCall = JabberGuestCall.getInstance();
        if (jabberGuestCall != null && !jabberGuestCall.getState().isActive()) {
            jabberGuestCall.end();
        }
        // Only hidden, not cleared, so onResume can show the same countdown again.
        if (mAutoCallDialog != null) {
            mAutoCallDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered with the application context; the self view is then rebound to the instance,
        // showing the avatar until a fresh first frame arrives.
        JabberGuestCall.registerReceiver(getActivity().getApplicationContext(), mBroadcastReceiver);
        if (mPreviewView != null) {
            mPreviewView.resetSelfTextureView();
        }
        // Shows again a countdown hidden in onPause. show() does nothing once the count has
        // reached zero or was cancelled.
        if (mAutoCallDialog != null) {
            mAutoCallDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.jgsdk_preview_fragment, container, false);
        mCheckConnectLinear = v.findViewById(R.id.jgsdk_check_connecting_linear);
        mCallButton = v.findViewById(R.id.jgsdk_call_button);
        // The fragment handles the click itself; onClick filters by view id.
        mCallButton.setOnClickListener(this);
        mTextViewVideoMuted = v.findViewById(R.id.jgsdk_text_video_stopped);
        mPreviewView = v.findViewById(R.id.jgsdk_preview_view);

        // Makes onCreateOptionsMenu and onPrepareOptionsMenu run for this fragment.
        setHasOptionsMenu(true);
        return v;
    }

    private void updateCallBtn() {
        // Guards calls made before onCreateView has set the views.
        if (mCallButton == null)
            return;

        JabberGuestCall guestCall = JabberGuestCall.getInstance();
        // A missing instance counts as not prepared, so the connecting row shows and the button
        // hides.
        final boolean isServerConfigPrepared = guestCall != null && guestCall.isServerConfigPrepared();
        mCheckConnectLinear.setVisibility(isServerConfigPrepared ? View.GONE : View.VISIBLE);
        mCallButton.setVisibility(isServerConfigPrepared ? View.VISIBLE : View.GONE);
    }

    private void processNewInstanceAvailable(Intent intent) {
        JabberGuestCall jabberGuestCall = JabberGuestCall.getInstance();
        // If the instance already has an auto call prepared when it appears, the countdown starts
        // with the instance's own delay instead of waiting for a PREPARED event.
        if (jabberGuestCall != null && jabberGuestCall.isAutoCallPrepared()) {
            mAutoCallDialog = new AutoCallDialog(getActivity(), jabberGuestCall.getAutoCallDelayTime());
            mAutoCallDialog.show();
        }
        updateCallBtn();
        refreshOptionsMenu();
    }

    private void processServerConfigPrepared(Intent intent) {
        updateCallBtn();
        refreshOptionsMenu();
    }

    private void processCallStateChanged(Intent intent) {
        // Only the connecting state is acted on; every other state is ignored.
        JabberGuestCall.State state = (JabberGuestCall.State) intent.getSerializableExtra(JabberGuestCall.ARG_CALL_STATE_VALUE);
        switch (state) {
            case GuestCallStateConnecting:
                // Switches only after a start made from this fragment's button. The CallFragment
                // receives the same arguments and confirm-end setting and takes over this
                // fragment's container with an open transition.
                if (mAutoTransactionToCallFragment) {
                    CallFragment f = new CallFragment();
                    if (mEnableConfirmEndCallDialog) {
                       f.setEnableConfirmEndCallDialog(true);
                    }
                    f.setArguments(getArguments());
                    FragmentTransaction t = getActivity().getFragmentManager().beginTransaction();
                    t.replace(getId(), f);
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
        // The event type comes from a serializable extra, while the audio route is read from the
        // extras bundle and applied only when present.
        JabberGuestCall.CallControlEvent callControlEvent = (JabberGuestCall.CallControlEvent)intent.getSerializableExtra(JabberGuestCall.ARG_CALL_CONTROL_EVENT_VALUE);
        switch (callControlEvent) {
            case audioRouteUpdated:
                if (bundle != null) {
                    JabberGuestCall.AudioRouteType route = (JabberGuestCall.AudioRouteType)bundle.getSerializable(JabberGuestCall.ARG_AUDIO_ROUTE_UPDATE_LABEL);
                    if (route != null)
                        setAudioRoute(route);
                }
                break;
            case videoControlEnabled:
            case videoControlDisabled:
                // Video control availability changes the mute item's enabled state and icon, so
                // the menu is refreshed.
                refreshOptionsMenu();
                break;
            default:
                break;
        }
    }

    private void processCallErrorEvent(Intent intent) {
    }

    /**
     * Countdown dialog for an auto call. The constructor schedules a tick every second on a
     * handler bound to the creating thread; each tick lowers mDelaySecs and rewrites the message,
     * and at zero the dialog is dismissed and no further tick is posted. With a delay of 3 the
     * message reads 3, then 2, 1 and 0 at one-second steps, and the dialog closes on the zero
     * tick. The countdown itself never starts the call.
     */
    private static class AutoCallDialog {
        private static final long DELAY_MILLIS = 1000l;
        private final Context mContext;
        private final AlertDialog mAlertDialog;
        private final Handler mHandler = new Handler();
        private int mDelaySecs;

        private final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                mDelaySecs--;
                mAlertDialog.setMessage(mContext.getString(R.string.jgsdk_auto_call_message, JabberGuestCall.getInstance().getToDisplayName(), mDelaySecs));
                postUpdate();
            }
        };

        public AutoCallDialog(Context context, int delaySecs) {
            mContext = context;
            mDelaySecs = delaySecs;
            mAlertDialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.jgsdk_auto_call_title)
                    .setMessage(mContext.getString(R.string.jgsdk_auto_call_message, JabberGuestCall.getInstance().getToDisplayName(), mDelaySecs))
                    .setNegativeButton(R.string.jgsdk_auto_call_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A cancelled countdown stops, and show() no longer brings it back.
                            mHandler.removeCallbacks(mRunnable);
                            mDelaySecs = 0;
                            // Tells the instance to drop its pending auto call.
                            JabberGuestCall.getInstance().cancelAutoCall();
                        }
                    })
                    .create();
            // A touch outside the dialog does not close it.
            mAlertDialog.setCanceledOnTouchOutside(false);
            postUpdate();
        }

        private void postUpdate() {
            // Reposts the tick while time remains; at zero the dialog is closed instead.
            if (mDelaySecs > 0)
                mHandler.postDelayed(mRunnable, DELAY_MILLIS);
            else
                dismiss();
        }

        /**
         * Returns whether the dialog was shown; a spent or cancelled count returns false.
         */
        public boolean show() {
            if (mDelaySecs > 0) {
                mAlertDialog.show();
                return true;
            }
            return false;
        }

        public void dismiss() {
            mAlertDialog.dismiss();
        }
    }
    /**
     * The current countdown, kept across pause so onResume can show it again, and cleared once the
     * auto call executes.
     */
    private AutoCallDialog mAutoCallDialog = null;

    private void processAutoCallEvent(Intent intent) {
        JabberGuestCall.AutoCallEvent autoCallEvent = (JabberGuestCall.AutoCallEvent) intent.getSerializableExtra(JabberGuestCall.ARG_AUTO_CALL_EVENT_VALUE);
        switch (autoCallEvent) {
            case PREPARED: {
                // The delay arrives as a string and is parsed; a delay of zero or less shows no
                // countdown.
                int delaySecs = Integer.parseInt(intent.getStringExtra(JabberGuestCall.ARG_AUTO_CALL_DELAY_SECS));
                if (delaySecs > 0) {
                    mAutoCallDialog = new AutoCallDialog(getActivity(), delaySecs);
                    mAutoCallDialog.show();
                }
                break;
            }
            case EXECUTED:
                // The countdown is closed and dropped before the CallFragment takes over.
                if (mAutoCallDialog != null) {
                    mAutoCallDialog.dismiss();
                    mAutoCallDialog = null;
                }
                showCallFragment();
                break;
            default:
                break;
        }
    }        

    /**
     * Hook for subclasses: returning true means the subclass handles the start, so no network
     * check or start() follows and a connecting state no longer switches fragments.
     */
    protected boolean onCallClick() {
        return false;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // A disabled button ignores repeat taps; it stays disabled until resetUI runs.
        if (!v.isEnabled())
            return;

        if (id == R.id.jgsdk_call_button) {
            // Disabled before any start attempt; the no-network path and a failed start()
            // re-enable it through resetUI.
            mPreviewView.showSpinnerOnStartCall();
            v.setEnabled(false);
            if (onCallClick()) {
                mAutoTransactionToCallFragment = false;
                return;
            }

            if (!hasNetworkConnectivity()) {

                mErrorDialog = new AlertDialog.Builder(mActivity, R.style.jgsdk_dialog_theme)
                        .setMessage(getResources().getString(R.string.jgsdk_error_no_network_connection_comment))
                        .setTitle(getResources().getString(R.string.jgsdk_error_no_network_connection))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mErrorDialog.dismiss();                                    }
                        })
                        .setCancelable(false)
                        .create();

                mErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                mErrorDialog.show();

                // The dialog's buttons exist only once it has been shown, so the positive button's
                // background is set after show().
                Button button = mErrorDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setBackgroundResource(R.drawable.jgsdk_error_dialog_btn_background);

                resetUI();
                return;
            }

            // Set before start() so a connecting broadcast caused by the start finds it true. If
            // start() returns false, the button is re-enabled.
            mAutoTransactionToCallFragment = true;
            if (!JabberGuestCall.getInstance().start()) {
                resetUI();
            }
        }
    }

    public boolean hasNetworkConnectivity() {

        boolean ret = false;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as no connectivity; otherwise the network
        // must be both available and connected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            ret = (netInfo.isAvailable() && netInfo.isConnected());
        }

        return ret;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.jgsdk_preview_fragment, menu);
        // Items are kept so onPrepareOptionsMenu and updateVideoMuteMenuIcon can change them later
        // without the menu object.
        mAudioRouteItem = menu.findItem(R.id.jgsdk_item_audio_output);
        mMuteVideoItem = menu.findItem(R.id.jgsdk_item_videostopped);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        JabberGuestCall guestCall = JabberGuestCall.getInstance();
        // Both items stay hidden until the server configuration is prepared. The mute icon shows
        // muted whenever video control is off; isVideoMuted is reached only when video control is
        // enabled, which also means guestCall is non-null.
        final boolean isServerConfigPrepared = guestCall != null && guestCall.isServerConfigPrepared();
        final boolean isVideoControlEnabled = guestCall != null && guestCall.isVideoControlEnabled();

        mAudioRouteItem.setVisible(isServerConfigPrepared);

        mMuteVideoItem.setVisible(isServerConfigPrepared);
        mMuteVideoItem.setEnabled(isVideoControlEnabled);
        updateVideoMuteMenuIcon(!isVideoControlEnabled || guestCall.isVideoMuted());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.jgsdk_item_videostopped) {
            JabberGuestCall guestCall = JabberGuestCall.getInstance();
            // The icon follows the toggled state at once instead of waiting for a call event:
            // muted becomes unmuted and the reverse.
            boolean wasVideoMuted = guestCall.isVideoMuted();
            if(wasVideoMuted) {
                guestCall.unmuteVideo();
            } else {
                guestCall.muteVideo();
            }
            updateVideoMuteMenuIcon(!wasVideoMuted);
            return true;
        } else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the theme's action bar height, 0 if the attribute is absent, and pushes the
        // video-stopped label down by that amount after a configuration change.
        TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarSize = (int)styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.setMargins(0, actionBarSize, 0, 0);
        mTextViewVideoMuted.setLayoutParams(textViewParams);
    }

    private void updateVideoMuteMenuIcon(boolean isMuted) {
        // Returns if the menu has not been created yet.
        if (mMuteVideoItem == null)
            return;

        mMuteVideoItem.setIcon(isMuted ? R.drawable.jgsdk_ic_menu_videostopped_selected : R.drawable.jgsdk_ic_menu_videostopped_normal);
        // The label appears only when the item is visible and video is muted, so it stays hidden
        // until the server configuration is prepared.
        if (mMuteVideoItem.isVisible() && isMuted) {
            mTextViewVideoMuted.setVisibility(View.VISIBLE);
        } else {
            mTextViewVideoMuted.setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables the call button after a start attempt fails or is abandoned.
     */
    public void resetUI() {
        if (mCallButton != null) {
            mCallButton.setEnabled(true);
        }
    }

    /**
     * Used when an auto call executes: unlike the button path, it replaces the whole activity
     * content rather than this fragment's container. commitAllowingStateLoss lets the switch go
     * through even after the activity's state has been saved.
     */
    private void showCallFragment() {
        CallFragment f = new CallFragment();

        if (mEnableConfirmEndCallDialog) {
            f.setEnableConfirmEndCallDialog(true);
        }
        f.setArguments(getArguments());
        FragmentTransaction t = getFragmentManager().beginTransaction();
        t.replace(android.R.id.content, f);
        t.commitAllowingStateLoss();
    }    
}
