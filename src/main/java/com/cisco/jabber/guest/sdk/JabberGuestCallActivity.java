package com.cisco.jabber.guest.sdk;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * This class provides a convenience for making calls to Jabber Guest servers.
 * For simple applications, use this class directly to do guest calls with Jabber Guest.
 */
public class JabberGuestCallActivity extends BaseActivity {

    /**
     * Routes the launching intent through onNewIntent, so a first launch and a later singleTop
     * delivery are handled by the same code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            onNewIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Broadcasts are received only between onStart and onStop. The handlers re-read the state
        // from JabberGuestCall.getInstance() rather than relying on each event.
        JabberGuestCall.registerReceiver(this, mBroadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JabberGuestCall.unregisterReceiver(mBroadcastReceiver);

        JabberGuestCall call = JabberGuestCall.getInstance();
        // mOriginalIntent is cleared only when the Activity is finishing with no active call.
        // While a call is active it is kept, so a launcher relaunch can restore the call.
        if (call != null && !call.getState().isActive() && isFinishing()) {
            mOriginalIntent = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // A call that is not yet active, such as one in preview, is ended when the Activity
        // pauses. An active call keeps running in the background.
        JabberGuestCall call = JabberGuestCall.getInstance();
        if (call != null) {
            if (!call.getState().isActive()) {
                call.end();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        boolean resumeCall = false;

        JabberGuestCall call = JabberGuestCall.getInstance();

        // We are running in singleTop mode but if the user hits the launcher icon, we
        // want to pretend we have not seen this Activity before. Otherwise the user can
        // get stuck as they press back and forth.
        boolean viaLauncher = intent != null && intent.hasCategory("android.intent.category.LAUNCHER");
        // A launcher relaunch replays the stored intent. It resumes rather than redials only if
        // the existing call is still active.
        if (viaLauncher && mOriginalIntent != null) {
            intent = mOriginalIntent;
            resumeCall = call != null && call.getState().isActive();
        }

        // Get the URI from the intent, either directly or indirectly.
        Uri uri = intent.getData();
        if (uri == null) {
            String address = intent.getStringExtra(ARG_ADDRESS_TO_DIAL);
            String displayName = intent.getStringExtra(ARG_DISPLAY_NAME_TO_DIAL);
            String server = intent.getStringExtra(ARG_JABBER_GUEST_SERVER);
            // Both address and server must be non-empty to build a URI; the display name may be
            // missing.
            if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(server)) {
                uri = JabberGuestCall.createUri(server, address, displayName);
            }
        }

        // If this is a separate call, then tell the user that they need to finish their existing call.
        if (uri != null && call != null && call.getState().isActive()) {
            // Calls are compared by their "uri" query parameter, and two missing parameters count
            // as the same call.
            String newAddress = uri.getQueryParameter("uri");
            String currentAddress = call.getToUri().getQueryParameter("uri");

            boolean same = (newAddress == null) ? (currentAddress == null) : newAddress.equals(currentAddress);

            // A different address is refused before anything is saved, so the current call and all
            // fields stay untouched.
            if (!same) {
                Toast.makeText(this, R.string.jgsdk_finish_started_call, Toast.LENGTH_LONG).show();
                return;
            } else {
                resumeCall = true;
            }
        }

        // Save this Intent. Save this Intent so that if the Activity has been paused
        // and the user navigates back and then does a ACTION_MAIN, we can re-start
        // this call.
        setIntent(intent);
        mOriginalIntent = intent;

        // These parameters are global. But this Activity is designed to support
        // only one call. When the call ends, then Activity state will be reset.
        mUriToDial = uri;
        mShowPreview = intent.getBooleanExtra(ARG_SHOW_PREVIEW, true);
        mRedialAfterCall = intent.getBooleanExtra(ARG_REDIAL_AFTER_CALL, false);
        mPlayRingTone = intent.getBooleanExtra(ARG_PLAY_RING_TONE, true);

        resumeCall |= intent.getBooleanExtra(ARG_RESUME_CALL_FROM_NOTIFICATION, false);

        // A new call instance is created only when there is a target and this is not a resume.
        if (mUriToDial != null && !resumeCall) {
            createJabberGuestCallInstance();
        }
    }

    /**
     * The intent has no data, only copied extras plus the resume flag, so relaunching from it
     * never starts a new call.
     */
    protected PendingIntent getPendingIntentForNotification() {

        Intent resultIntent = new Intent(this, this.getClass());

        // Replicate the arguments so that if the user presses the notification,
        // we have all relevant state.
        resultIntent.putExtras(getIntent());

        // This flag will cause the above intent.getData() to return null and the
        // JabberGuestCallActivity that we re-launch with this intent to resume the call
        // rather than attempting to make the call.
        resultIntent.putExtra(ARG_RESUME_CALL_FROM_NOTIFICATION, true);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras on every state change.
        return PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    protected void onJabberGuestCallError(final Intent intent) {
        final JabberGuestCall.State errorState = (JabberGuestCall.State) intent.getSerializableExtra(JabberGuestCall.ARG_CALL_STATE_VALUE);

        displayCallErrorDialog(intent, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (mErrorDialog != null) {
                    mErrorDialog.dismiss();
                }
                mErrorDialog = null;

                // The Activity stays open only when redial is enabled and the error came from an
                // active, non-connecting state; every other case finishes.
                if (!errorState.isActive() || errorState == JabberGuestCall.State.GuestCallStateConnecting || !mRedialAfterCall) {
                    finish();
                }
            }
        });

    }

    /**
     * The first notification for an inactive call shows the preview, or starts the call directly
     * when the preview is off. An active-to-inactive edge redials or finishes. Anything else keeps
     * the call UI and service up.
     */
    protected void onJabberGuestCallStateChanged() {
        final JabberGuestCall call = JabberGuestCall.getInstance();
        final JabberGuestCall.State state = call != null ? call.getState() : null;
        if (call != null && state != null) {
            updateActionBar(call);
            if (mLastKnownState == null && !state.isActive()) {
                // This is the first time we're being notified and the call is not active; show the preview
                if (mShowPreview) {
                    showPreviewFragment();
                } else {
                    // Otherwise, start the call and show the call fragment.
                    showCallFragment();
                    call.start();
                }
            } else if (!state.isActive() && mLastKnownState.isActive()) {
                // A call refused while connecting ends here, with its ring-back still playing.
                stopRingBack();
                // Redial always goes back through the preview.
                if (mRedialAfterCall) {
                    mShowPreview = true;
                    createJabberGuestCallInstance();
                } else if (mErrorDialog == null) {
                    // While an error dialog is showing, its button decides whether to finish.
                    finish();
                }
            } else {
                // Restarted on every such notification so the service holds the current
                // notification intent.
                Intent intent = new Intent(this, CallService.class);
                intent.putExtra(CallService.ARG_PENDING_INTENT_FOR_NOTIFICATION, getPendingIntentForNotification());
                startService(intent);

                showCallFragment();
                if (state == JabberGuestCall.State.GuestCallStateConnecting) {
                    playRingBack();
                } else {
                    stopRingBack();
                }
            }

            // Recorded after handling so the next notification can detect the active-to-inactive
            // edge.
            mLastKnownState = state;

        } else {
            Log.e("JabberGuestSDK", "Notified of new JabberGuestCall state, but it is null. Finishing.");
            finish();  // We can't continue if this is null.
        }
    }

    private void createJabberGuestCallInstance() {
        JabberGuestCall.createInstance(this, mUriToDial);
    }

    /**
     * Resetting mLastKnownState makes the next state pass take the first-notification path again.
     */
    protected void onJabberGuestCallInstanceAvailable() {
        JabberGuestCall call = JabberGuestCall.getInstance();
        if (call == null) {
            Log.e("JabberGuestSDK", "Notified of new JabberGuestCall instance, but it is null. Finishing.");
            finish();  // We can't continue if this is null.
            return;
        }

        // The call's dialogs (the video license one) show over this activity, from the preview on.
        call.registerContext(this);

        // Clear this so that we re-initialize our UI.
        mLastKnownState = null;

        // Reprocess as if we received a state change event.
        onJabberGuestCallStateChanged();
    }

    private void showCallFragment() {
        // Skips the replacement when the fragment is already shown, so repeated broadcasts do not
        // recreate it.
        if (!(getContentFragment() instanceof CallFragment)) {
            Fragment f = new CallFragment();
            f.setArguments(getFragmentArgs());
            replaceContentFragment(f);
        }
    }

    private void showPreviewFragment() {
        if (!(getContentFragment() instanceof PreviewFragment)) {
            Fragment f = new PreviewFragment();
            f.setArguments(getFragmentArgs());
            replaceContentFragment(f);
        }
    }

    /**
     * States not listed in the switch leave the title unchanged.
     */
    protected void updateActionBar(JabberGuestCall call) {

        Configuration c = getApplicationContext().getResources().getConfiguration();

        // Set the appropriate title.
        switch (call.getState()) {
            case GuestCallStateConnected:
                setTitle(call.getToDisplayName());
                // Timing from the call's own start time keeps the chronometer correct when the UI
                // is rebuilt.
                startChronometer(call.getStatistics().mElaspedRealtimeAtStart);
                break;

            case GuestCallStateConnecting:
                setTitle(R.string.jgsdk_call_calling);
                setSubtitle(call.getToDisplayName());
                break;

            case GuestCallStateDisconnected:
                // Re-shows the action bar, since fragments receive "auto-hide-action-bar".
                getActionBar().show();
                // Small screens in portrait get the shorter title.
                if (!c.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE) && c.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setTitle(R.string.jgsdk_call_ready_short);
                } else {
                    setTitle(R.string.jgsdk_call_ready);
                }
                setSubtitle(call.getToDisplayName());
                break;

            case GuestCallStateDisconnecting:
                setTitle(R.string.jgsdk_call_ending);
                setSubtitle(call.getToDisplayName());
                break;
        }

        boolean preview = !call.getState().isActive();

        ActionBar actionBar = getActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.jgsdk_actionbar_call_background));

        setTitleColor(Color.WHITE);

        makeSubtitleLarge(preview);
    }

    private Bundle getFragmentArgs() {

        Bundle args = new Bundle(1);
        args.putBoolean(CallFragment.ARG_AUTO_HIDE_ACTION_BAR, true);
        return args;
    }

    private Fragment getContentFragment() {
        FragmentManager fm = getFragmentManager();
        return fm.findFragmentById(android.R.id.content);
    }

    private void replaceContentFragment(Fragment f) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        t.replace(android.R.id.content, f);
        t.commit();
    }

    private MediaPlayer mMediaPlayer = null;

    /**
     * The player is created once and loops. onPause releases it and nulls the field, so the next
     * ring-back creates it again.
     */
    private void playRingBack() {
        if (!mPlayRingTone) {
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.jgsdk_ringback);
            mMediaPlayer.setLooping(true);
        }
        mMediaPlayer.start();
    }

    /**
     * Pausing rather than releasing lets playRingBack restart the same player.
     */
    private void stopRingBack() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * The title depends on orientation and screen size, so it is recomputed here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JabberGuestCall call = JabberGuestCall.getInstance();
        if (call != null) {
            updateActionBar(call);
        }
    }


    public static final String ARG_JABBER_GUEST_SERVER = "jgsdk-jabber-guest-server";

    public static final String ARG_ADDRESS_TO_DIAL = "jgsdk-address-to-dial";

    public static final String ARG_DISPLAY_NAME_TO_DIAL = "jgsdk-display-name-to-dial";

    public static final String ARG_SHOW_PREVIEW = "jgsdk-show-preview";

    public static final String ARG_REDIAL_AFTER_CALL  = "jgsdk-redial-after-call";

    public final static String ARG_PLAY_RING_TONE = "jgsdk-play-ring-tone";
    private static final String ARG_RESUME_CALL_FROM_NOTIFICATION = "jgsdk-resume-call-from-notification";

    private Uri mUriToDial = null;

    private JabberGuestCall.State mLastKnownState = null;

    private boolean mShowPreview = true;
    private boolean mRedialAfterCall = false;
    private boolean mPlayRingTone = true;

    /**
     * Static, so it outlives this Activity instance and is shared by all instances.
     */
    private static Intent mOriginalIntent = null;

    /**
     * Call control events are received but not acted on here.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (JabberGuestCall.ACTION_INSTANCE_AVAILABLE.equals(action)) {
                onJabberGuestCallInstanceAvailable();
            } else if (JabberGuestCall.ACTION_CALL_STATE_CHANGED.equals(action)) {
                onJabberGuestCallStateChanged();
            } else if (JabberGuestCall.ACTION_CALL_CONTROL_EVENT.equals(action)) {
            } else if (JabberGuestCall.ACTION_CALL_ERROR_EVENT.equals(action)) {
                onJabberGuestCallError(intent);
            }
        }
    };
}
