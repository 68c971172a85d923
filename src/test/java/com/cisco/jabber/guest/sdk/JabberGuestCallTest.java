/*
 * JabberGuestCall is driven directly, without the activity, and checked through the broadcasts it
 * sends. Every broadcast lands in mEvents through the receiver registered in setUp, and events
 * picks one extra out of those with a given action. connect creates the call, waits 500 ms for the
 * server's configuration and 2000 ms for the answer, then clears mEvents, so later asserts see
 * only what the test's own steps caused. tearDown ends any call left active, since the instance
 * outlives the test.
 */
package com.cisco.jabber.guest.sdk;

import static com.cisco.jabber.guest.sdk.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.cisco.jabber.guest.sdk.JabberGuestCall.AudioRouteType;
import com.cisco.jabber.guest.sdk.JabberGuestCall.AutoCallEvent;
import com.cisco.jabber.guest.sdk.JabberGuestCall.CallControlEvent;
import com.cisco.jabber.guest.sdk.JabberGuestCall.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A call through JabberGuestCall, with the engine and server stand-ins and the links in their
 * settings file: the broadcasts it sends and the server's configuration it passes on.
 */
@RunWith(RobolectricTestRunner.class)
public class JabberGuestCallTest {
    private static final Uri GUEST = Uri.parse("jabberguest://jabberguest.example.com?uri=guest@example.com");
    /**
     * Its server configuration prepares an auto call with a 5 s delay.
     */
    private static final Uri LOBBY = Uri.parse("jabberguest://jabberguest.example.com?uri=lobby@example.com");

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final List<Intent> mEvents = new ArrayList<>();
    /**
     * Keeps every intent it receives, in the order received.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mEvents.add(intent);
        }
    };
    private JabberGuestCall mCall;

    @Before
    public void setUp() {
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        JabberGuestCall.disableVideoLicenseActivation(mApp);
        // Registered before any createInstance, so the broadcasts sent during creation are caught
        // too.
        JabberGuestCall.registerReceiver(mApp, mReceiver);
    }

    @After
    public void tearDown() {
        Host.endActiveCall();
        // Unregistered after the call ends, so the end's broadcasts still reach it.
        JabberGuestCall.unregisterReceiver(mReceiver);
    }

    private void connect(Uri uri) {
        mCall = JabberGuestCall.createInstance(mApp, uri);
        idle(500);
        assertTrue(mCall.start());
        idle(2000);
        assertEquals(State.GuestCallStateConnected, mCall.getState());
        // Cleared so that events sent during connect do not reach the test's asserts.
        mEvents.clear();
    }

    private List<Object> events(String action, String key) {
        List<Object> values = new ArrayList<>();
        for (Intent intent : mEvents) {
            if (action.equals(intent.getAction())) {
                // A matching broadcast without the extra adds null, so the list's length still
                // counts the broadcasts; tests pass "none" to count them that way.
                values.add(intent.hasExtra(key) ? intent.getExtras().get(key) : null);
            }
        }
        return values;
    }

    private List<Object> controlEvents() {
        return events(JabberGuestCall.ACTION_CALL_CONTROL_EVENT, JabberGuestCall.ARG_CALL_CONTROL_EVENT_VALUE);
    }

    @Test
    public void callGoesConnectingConnectedAndEndsDisconnected() {
        mCall = JabberGuestCall.createInstance(mApp, GUEST);
        idle(500);
        assertTrue(mCall.start());
        idle(2000);
        mCall.end();
        idle(1000);
        assertEquals(Arrays.asList(State.GuestCallStateConnecting, State.GuestCallStateConnected,
                        State.GuestCallStateDisconnecting, State.GuestCallStateDisconnected),
                events(JabberGuestCall.ACTION_CALL_STATE_CHANGED, JabberGuestCall.ARG_CALL_STATE_VALUE));
    }

    @Test
    public void sentDigitsComeBackOneEventEach() {
        connect(GUEST);
        // "1#x" gives two dtmfSent events, one each for 1 and #; x sends no event.
        mCall.sendDigits("1#x");
        idle(100);
        assertEquals(Arrays.asList(CallControlEvent.dtmfSent, CallControlEvent.dtmfSent), controlEvents());
        assertEquals(Arrays.asList("1", "#"), events(JabberGuestCall.ACTION_CALL_CONTROL_EVENT, JabberGuestCall.ARG_DTMF_SENT));
    }

    @Test
    public void muteAndUnmuteAudioAndVideo() {
        connect(GUEST);
        mCall.muteAudio();
        mCall.muteVideo();
        idle(100);
        assertTrue(mCall.isAudioMuted() && mCall.isVideoMuted());
        mCall.unmuteAudio();
        mCall.unmuteVideo();
        idle(100);
        assertFalse(mCall.isAudioMuted() || mCall.isVideoMuted());
        // One event per call, in the order the calls were made.
        assertEquals(Arrays.asList(CallControlEvent.audioMuted, CallControlEvent.videoMuted,
                CallControlEvent.audioUnmuted, CallControlEvent.videoUnmuted), controlEvents());
    }

    @Test
    public void serverConfigurationBringsTheLinksNameAndVideoControl() {
        mCall = JabberGuestCall.createInstance(mApp, GUEST);
        // Before the configuration arrives, the display name is the link's uri.
        assertFalse(mCall.isServerConfigPrepared());
        assertEquals("guest@example.com", mCall.getToDisplayName());
        idle(500);
        assertTrue(mCall.isServerConfigPrepared());
        // Each of the two broadcasts is sent exactly once.
        assertEquals(1, events(JabberGuestCall.ACTION_SERVER_CONFIGURATION_PREPARED, "none").size());
        assertEquals(1, events(JabberGuestCall.ACTION_REMOTE_DISPLAY_NAME_CHANGED, "none").size());
        assertEquals("Example Guest Desk", mCall.getToDisplayName());
        assertTrue(mCall.isVideoControlEnabled());
        assertEquals(Arrays.asList(CallControlEvent.videoControlEnabled), controlEvents());
        // The GUEST link's configuration prepares no auto call.
        assertFalse(mCall.isAutoCallPrepared());
    }

    @Test
    public void autoCallCountsDownThenStartsTheCall() {
        mCall = JabberGuestCall.createInstance(mApp, LOBBY);
        idle(500);
        assertTrue(mCall.isAutoCallPrepared());
        assertEquals(5, mCall.getAutoCallDelayTime());
        // The delay is sent as the string "5".
        assertEquals(Arrays.asList("5"), events(JabberGuestCall.ACTION_AUTO_CALL_EVENT, JabberGuestCall.ARG_AUTO_CALL_DELAY_SECS));
        // After the 5 s delay the auto call runs.
        idle(5000);
        assertEquals(Arrays.asList(AutoCallEvent.PREPARED, AutoCallEvent.EXECUTED),
                events(JabberGuestCall.ACTION_AUTO_CALL_EVENT, JabberGuestCall.ARG_AUTO_CALL_EVENT_VALUE));
        // Connecting, not Connected, since no time passes after the auto call starts.
        assertEquals(State.GuestCallStateConnecting, mCall.getState());
    }

    @Test
    public void cancelledAutoCallStartsNothing() {
        mCall = JabberGuestCall.createInstance(mApp, LOBBY);
        idle(500);
        mCall.cancelAutoCall();
        // 6000 ms is past the 5 s delay, so a countdown that was not cancelled would have run by
        // now.
        idle(6000);
        assertFalse(mCall.isAutoCallPrepared());
        assertEquals(Arrays.asList(AutoCallEvent.PREPARED),
                events(JabberGuestCall.ACTION_AUTO_CALL_EVENT, JabberGuestCall.ARG_AUTO_CALL_EVENT_VALUE));
        assertEquals(State.GuestCallStateDisconnected, mCall.getState());
    }

    @Test
    public void farEndSharesItsScreenUntilTheCallEnds() {
        connect(GUEST);
        idle(2000);
        assertTrue(mCall.isRemoteScreenShareActive());
        mCall.end();
        idle(1000);
        assertFalse(mCall.isRemoteScreenShareActive());
        List<Object> events = controlEvents();
        // The share's start event comes before its end.
        assertTrue(events.indexOf(CallControlEvent.remoteScreenShareStarted)
                < events.indexOf(CallControlEvent.remoteScreenShareEnded));
    }

    @Test
    public void audioRouteChangeIsPublished() {
        connect(GUEST);
        AudioRouteManager routes = JabberGuestCall.getAudioRouteManager();
        // Picks the route not in use, so setting it is a change.
        AudioRouteType other = routes.getAudioRoute() == AudioRouteType.speaker ? AudioRouteType.earphone : AudioRouteType.speaker;
        routes.setAudioRoute(other);
        // The event is there with no idle, so it is sent during setAudioRoute.
        assertEquals(Arrays.asList(CallControlEvent.audioRouteUpdated), controlEvents());
        assertEquals(Arrays.asList(other), events(JabberGuestCall.ACTION_CALL_CONTROL_EVENT, JabberGuestCall.ARG_AUDIO_ROUTE_UPDATE_LABEL));
    }

    @Test
    public void firstInstanceIsAnnouncedWithItsAudioRouteManager() {
        final List<AudioRouteManager> managers = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                managers.add(JabberGuestCall.getAudioRouteManager());
            }
        };
        JabberGuestCall.registerReceiver(mApp, receiver, new IntentFilter(JabberGuestCall.ACTION_INSTANCE_AVAILABLE));
        managers.clear();
        // Cleared so that createInstance behaves as it does for the app's first call.
        JabberGuestCall.mAudioRoutingInstance = null; // as before the app's first call
        mCall = JabberGuestCall.createInstance(mApp, GUEST);
        JabberGuestCall.unregisterReceiver(receiver);
        // Exactly one broadcast, and the manager is already set when it arrives.
        assertEquals(1, managers.size());
        assertNotNull(managers.get(0));
    }

    @Test
    public void noNewInstanceWhileACallIsActive() {
        connect(GUEST);
        try {
            // createInstance throws IllegalStateException while a call is active.
            JabberGuestCall.createInstance(mApp, LOBBY);
            fail();
        } catch (IllegalStateException expected) {
        }
        // The failed attempt leaves the active call as the instance.
        assertEquals(mCall, JabberGuestCall.getInstance());
    }
}
