/*
 * Drives JabberGuestCallActivity under Robolectric from a jabberguest: link and checks what the
 * preview and the connected call screen show and do. Each test builds the activity through open,
 * which fills mController and mActivity. openAndCall adds the licence switch-off, the press of the
 * call button and the wait for a connected call. content, view, click and select then read and act
 * on the current fragment, the views and the options menu. Host.idle waits let the call's
 * scheduled work run between steps, and tearDown ends any call and destroys the activity so the
 * next test starts disconnected.
 */
package com.cisco.jabber.guest.sdk;

import static com.cisco.jabber.guest.sdk.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.cisco.jabber.guest.sdk.JabberGuestCall.State;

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
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The preview and call screens as JabberGuestCallActivity shows them for a jabberguest: link:
 * the preview, the call button, the call bar's controls and the call screen's menu items.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewAndCallScreenTest {
    /**
     * This link's call waits on the preview until the guest presses the call button.
     */
    private static final String GUEST = "jabberguest://jabberguest.example.com?uri=guest@example.com";
    /**
     * This link's preview counts down and places the call by itself, and the guest gets no video
     * control, as the last three tests show.
     */
    private static final String LOBBY = "jabberguest://jabberguest.example.com?uri=lobby@example.com";

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * This stays null until open runs, and tearDown destroys only a built controller; a test that
     * destroys it itself sets it back to null so it is not destroyed twice.
     */
    private ActivityController<JabberGuestCallActivity> mController;
    private JabberGuestCallActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before any activity is built, since every test builds its
        // activity after setUp.
        Host.grantPermissions(mApp);
        // the host's MediaPlayer plays only media it is told of (the ring-back while connecting)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        // The shared JabberGuestCall.getInstance() outlives the activity, so any call is ended
        // here rather than carried into the next test.
        Host.endActiveCall();
        if (mController != null) {
            // This winds the activity down in lifecycle order: pause, then stop, then destroy.
            mController.pause().stop().destroy();
        }
    }

    private void open(String link) {
        // An ACTION_VIEW intent with the link as its data is how the activity receives a
        // jabberguest: link here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        mController = Robolectric.buildActivity(JabberGuestCallActivity.class, intent);
        // setup() takes the activity through create, start and resume, so the preview is already
        // on screen when open returns.
        mActivity = mController.setup().get();
    }

    /**
     * Opens the link behind the video licence, presses "Call" and waits until connected.
     */
    private BaseFragment openAndCall(String link, boolean confirmEndCall) {
        // The licence check must be off before the activity is built, or pressing the call button
        // would not start a call.
        JabberGuestCall.disableVideoLicenseActivation(mApp);
        open(link);
        // Waiting 500 ms is what makes the call button visible, per the first test.
        idle(500);
        // This is set on the preview fragment before the call, and the end-call tests show the
        // call screen honouring it afterwards.
        content().setEnableConfirmEndCallDialog(confirmEndCall);
        click(R.id.jgsdk_call_button);
        // Waiting 2500 ms is enough for the call to reach Connected, which the next line asserts.
        idle(2500);
        assertEquals(State.GuestCallStateConnected, JabberGuestCall.getInstance().getState());
        return content();
    }

    private BaseFragment content() {
        // The fragment in android.R.id.content is a PreviewFragment before the call and a
        // CallFragment once it connects.
        return (BaseFragment) mActivity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private View view(int id) {
        // Searching from the decor view finds views of whichever fragment is showing, including
        // the call bar; it returns null when no view has the id.
        return mActivity.getWindow().getDecorView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // A short wait lets work posted by the click run before the test asserts.
        idle(100);
    }

    private Menu menu() {
        // The options menu is read from Robolectric's shadow, so item titles and enabled states
        // reflect the last menu preparation.
        return shadowOf(mActivity).getOptionsMenu();
    }

    private void select(int itemId) {
        // Passing flags of 0 runs the item's normal selection path, as a tap would.
        menu().performIdentifierAction(itemId, 0);
        idle(100);
    }

    @Test
    public void previewShowsTheSelfViewAndTheCallButtonOnceTheServerIsReady() {
        JabberGuestCall.disableVideoLicenseActivation(mApp);
        open(GUEST);
        assertTrue(content() instanceof PreviewFragment);
        // Before the server is ready, the button is gone and the connecting row is shown; after
        // 500 ms the two swap.
        assertEquals(View.GONE, view(R.id.jgsdk_call_button).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.jgsdk_check_connecting_linear).getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, view(R.id.jgsdk_call_button).getVisibility());
        assertEquals(View.GONE, view(R.id.jgsdk_check_connecting_linear).getVisibility());
        // the self view's frames have come, so its avatar makes way for them
        assertEquals(View.GONE, view(R.id.jgsdk_preview_view).findViewById(R.id.jgsdk_avatar).getVisibility());
    }

    @Test
    public void callButtonOpensTheCallScreen() {
        openAndCall(GUEST, false);
        assertTrue(content() instanceof CallFragment);
        assertNotNull(view(R.id.jgsdk_remote_view));
        assertNotNull(view(R.id.jgsdk_call_bar_view));
    }

    @Test
    public void muteButtonMutesAndUnmutesAudio() {
        openAndCall(GUEST, false);
        click(CallBarView.BUTTON_AUDIO);
        assertTrue(JabberGuestCall.getInstance().isAudioMuted());
        assertTrue(view(CallBarView.BUTTON_AUDIO).isActivated());
        assertEquals(View.VISIBLE, view(R.id.jgsdk_tag_mute_audio).getVisibility());
        click(CallBarView.BUTTON_AUDIO);
        assertFalse(JabberGuestCall.getInstance().isAudioMuted());
        assertFalse(view(CallBarView.BUTTON_AUDIO).isActivated());
        // Once unmuted, the tag goes back to INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(R.id.jgsdk_tag_mute_audio).getVisibility());
    }

    @Test
    public void videoButtonStopsAndStartsVideo() {
        openAndCall(GUEST, false);
        click(CallBarView.BUTTON_VIDEO);
        assertTrue(JabberGuestCall.getInstance().isVideoMuted());
        assertTrue(view(CallBarView.BUTTON_VIDEO).isActivated());
        assertEquals(View.VISIBLE, view(R.id.jgsdk_tag_mute_video).getVisibility());
        click(CallBarView.BUTTON_VIDEO);
        assertFalse(JabberGuestCall.getInstance().isVideoMuted());
        assertFalse(view(CallBarView.BUTTON_VIDEO).isActivated());
        assertEquals(View.INVISIBLE, view(R.id.jgsdk_tag_mute_video).getVisibility());
    }

    @Test
    public void keypadSendsTheDigitsItShowsAndForgetsThemWhenClosed() {
        openAndCall(GUEST, false);
        final List<String> sent = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only intents carrying ARG_DTMF_SENT are recorded, so other call broadcasts do
                // not enter the list.
                if (intent.hasExtra(JabberGuestCall.ARG_DTMF_SENT)) {
                    sent.add(intent.getStringExtra(JabberGuestCall.ARG_DTMF_SENT));
                }
            }
        };
        JabberGuestCall.registerReceiver(mApp, receiver);
        click(CallBarView.BUTTON_KEYPAD);
        assertTrue(view(CallBarView.BUTTON_KEYPAD).isActivated());
        click(R.id.jgsdk_dial5);
        click(R.id.jgsdk_dial_hash);
        // The receiver is unregistered before the asserts, so the list is fixed at the two key
        // presses.
        JabberGuestCall.unregisterReceiver(receiver);
        TextView digits = (TextView) view(R.id.jgsdk_digits_entered);
        assertEquals("5#", digits.getText().toString());
        assertEquals(Arrays.asList("5", "#"), sent);

        // Closing the keypad hides it and clears the digits it showed.
        click(CallBarView.BUTTON_KEYPAD);
        assertFalse(digits.isShown());
        assertFalse(view(CallBarView.BUTTON_KEYPAD).isActivated());
        assertEquals("", digits.getText().toString());
    }

    @Test
    public void endButtonEndsTheCallAtOnceWhenNoConfirmationIsAsked() {
        openAndCall(GUEST, false);
        // After a further 2 s the far end is sharing its screen, so the end button meets the share
        // case with no confirmation asked.
        idle(2000);
        assertTrue(JabberGuestCall.getInstance().isRemoteScreenShareActive());
        click(CallBarView.BUTTON_HOOK);
        idle(500);
        assertEquals(State.GuestCallStateDisconnected, JabberGuestCall.getInstance().getState());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void endingDuringAScreenShareAsksFirstWhereEnabled() {
        openAndCall(GUEST, true);
        idle(2000);
        click(CallBarView.BUTTON_HOOK);
        // The confirmation is found by its fragment tag. Cancel leaves the call connected; OK ends
        // it and removes the dialog.
        DialogFragment dialog = (DialogFragment) mActivity.getFragmentManager().findFragmentByTag("EndRemoteShare");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.jgsdk_dialog_remote_share_end_cancel_button).performClick();
        idle(500);
        assertEquals(State.GuestCallStateConnected, JabberGuestCall.getInstance().getState());

        click(CallBarView.BUTTON_HOOK);
        dialog = (DialogFragment) mActivity.getFragmentManager().findFragmentByTag("EndRemoteShare");
        dialog.getView().findViewById(R.id.jgsdk_dialog_remote_share_end_ok_button).performClick();
        idle(500);
        assertEquals(State.GuestCallStateDisconnected, JabberGuestCall.getInstance().getState());
        assertNull(mActivity.getFragmentManager().findFragmentByTag("EndRemoteShare"));
    }

    @Test
    public void audioOutputItemSwitchesToTheNextRouteAndShowsIt() {
        openAndCall(GUEST, false);
        AudioRouteManager manager = JabberGuestCall.getAudioRouteManager();
        List<JabberGuestCall.AudioRouteType> routes = manager.getAudioRoutes();
        JabberGuestCall.AudioRouteType first = manager.getAudioRoute();
        // The next route wraps around. With two routes and first at index 1, (1 + 1) % 2 = 0 gives
        // the route at index 0.
        JabberGuestCall.AudioRouteType next = routes.get((routes.indexOf(first) + 1) % routes.size());
        // The menu item's title is the label of the route currently in use.
        assertEquals(mActivity.getString(first.label), menu().findItem(R.id.jgsdk_item_audio_output).getTitle());
        select(R.id.jgsdk_item_audio_output);
        assertEquals(next, manager.getAudioRoute());
        assertEquals(mActivity.getString(next.label), menu().findItem(R.id.jgsdk_item_audio_output).getTitle());
        // speaker and earphone: the second step comes back round to the first route
        select(R.id.jgsdk_item_audio_output);
        assertEquals(first, manager.getAudioRoute());
        assertEquals(mActivity.getString(first.label), menu().findItem(R.id.jgsdk_item_audio_output).getTitle());
    }

    @Test
    public void selfViewItemHidesAndShowsTheSelfViewAndTheNextCallKeepsIt() {
        openAndCall(GUEST, false);
        assertEquals(View.VISIBLE, view(R.id.jgsdk_self_view).getVisibility());
        select(R.id.jgsdk_item_show_self_view);
        assertEquals(View.GONE, view(R.id.jgsdk_self_view).getVisibility());
        // Ending the call and destroying the activity before a new openAndCall shows the hidden
        // self view outlasting the activity. mController is replaced, so tearDown destroys only
        // the second one.
        Host.endActiveCall();
        mController.pause().stop().destroy();
        openAndCall(GUEST, false);
        assertEquals(View.GONE, view(R.id.jgsdk_self_view).getVisibility());
        select(R.id.jgsdk_item_show_self_view);
        assertEquals(View.VISIBLE, view(R.id.jgsdk_self_view).getVisibility());
    }

    @Test
    public void withoutVideoControlTheVideoButtonAndSelfViewItemAreOff() {
        // the lobby link starts its call by itself and does not let the guest control video
        JabberGuestCall.disableVideoLicenseActivation(mApp);
        open(LOBBY);
        // Waiting 8000 ms covers the countdown and the connection.
        idle(8000);
        assertEquals(State.GuestCallStateConnected, JabberGuestCall.getInstance().getState());
        // The video button is disabled, and clicking it anyway leaves video unmuted.
        assertFalse(view(CallBarView.BUTTON_VIDEO).isEnabled());
        click(CallBarView.BUTTON_VIDEO);
        assertFalse(JabberGuestCall.getInstance().isVideoMuted());
        assertFalse(menu().findItem(R.id.jgsdk_item_show_self_view).isEnabled());
        assertEquals(View.GONE, view(R.id.jgsdk_self_view).getVisibility());
    }

    @Test
    public void leavingThePreviewDuringTheCountdownPlacesNoCall() {
        JabberGuestCall.disableVideoLicenseActivation(mApp);
        open(LOBBY);
        // The wait stops 1.5 s into the 5 s countdown, before any call is placed.
        idle(1500);
        mController.pause().stop().destroy();
        // Setting this to null keeps tearDown from destroying the already destroyed activity.
        mController = null;
        JabberGuestCall call = JabberGuestCall.getInstance();
        assertEquals(State.GuestCallStateDisconnected, call.getState());
        // the countdown of 5 s has run out and a call would have been answered
        idle(8000);
        assertEquals(State.GuestCallStateDisconnected, call.getState());
    }

    @Test
    public void comingBackToThePreviewDuringTheCountdownPlacesTheCallAtZero() {
        JabberGuestCall.disableVideoLicenseActivation(mApp);
        open(LOBBY);
        idle(1500);
        // The activity is stopped but not destroyed, so the same instance comes back through
        // restart.
        mController.pause().stop();
        idle(1000);
        mController.restart().start().resume();
        // Once back, the countdown runs on to zero and the call is placed, so the call screen
        // replaces the preview.
        idle(8000);
        assertEquals(State.GuestCallStateConnected, JabberGuestCall.getInstance().getState());
        assertTrue(content() instanceof CallFragment);
    }
}
