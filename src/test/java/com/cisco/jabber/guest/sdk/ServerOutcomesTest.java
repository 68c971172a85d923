package com.cisco.jabber.guest.sdk;

import static com.cisco.jabber.guest.sdk.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cisco.jabber.jcf.JabberCRestErrorCategory;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the call server answers, as the app shows it: its errors in the call screen's error dialog,
 * its certificates to the app's certificate callback, the video licence dialog while activation
 * is needed. The server is the stand-in, with the servers and links of its settings file.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerOutcomesTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /** The error events the calls published. */
    private final List<Bundle> mErrors = new ArrayList<>();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mErrors.add(intent.getExtras());
        }
    };
    /** What the app's certificate callback was told: the reference id and whether the user may accept. */
    private final List<List<Object>> mAsked = new ArrayList<>();
    private String mCertificate;
    private final JabberGuestCall.JabberGuestInvalidCertificateCallback mAsk =
            (fingerprint, shown, commonName, referenceId, reasons, certificate, intermediates, mayAccept) -> {
                mAsked.add(Arrays.asList(referenceId, mayAccept));
                mCertificate = certificate;
            };
    private final BroadcastReceiver mHangUp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (JabberGuestCall.getInstance().getState() == JabberGuestCall.State.GuestCallStateConnecting) {
                JabberGuestCall.getInstance().end();
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        Host.grantPermissions(mApp);
        JabberGuestCall.registerReceiver(mApp, mReceiver, new IntentFilter(JabberGuestCall.ACTION_CALL_ERROR_EVENT));
    }

    @After
    public void tearDown() {
        Host.endActiveCall();
        JabberGuestCall.unregisterReceiver(mReceiver);
        JabberGuestCall.unregisterReceiver(mHangUp);
        JabberGuestCall.unregisterInvalidCertificateHandler(null);
    }

    /** Opens jabberguest://LINK in the app's call screen, behind the video licence. */
    private static ActivityController<JabberGuestCallActivity> open(String link, boolean redial) {
        Application app = RuntimeEnvironment.getApplication();
        JabberGuestCall.disableVideoLicenseActivation(app);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jabberguest://" + link), app, JabberGuestCallActivity.class)
                .putExtra(JabberGuestCallActivity.ARG_REDIAL_AFTER_CALL, redial)
                .putExtra(JabberGuestCallActivity.ARG_PLAY_RING_TONE, false);
        return Robolectric.buildActivity(JabberGuestCallActivity.class, intent).setup();
    }

    /** Presses OK on the error dialog shown; whether the screen then finishes. */
    private static boolean pressOk(ActivityController<JabberGuestCallActivity> screen) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        return screen.get().isFinishing();
    }

    @Test
    public void serverErrorsShowTheirMessageAndOkFinishes() {
        Object[][] rows = {
                // link, the category the server raises (none: it does not answer), the message shown
                {"jabberguest.example.com?uri=nobody@example.com", JabberCRestErrorCategory.LINK_NOT_FOUND_ERROR, R.string.jgsdk_error_link_not_found},
                {"jabberguest.example.com?uri=closed@example.com", JabberCRestErrorCategory.LINK_DISABLED_ERROR, R.string.jgsdk_error_link_disabled},
                {"jabberguest.example.com?uri=old@example.com", JabberCRestErrorCategory.LINK_EXPIRED_ERROR, R.string.jgsdk_error_link_expired},
                {"jabberguest.example.com?uri=future@example.com", JabberCRestErrorCategory.LINK_NOT_VALID_YET_ERROR, R.string.jgsdk_error_link_not_active},
                {"jabberguest.example.com?uri=busy@example.com", JabberCRestErrorCategory.SIP_ENDPOINT_BUSY, R.string.jgsdk_error_destination_busy},
                {"nowhere.example.com?uri=guest@example.com", null, R.string.jgsdk_call_server_no_response},
                {"jabberguest.example.com", JabberCRestErrorCategory.BLANK_SIP_URI, R.string.jgsdk_error_link_invalid},
        };
        for (Object[] row : rows) {
            mErrors.clear();
            // with redial on: an error before the call connects finishes the screen all the same
            try (ActivityController<JabberGuestCallActivity> screen = open((String) row[0], true)) {
                idle(500);
                // only the busy link gets as far as the call button: the error comes once calling
                View call = screen.get().findViewById(R.id.jgsdk_call_button);
                if (call.isShown()) {
                    call.performClick();
                    idle(500);
                }
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals((String) row[0], mApp.getString((Integer) row[2]), shadowOf(dialog).getMessage());
                assertEquals(mApp.getString(R.string.jgsdk_call_not_completed), shadowOf(dialog).getTitle());
                assertEquals(row[1] == null ? 0 : ((JabberCRestErrorCategory) row[1]).getCValue(), mErrors.get(0).getLong("category"));
                assertTrue(pressOk(screen));
            }
        }
    }

    /**
     * An error that comes while the call ends reads "dropped"; while its dialog shows, the call's
     * end leaves the screen up and a further error brings no second dialog; OK then stays only
     * with redial on.
     */
    @Test
    public void errorWhileEndingReadsDroppedAndOnlyOneDialogShows() {
        // the app hangs up as soon as the call is connecting, before the server's answer
        JabberGuestCall.registerReceiver(mApp, mHangUp, new IntentFilter(JabberGuestCall.ACTION_CALL_STATE_CHANGED));
        for (boolean redial : new boolean[] {true, false}) {
            mErrors.clear();
            ShadowDialog.reset();
            try (ActivityController<JabberGuestCallActivity> screen = open("jabberguest.example.com?uri=closed@example.com", redial)) {
                JabberGuestCall.getInstance().start();
                idle(2000);
                List<Object> titles = new ArrayList<>();
                for (Bundle error : mErrors) {
                    titles.add(error.getInt("userTitle"));
                }
                // with redial, the next call to the link hears the same error before it starts
                assertEquals(redial ? Arrays.asList(R.string.jgsdk_call_dropped, R.string.jgsdk_call_not_completed)
                        : Arrays.asList(R.string.jgsdk_call_dropped), titles);
                assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
                assertEquals(mApp.getString(R.string.jgsdk_call_dropped), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
                assertFalse(screen.get().isFinishing());
                assertEquals(!redial, pressOk(screen));
            }
        }
    }

    /** Creates the call to jabberguest://LINK, behind the video licence, and waits for the server. */
    private static JabberGuestCall dial(String link) {
        Application app = RuntimeEnvironment.getApplication();
        JabberGuestCall.disableVideoLicenseActivation(app);
        JabberGuestCall call = JabberGuestCall.createInstance(app, Uri.parse("jabberguest://" + link));
        idle(500);
        return call;
    }

    @Test
    public void trustedServerGoesOnAndAnUntrustedOnesAcceptIsKept() {
        JabberGuestCall.registerInvalidCertificateHandler(mAsk);
        assertTrue(dial("jabberguest.example.com?uri=guest@example.com").isServerConfigPrepared());
        assertTrue(mAsked.isEmpty());

        JabberGuestCall call = dial("selfsigned.example.net?uri=guest@example.net");
        assertFalse(call.isServerConfigPrepared());
        assertEquals(Arrays.asList(Arrays.asList("selfsigned.example.net", true)), mAsked);
        call.acceptInvalidCertificate("selfsigned.example.net", mCertificate);
        idle(100);
        assertTrue(call.isServerConfigPrepared());
        // the next call to the server is not asked again
        assertTrue(dial("selfsigned.example.net?uri=guest@example.net").isServerConfigPrepared());
        assertEquals(1, mAsked.size());
    }

    @Test
    public void rejectedCertificateEndsTheCall() {
        JabberGuestCall.registerInvalidCertificateHandler(mAsk);
        JabberGuestCall.disableVideoLicenseActivation(mApp);
        JabberGuestCall call = JabberGuestCall.createInstance(mApp, Uri.parse("jabberguest://selfsigned.example.net?uri=guest@example.net"));
        // started at once, as the call screen without preview does: it waits for the decision
        call.start();
        idle(500);
        assertEquals(1, mAsked.size());
        assertEquals(JabberGuestCall.State.GuestCallStateConnecting, call.getState());
        call.rejectInvalidCertificate();
        idle(500);
        assertEquals(JabberGuestCall.State.GuestCallStateDisconnected, call.getState());
        assertFalse(call.isServerConfigPrepared());
    }

    @Test
    public void untrustedCertificateIsRejectedWithNoCallbackOrWhenTheUserMayNotAccept() {
        assertFalse(dial("selfsigned.example.net?uri=guest@example.net").isServerConfigPrepared());

        JabberGuestCall.registerInvalidCertificateHandler(mAsk);
        JabberGuestCall call = dial("strict.example.org?uri=guest@example.org");
        assertEquals(Arrays.asList(Arrays.asList("strict.example.org", false)), mAsked);
        // already rejected: a later accept changes nothing
        call.acceptInvalidCertificate("strict.example.org", mCertificate);
        idle(500);
        assertFalse(call.isServerConfigPrepared());
    }

    @Test
    public void videoLicenceDialogOffersActivateWebAndLater() {
        // the app's call screen, with the licence check in force: its preview already asks
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jabberguest://jabberguest.example.com?uri=guest@example.com"),
                mApp, JabberGuestCallActivity.class);
        try (ActivityController<JabberGuestCallActivity> controller =
                     Robolectric.buildActivity(JabberGuestCallActivity.class, link).setup()) {
            Activity screen = controller.get();
            JabberGuestCall call = JabberGuestCall.getInstance();
            idle(500);
            assertFalse(call.start());
            idle(0);
            DialogFragment licence = (DialogFragment) screen.getFragmentManager().findFragmentByTag("videoLicenseDialog");
            ListView options = licence.getDialog().findViewById(R.id.jgsdk_video_license_options);
            assertEquals(3, options.getAdapter().getCount());
            // Back does not close it: one of its options is to be picked
            licence.getDialog().onBackPressed();
            idle(0);
            assertTrue(licence.getDialog().isShowing());

            // the engine refuses to activate: the dialog stays and no call starts
            options.performItemClick(null, 0, 0);
            idle(2000);
            assertTrue(licence.getDialog().isShowing());
            assertEquals(JabberGuestCall.State.GuestCallStateDisconnected, call.getState());

            options.performItemClick(null, 1, 1);
            Intent web = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(Uri.parse(mApp.getString(R.string.url_videolicense, "jabberguest.example.com")), web.getData());

            // turning the device recreates the screen and the dialog with it
            controller.recreate();
            idle(0);
            screen = controller.get();
            licence = (DialogFragment) screen.getFragmentManager().findFragmentByTag("videoLicenseDialog");
            assertTrue(licence.getDialog().isShowing());
            options = licence.getDialog().findViewById(R.id.jgsdk_video_license_options);

            options.performItemClick(null, 2, 2);
            idle(0);
            assertNull(screen.getFragmentManager().findFragmentByTag("videoLicenseDialog"));
        }
    }
}
