/*
 * Connects a call through JabberGuestCallActivity without preview or ring-back, then opens
 * CallStatisticActivity from that screen's statistics menu item and checks its pages, its copy and
 * its send. open builds both controllers in that order, and every test must call it because
 * tearDown destroys mCallScreen unconditionally. rows selects a tab and turns each list row into a
 * "tag|transmit|receive" string. column and counted reduce those rows to the parts that stay fixed
 * while the call runs. Numbers that depend on the camera, such as the sent video size, are
 * compared with JabberGuestCall.getStatistics() rather than written out.
 */
package com.cisco.jabber.guest.sdk.statistics;

import static com.cisco.jabber.guest.sdk.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import com.cisco.jabber.guest.sdk.Host;
import com.cisco.jabber.guest.sdk.JabberGuestCall;
import com.cisco.jabber.guest.sdk.JabberGuestCallActivity;
import com.cisco.jabber.guest.sdk.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The call statistics screen, opened from the call screen's menu over a connected call with the
 * engine and server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CallStatisticActivityTest {
    private static final Uri GUEST = Uri.parse("jabberguest://jabberguest.example.com?uri=guest@example.com");

    /**
     * This rule separates the pages in the copied and sent text. The text starts with it, so
     * splitting on it gives an empty first part before the video, audio and screen share parts.
     */
    private static final String RULE = "--------------------------------------------\n";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<JabberGuestCallActivity> mCallScreen;
    /**
     * This is set by open; the statistics screen is built from the intent the call screen tried to
     * start.
     */
    private ActivityController<CallStatisticActivity> mScreen;

    @Before
    public void setUp() throws Exception {
        Host.grantPermissions(mApp);
        // The licence check is switched off before open builds the call screen, so the call starts
        // without the licence dialog.
        JabberGuestCall.disableVideoLicenseActivation(mApp);
    }

    @After
    public void tearDown() {
        Host.endActiveCall();
        // the call screen hears calls until it stops, and would start the next test's call
        mCallScreen.pause().stop().destroy();
    }

    /**
     * Calls the link from the call screen (no preview, no ring-back), waits the given time and
     * opens the statistics from the call screen's menu.
     */
    private CallStatisticActivity open(long millis) {
        Intent intent = new Intent(Intent.ACTION_VIEW, GUEST, mApp, JabberGuestCallActivity.class)
                .putExtra(JabberGuestCallActivity.ARG_SHOW_PREVIEW, false)
                .putExtra(JabberGuestCallActivity.ARG_PLAY_RING_TONE, false);
        // Without a preview, the call screen starts the call itself once set up.
        mCallScreen = Robolectric.buildActivity(JabberGuestCallActivity.class, intent).setup();
        // The wait sets how long the call has been connected, and the screen share state depends
        // on it: none at 2500 ms, sharing by 4500 ms.
        idle(millis);
        shadowOf(mCallScreen.get()).clickMenuItem(R.id.jgsdk_item_call_statistics);
        // Robolectric only records the started intent, so the statistics activity is built by hand
        // from it.
        mScreen = Robolectric.buildActivity(CallStatisticActivity.class,
                shadowOf(mCallScreen.get()).getNextStartedActivity()).setup();
        return mScreen.get();
    }

    /**
     * The rows a tab shows, "tag|transmit|receive" each; the tab is selected first.
     */
    private List<String> rows(int tab) {
        CallStatisticActivity screen = mScreen.get();
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so a page's position equals its tab index.
        ListFragment page = (ListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
        ListAdapter adapter = page.getListAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh row each time.
            View row = adapter.getView(i, null, page.getListView());
            rows.add(((TextView) row.findViewById(R.id.tag_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.transmit_value)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.receive_value)).getText());
        }
        return rows;
    }

    /**
     * The different values of one column (1: transmit, 2: receive) below the title row.
     */
    private static Set<String> column(List<String> rows, int column) {
        Set<String> values = new HashSet<>();
        // Row 0 is the title row "|Transmit|Receive" and is skipped. split takes a regex, so the
        // pipe is escaped; "Protocol|-|H.264" gives "-" for column 1.
        for (String row : rows.subList(1, rows.size())) {
            values.add(row.split("\\|")[column]);
        }
        return values;
    }

    /**
     * Packet counts grow with the call's time, and Robolectric moves the clock on while the screen
     * draws, so a count row is checked for two counts above 0 and then reads "counted".
     */
    private static List<String> counted(List<String> rows, int row) {
        // The regex requires both counts above 0 with no leading zero: "Packets|12|9" passes and
        // "Packets|0|5" fails.
        assertTrue(rows.get(row), rows.get(row).matches("Packets\\|[1-9][0-9]*\\|[1-9][0-9]*"));
        // After the check, the row is rewritten so the whole page can be compared with one
        // assertEquals.
        rows.set(row, "Packets|counted|counted");
        return rows;
    }

    @Test
    public void tabsShowTheCallsStatistics() {
        open(4500);
        JabberGuestCall.CallStatistics s = JabberGuestCall.getInstance().getStatistics();
        // Video row 4 holds the packets and row 8 the channel rate; audio keeps its packets at row
        // 2.
        List<String> video = counted(rows(0), 4);
        // video's channel rate ramps up with the call's time, as the packet counts grow
        assertTrue(video.get(8), video.get(8).matches("Channel Rate\\|[1-9][0-9]* kbps\\|[1-9][0-9]* kbps"));
        List<String> audio = counted(rows(1), 2);
        assertEquals(Arrays.asList("|Transmit|Receive",
                "Protocol|H.264|H.264",
                "Resolution|" + s.videoTransmitFrameWidth + "x" + s.videoTransmitFrameHeight + "|640x360",
                "Frame Rate|10.0 fps|10.0 fps",
                "Packets|counted|counted",
                "Total Packet Loss|0.00%|0.00%",
                "Current Packet Loss|0.00%|0.00%",
                "Jitter|0 ms|0 ms",
                video.get(8),
                "Round Trip|300 ms|-"), video);
        assertEquals(Arrays.asList("|Transmit|Receive",
                "Protocol|G.722|G.722",
                "Packets|counted|counted",
                "Total Packet Loss|0.00%|0.00%",
                "Current Packet Loss|0.00%|0.00%",
                "Jitter|0 ms|0 ms",
                "Channel Rate|64 kbps|64 kbps",
                "Round Trip|300 ms|-"), audio);
        // the far end has shared its screen for a while; nothing is sent
        List<String> share = rows(2);
        // Only the received count of the share page is kept, to compare after another second.
        int packets = Integer.parseInt(share.get(4).split("\\|")[2]);
        assertTrue(share.get(4), packets > 0);
        share.set(4, "Packets|-|counted");
        assertEquals(Arrays.asList("|Transmit|Receive",
                "Protocol|-|H.264",
                "Resolution|-|640x400",
                "Frame Rate|-|10.0 fps",
                "Packets|-|counted",
                "Total Packet Loss|-|0.00%",
                "Current Packet Loss|-|0.00%",
                "Jitter|-|0 ms",
                "Channel Rate|-|256 kbps",
                "Round Trip|-|-"), share);
        idle(1000);
        // Re-reading the page a second later gives a higher received count, so the page follows
        // the running call.
        assertTrue(Integer.parseInt(rows(2).get(4).split("\\|")[2]) > packets);
    }

    @Test
    public void copyPutsEachPagesTextOnTheClipboard() {
        CallStatisticActivity screen = open(4500);
        JabberGuestCall.CallStatistics s = JabberGuestCall.getInstance().getStatistics();
        shadowOf(screen).clickMenuItem(R.id.copy);
        ClipData clip = mApp.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals(1, clip.getItemCount());
        String[] sections = clip.getItemAt(0).getText().toString().split(RULE);
        // Splitting gives four parts: the empty one before the first rule, then video, audio and
        // screen share.
        assertEquals(4, sections.length);
        assertTrue(sections[1].startsWith("Video statistics of the call with Example Guest Desk\n"
                + "Transmit    Protocol: H.264\nTransmit    Resolution: "
                + s.videoTransmitFrameWidth + "x" + s.videoTransmitFrameHeight + "\n"));
        assertTrue(sections[2].startsWith("Audio statistics of the call with Example Guest Desk\n"
                + "Transmit    Protocol: G.722\nTransmit    Packets: " + s.audioTransmitSentPackets + "\n"));
        assertTrue(sections[2].contains("\n\nReceive    Protocol: G.722\nReceive    Packets: "
                + s.audioReceivePacketsReceived + "\n"));
        assertTrue(sections[3].startsWith("Screen share statistics of the call with Example Guest Desk\n"
                + "Transmit    Protocol: -\n"));
        assertTrue(sections[3].contains("\n\nReceive    Protocol: H.264\nReceive    Resolution: 640x400\n"));
        // The last page ends with its round trip line and blank lines, so nothing follows the
        // share page.
        assertTrue(sections[3].endsWith("Receive    Round Trip: -\n\n\n"));
    }

    @Test
    public void sendWritesTheFileAndMailsItAttached() throws Exception {
        // the task writes the file on the calling thread; its result still comes on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CallStatisticActivity screen = open(2500);
        screen.findViewById(R.id.send_btn).performClick();
        // Running the main looper delivers the task's result, which starts the mail chooser.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // The mail app may read the attachment only through this grant on the content URI.
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(Uri.parse("content://com.cisco.jabber.guest.sdk.fileprovider/statistics/ConnectionStatistic.txt"),
                mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // The file sits under the app's cache directory at the helper's path, the same file the
        // content URI names.
        File file = new File(mApp.getCacheDir(), CallStatisticsHelper.STATISTIC_FILE_PATH);
        String text = new String(Files.readAllBytes(file.toPath()));
        assertTrue(text.startsWith(RULE + "Video statistics of the call with Example Guest Desk\n"));
        assertTrue(text.contains(RULE + "Audio statistics of the call with Example Guest Desk\n"));
        assertTrue(text.contains(RULE + "Screen share statistics of the call with Example Guest Desk\n"));

        mScreen.pause().stop().destroy();
        // Destroying the statistics screen deletes the file it wrote.
        assertFalse(file.exists());
    }

    @Test
    public void dashesForTheMutedSideAndForRemoteMediaThatIsOff() {
        open(2500);
        // connected, but the far end starts sharing only 2 s after that
        assertEquals(Collections.singleton("-"), column(rows(2), 2));

        // Rows read before muting are kept to show that the received audio packets move on
        // afterwards.
        List<String> audio = rows(1);
        JabberGuestCall call = JabberGuestCall.getInstance();
        call.muteAudio();
        call.muteVideo();
        idle(1000);
        List<String> mutedAudio = rows(1);
        List<String> mutedVideo = rows(0);
        assertEquals(Collections.singleton("-"), column(mutedAudio, 1));
        assertEquals(Collections.singleton("-"), column(mutedVideo, 1));
        // what is received still shows, read again by the page a second later
        assertEquals("Protocol|-|H.264", mutedVideo.get(1));
        assertEquals("Protocol|-|G.722", mutedAudio.get(1));
        // A different received packet count shows the audio page was read again after the mute.
        assertNotEquals(audio.get(2).split("\\|")[2], mutedAudio.get(2).split("\\|")[2]);

        call.end();
        idle(1000);
        // Once the call ends, the video page's receive column is all dashes.
        assertEquals(Collections.singleton("-"), column(rows(0), 2));
    }
}
