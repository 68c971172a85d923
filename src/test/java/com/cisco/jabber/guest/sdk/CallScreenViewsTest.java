/*
 * Time under Robolectric moves only when a test calls idle, so each step waits long enough for its
 * scheduled work: 500 ms for the server's configuration, 2000 ms for the answer, and about 2100 ms
 * more for the far end's screen share. The tests build on open, call and connect, which assert the
 * call state at each stage. Views, dialogs, media players and the call service are found through
 * Robolectric shadows. Each test ends the shared call and destroys what it built, so the next test
 * starts from no active call.
 */
package com.cisco.jabber.guest.sdk;

import static com.cisco.jabber.guest.sdk.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cisco.jabber.guest.sdk.JabberGuestCall.State;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The call screen from JabberGuestCallActivity opened on the link guest@example.com (the far end
 * answers, then shares its screen 2 s later): remote view, screen-share page and its dialogs,
 * action bar, ring-back, the call's notification, the no-network message, and the layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenViewsTest {
    /**
     * The far end this link names answers and later shares its screen, as the tests below assert.
     */
    private static final Uri GUEST = Uri.parse("jabberguest://jabberguest.example.com?uri=guest@example.com");

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener set in setUp, in creation order; the ring-back tests read the
     * first entry.
     */
    private final List<MediaPlayer> mPlayers = new ArrayList<>();
    private ActivityController<JabberGuestCallActivity> mController;
    private JabberGuestCallActivity mActivity;
    /**
     * Built by startCallService from the first queued start; stays null in tests that never start
     * the service.
     */
    private ServiceController<CallService> mService;
    /**
     * Start id given to each startCommand, counted up from 1 through the test.
     */
    private int mServiceStarts;

    /**
     * Runs before each test, so the permissions and the ring-back's media info are in place before
     * open builds the activity.
     */
    @Before
    public void setUp() throws Exception {
        Host.grantPermissions(mApp);
        JabberGuestCall.disableVideoLicenseActivation(mApp);
        // the host plays no media: it needs to know the ring-back's data source
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + mApp.getPackageName()
                + "/" + R.raw.jgsdk_ringback), new ShadowMediaPlayer.MediaInfo());
        // Each player is recorded as it is created, so a test can inspect the ring-back player
        // without reaching into the activity.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
    }

    @After
    public void tearDown() {
        // The call is ended while the activity and service still exist; endActiveCall idles 1000
        // ms only when the call was active.
        Host.endActiveCall();
        if (mService != null) {
            // Null when the test never started the service.
            mService.destroy();
        }
        if (mController != null) {
            mController.close();
        }
    }

    /** Opens the link in the activity and waits for the server's configuration. */
    private void open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        mController = Robolectric.buildActivity(JabberGuestCallActivity.class, intent).setup();
        mActivity = mController.get();
        // 500 ms is the wait for the server's configuration, on which the call button and the
        // action bar depend.
        idle(500);
    }

    private Intent link() {
        // An explicit component is given, so the intent goes straight to JabberGuestCallActivity.
        return new Intent(Intent.ACTION_VIEW, GUEST, mApp, JabberGuestCallActivity.class);
    }

    /** Presses Call in the preview; the call is Connecting. */
    private void call() {
        // performClick returns true only when a click listener ran, so this also catches a call
        // button with no handler.
        assertTrue(mActivity.findViewById(R.id.jgsdk_call_button).performClick());
        idle(100);
        // Connecting after 100 ms; the answer comes within the 2000 ms that connect idles next.
        assertEquals(State.GuestCallStateConnecting, JabberGuestCall.getInstance().getState());
    }

    /** Calls and waits until the far end has answered. */
    private void connect() {
        open(link());
        call();
        idle(2000);
        assertEquals(State.GuestCallStateConnected, JabberGuestCall.getInstance().getState());
    }

    private String title() {
        // The custom view holds the title in android.R.id.text1 and a Chronometer in text2; an
        // action bar without that custom view throws NullPointerException.
        return ((TextView) mActivity.getActionBar().getCustomView().findViewById(android.R.id.text1)).getText().toString();
    }

    private Chronometer subtitle() {
        return mActivity.getActionBar().getCustomView().findViewById(android.R.id.text2);
    }

    /**
     * Depth-first search for a TextView whose text equals the given text; both sides are compared
     * as strings, so styled text matches too.
     */
    private static boolean hasText(View view, CharSequence text) {
        if (view instanceof TextView && text.toString().equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The dialog last shown that holds the text, or null. */
    private Dialog dialogWith(int text) {
        // Later matches overwrite earlier ones, so the dialog shown last wins. Dismissed dialogs
        // stay in getShownDialogs, which is why callers check isShowing themselves.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (hasText(dialog.getWindow().getDecorView(), mApp.getString(text))) {
                found = dialog;
            }
        }
        return found;
    }

    private void setNetwork(NetworkInfo network) {
        // null clears the active network. The broadcast afterwards is what tells the app's
        // receivers that the network changed.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void remoteViewShowsTheAvatarUntilTheFarEndsVideoArrives() {
        open(link());
        call();
        RemoteView remote = mActivity.findViewById(R.id.jgsdk_remote_view);
        // While Connecting the remote view shows the avatar; once the far end's video arrives the
        // avatar goes and the frame is 640 by 360.
        assertEquals(View.VISIBLE, remote.findViewById(R.id.jgsdk_avatar).getVisibility());
        idle(2000);
        assertEquals(View.GONE, remote.findViewById(R.id.jgsdk_avatar).getVisibility());
        assertEquals(640, remote.mFrameWidth);
        assertEquals(360, remote.mFrameHeight);
    }

    @Test
    public void farEndsShareOpensTheSharePageWithItsNoticeUntilTheFirstPicture() {
        connect();
        // 2100 ms after the answer the far end's share has started and its first picture has
        // arrived.
        idle(2100);
        ViewPager pager = mActivity.findViewById(R.id.jgsdk_call_fragment_view_pager);
        // Two pages: the far end's video and the share.
        assertEquals(2, pager.getChildCount());
        // the share page follows the far end's video and is the page shown, with the shared screen
        assertEquals(1, pager.getCurrentItem());
        // The share page is found by its type, because a ViewPager's child order need not match
        // its page order.
        DataView share = (DataView) pager.getChildAt(pager.getChildAt(0) instanceof DataView ? 0 : 1);
        assertEquals(400, share.mFrameHeight);
        Dialog notice = dialogWith(R.string.jgsdk_screen_share_starting);
        assertNotNull(notice);
        // The starting notice was shown and was dismissed by the first shared picture.
        assertFalse(notice.isShowing());
    }

    @Test
    public void endShareDialogAsksBeforeEndingTheCallAndTheShare() {
        open(link());
        ((BaseFragment) mActivity.getFragmentManager().findFragmentById(android.R.id.content)).setEnableConfirmEndCallDialog(true);
        call();
        // 4100 ms covers the 2000 ms answer and the share that starts about 2 s later, so the hook
        // asks about ending the share.
        idle(4100);
        View hook = mActivity.findViewById(R.id.jgsdk_call_bar_view).findViewById(CallBarView.BUTTON_HOOK);
        hook.performClick();
        idle(100);
        Dialog ask = dialogWith(R.string.jgsdk_end_screen_share_message);
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.jgsdk_dialog_remote_share_end_cancel_button).performClick();
        idle(100);
        assertFalse(ask.isShowing());
        // Cancel closes the dialog and leaves the call Connected.
        assertEquals(State.GuestCallStateConnected, JabberGuestCall.getInstance().getState());

        hook.performClick();
        idle(100);
        ask = dialogWith(R.string.jgsdk_end_screen_share_message);
        // The dialog is looked up again, since the second press of the hook shows a new one.
        ask.findViewById(R.id.jgsdk_dialog_remote_share_end_ok_button).performClick();
        idle(100);
        assertFalse(ask.isShowing());
        // OK ends the call along with the share.
        assertFalse(JabberGuestCall.getInstance().getState().isActive());
    }

    @Test
    public void actionBarFollowsTheCallState() {
        open(link());
        assertEquals("Ready", title());
        // Before any call the subtitle is the link's uri.
        assertEquals("guest@example.com", subtitle().getText().toString());
        // the action bar as each state change leaves it: Ending lasts 300 ms, less than the
        // animations the host's idle runs through
        final List<String> bars = new ArrayList<>();
        // The bar is read inside each state-change broadcast, so the list holds what each state
        // leaves before the next replaces it.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                bars.add(title() + " / " + subtitle().getText());
            }
        };
        JabberGuestCall.registerReceiver(mApp, receiver, new IntentFilter(JabberGuestCall.ACTION_CALL_STATE_CHANGED));
        call();
        idle(2000);
        JabberGuestCall call = JabberGuestCall.getInstance();
        assertTrue(subtitle().isShown());
        // The chronometer counts from the call statistics' start time, so its time matches the
        // call's.
        assertEquals(call.getStatistics().mElaspedRealtimeAtStart, subtitle().getBase());
        call.end();
        idle(1000);
        JabberGuestCall.unregisterReceiver(receiver);
        // One entry per state: Connecting, Connected with the chronometer at 00:00, Ending, then
        // Ready once Disconnected.
        assertEquals(Arrays.asList("Calling… / Example Guest Desk", "Example Guest Desk / 00:00",
                "Ending call… / Example Guest Desk", "Ready / Example Guest Desk"), bars);
        // The activity finishes itself after the call ends.
        assertTrue(mActivity.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeGetsTheLongReadyTitle() {
        open(link());
        // The land qualifier selects the landscape resources, whose Ready title is longer.
        assertEquals("Ready to call", title());
    }

    @Test
    public void ringBackLoopsWhileConnectingAndPausesOnAnswer() {
        open(link());
        call();
        // Exactly one player is created, for the ring-back.
        assertEquals(1, mPlayers.size());
        MediaPlayer ringBack = mPlayers.get(0);
        assertTrue(ringBack.isPlaying());
        assertTrue(ringBack.isLooping());
        idle(2000);
        // The answer pauses the ring-back; it does not release the player.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(ringBack).getState());
    }

    @Test
    public void ringBackStopsWhenTheFarEndIsBusy() {
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("jabberguest://jabberguest.example.com?uri=busy@example.com"),
                mApp, JabberGuestCallActivity.class));
        assertTrue(mActivity.findViewById(R.id.jgsdk_call_button).performClick());
        // 1000 ms is enough for the busy far end to end the call.
        idle(1000);
        // the call rang back while connecting; the busy error's dialog now shows, with no ring-back
        assertEquals(State.GuestCallStateDisconnected, JabberGuestCall.getInstance().getState());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, mPlayers.size());
        // The only player is the one that rang back while connecting, and it no longer plays.
        assertFalse(mPlayers.get(0).isPlaying());
    }

    @Test
    public void noRingBackWhenTheIntentTurnsItOff() {
        // With this extra false, no player is created at all.
        open(link().putExtra(JabberGuestCallActivity.ARG_PLAY_RING_TONE, false));
        call();
        assertTrue(mPlayers.isEmpty());
    }

    /** The host starts no service by itself: hands the service each start the activity asked for. */
    private CallService startCallService() {
        // Drains every queued start. The service is created once, from the first start, and every
        // start, the first included, goes to that service with the next start id.
        for (Intent start; (start = shadowOf(mApp).getNextStartedService()) != null; ) {
            if (mService == null) {
                mService = Robolectric.buildService(CallService.class, start).create();
            }
            mService.withIntent(start).startCommand(0, ++mServiceStarts);
        }
        // Throws NullPointerException when no start was ever queued.
        return mService.get();
    }

    @Test
    public void callsNotificationBringsTheCallBack() {
        open(link());
        call();
        // Starts asked for while Connecting are delivered here; the second call hands over those
        // asked for after the answer.
        startCallService();
        idle(2000);
        CallService service = startCallService();
        JabberGuestCall call = JabberGuestCall.getInstance();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification is ongoing while the call lasts.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("In a call with Example Guest Desk", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertNotNull(notification.contentIntent);
        // The notification's content intent is read back from the shadow, to see where it leads.
        Intent back = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(JabberGuestCallActivity.class.getName(), back.getComponent().getClassName());
        // The content intent is delivered to the same activity, as the notification would deliver
        // it.
        mController.newIntent(back);
        idle(100);
        // Coming back through the notification keeps the same call instance Connected and shows
        // the call fragment.
        assertSame(call, JabberGuestCall.getInstance());
        assertEquals(State.GuestCallStateConnected, call.getState());
        assertTrue(mActivity.getFragmentManager().findFragmentById(android.R.id.content) instanceof CallFragment);
    }

    @Test
    public void notificationGoesWhenTheCallEnds() {
        open(link());
        call();
        CallService service = startCallService();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        JabberGuestCall.getInstance().end();
        idle(100);
        // Ending the call takes the service out of the foreground and the service stops itself.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void noNetworkShowsItsMessageAndStartsNoCall() {
        open(link());
        // A Wi-Fi network that is DISCONNECTED, so pressing Call finds no usable network.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        View callButton = mActivity.findViewById(R.id.jgsdk_call_button);
        callButton.performClick();
        idle(100);
        AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals(mApp.getString(R.string.jgsdk_error_no_network_connection), shadowOf(message).getTitle().toString());
        assertEquals(mApp.getString(R.string.jgsdk_error_no_network_connection_comment), shadowOf(message).getMessage().toString());
        // No call starts; the call stays Disconnected.
        assertEquals(State.GuestCallStateDisconnected, JabberGuestCall.getInstance().getState());
        // The call button stays enabled after the message.
        assertTrue(callButton.isEnabled());
        // The message's positive button closes it.
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(message.isShowing());
    }

    @Test
    public void remoteAvatarReturnsWhileFramesDropAndGoesWhenTheyResume() {
        connect();
        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        RemoteView remote = mActivity.findViewById(R.id.jgsdk_remote_view);
        // The far end's share starts before the network goes.
        idle(2100); // the far end shares its screen first
        setNetwork(null);
        // After 2500 ms with no network the remote frames are dropping and the avatar is back.
        idle(2500);
        assertTrue(remote.areFramesDropping());
        assertEquals(View.VISIBLE, remote.findViewById(R.id.jgsdk_avatar).getVisibility());
        setNetwork(network);
        idle(500);
        // 500 ms after the network returns, frames arrive again and the avatar goes.
        assertEquals(View.GONE, remote.findViewById(R.id.jgsdk_avatar).getVisibility());
    }

    @Test
    public void selfAvatarShowsWhenVideoStopsDuringAShare() {
        connect();
        idle(2500); // the far end shares its screen, whose page binds its view
        // Stops this side's video, then pages back to the far end's video, where the self view is.
        mActivity.findViewById(R.id.jgsdk_call_bar_view).findViewById(CallBarView.BUTTON_VIDEO).performClick();
        ((ViewPager) mActivity.findViewById(R.id.jgsdk_call_fragment_view_pager)).setCurrentItem(0);
        idle(2500);
        View self = mActivity.findViewById(R.id.jgsdk_self_view);
        assertEquals(View.VISIBLE, self.getVisibility());
        // With video stopped, the self view stays visible and shows the avatar.
        assertEquals(View.VISIBLE, self.findViewById(R.id.jgsdk_avatar).getVisibility());
    }

    @Test
    public void callBarOpensBeforeAnyCall() {
        JabberGuestCall call = JabberGuestCall.mInstance;
        // mInstance is static; clearing it builds the bar as before any call, and finally puts it
        // back so tearDown and later tests see the old instance.
        JabberGuestCall.mInstance = null;
        try {
            assertTrue(new CallBarView(mApp).getChildCount() > 0);
        } finally {
            JabberGuestCall.mInstance = call;
        }
    }

    @Test
    public void everyLayoutOpens() throws Exception {
        open(link());
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Each static field of R.layout holds a layout id.
        for (Field layout : R.layout.class.getDeclaredFields()) {
            if (!Modifier.isStatic(layout.getModifiers())) {
                continue;
            }
            FrameLayout parent = new FrameLayout(mActivity);
            // Each layout is inflated into a fresh FrameLayout and must add at least one child;
            // the field's name labels any failure.
            inflater.inflate(layout.getInt(null), parent, true);
            assertTrue(layout.getName(), parent.getChildCount() > 0);
        }
    }
}
