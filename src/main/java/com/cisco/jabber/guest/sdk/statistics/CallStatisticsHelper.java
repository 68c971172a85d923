package com.cisco.jabber.guest.sdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.cisco.jabber.guest.sdk.JabberGuestCall;
import com.cisco.jabber.guest.sdk.R;

import java.io.File;
import java.io.PrintWriter;
import java.text.DecimalFormat;

/**
 * Turns a CallStatistics snapshot into per-media transmit and receive strings for display and
 * copying, and writes or deletes the export text file.
 */
public class CallStatisticsHelper {
    /**
     * All STATISTICS_DATA_ITEM_TYPE as VIDEO, AUDIO and PRESENTATION will be displayed on
     * screen. Those classified types will be used to get data from JabberGuestCall.
     * Also, those types are used to get the array of show items of Video, Audio and presentation.
     */
    public enum STATISTICS_DATA_ITEM_TYPE {
        /**
         * Declaration order matches list positions 1 to 9 in CallStatisticsListAdapter, but that
         * mapping is written out there, not derived from these ordinals.
         */
        Protocol,
        Resolution,
        FrameRate,
        Packets,
        TotalPercentPacketLoss,
        CurrentPercentPacketLoss,
        Jitter,
        ChannelRate,
        RoundTrip
    }

    /**
     * Ordinals must stay VIDEO=0, AUDIO=1, PRESENTATION=2, because the list adapter indexes
     * values() with the pager tab id.
     */
    public enum STATISTICS_MEDIA_TYPE {
        VIDEO,
        AUDIO,
        PRESENTATION
    }

    /**
     * Shown for any value that is null or empty, or that is blanked because the call ended, media
     * is muted or the remote stream is inactive.
     */
    public static final String STATISTIC_ITEM_DEFAULT_VALUE = "-";

    /**
     * Relative path built with the platform separator; CallStatisticActivity puts it under the
     * app's cache folder, for the export file and for its removal.
     */
    public static final String STATISTIC_FILE_PATH = "JabberGuest"
            + File.separator + "ConnectionStatistic.txt";


    /**
     * Audio has no Resolution or FrameRate; the list adapter skips those two positions for the
     * audio tab, so the remaining order must match.
     */
    private static STATISTICS_DATA_ITEM_TYPE[] getAudioItems() {
        return new STATISTICS_DATA_ITEM_TYPE[]{
                STATISTICS_DATA_ITEM_TYPE.Protocol,
                STATISTICS_DATA_ITEM_TYPE.Packets,
                STATISTICS_DATA_ITEM_TYPE.TotalPercentPacketLoss,
                STATISTICS_DATA_ITEM_TYPE.CurrentPercentPacketLoss,
                STATISTICS_DATA_ITEM_TYPE.Jitter,
                STATISTICS_DATA_ITEM_TYPE.ChannelRate,
                STATISTICS_DATA_ITEM_TYPE.RoundTrip
        };
    }

    /**
     * Same order as list adapter positions 1 to 9. A new array is returned on each call.
     */
    private static STATISTICS_DATA_ITEM_TYPE[] getVideoAndPresentationItems() {
        return new STATISTICS_DATA_ITEM_TYPE[]{
                STATISTICS_DATA_ITEM_TYPE.Protocol,
                STATISTICS_DATA_ITEM_TYPE.Resolution,
                STATISTICS_DATA_ITEM_TYPE.FrameRate,
                STATISTICS_DATA_ITEM_TYPE.Packets,
                STATISTICS_DATA_ITEM_TYPE.TotalPercentPacketLoss,
                STATISTICS_DATA_ITEM_TYPE.CurrentPercentPacketLoss,
                STATISTICS_DATA_ITEM_TYPE.Jitter,
                STATISTICS_DATA_ITEM_TYPE.ChannelRate,
                STATISTICS_DATA_ITEM_TYPE.RoundTrip
        };
    }

    /**
     * Title line formatted with callerName, then the audio transmit block and the audio receive
     * block.
     */
    public static String getAudioMediaStatistics(Context context, JabberGuestCall.CallStatistics callStatistics, String callerName) {
        STATISTICS_DATA_ITEM_TYPE[] items = getAudioItems();
        StringBuilder ret = new StringBuilder();
        // The localized title is a format string that takes the caller name as its single
        // argument.
        ret.append(String.format(context.getString(R.string.jgsdk_call_statistics_copy_audio_title), callerName));
        ret.append('\n');
        ret.append(getMediaStatisticsByItems(context, callStatistics, STATISTICS_MEDIA_TYPE.AUDIO, items));

        return ret.toString();
    }

    public static String getVideoMediaStatistics(Context context, JabberGuestCall.CallStatistics callStatistics, String callerName) {
        STATISTICS_DATA_ITEM_TYPE[] items = getVideoAndPresentationItems();
        StringBuilder ret = new StringBuilder();
        ret.append(String.format(context.getString(R.string.jgsdk_call_statistics_copy_video_title), callerName));
        ret.append('\n');
        ret.append(getMediaStatisticsByItems(context, callStatistics, STATISTICS_MEDIA_TYPE.VIDEO, items));

        return ret.toString();
    }

    public static String getPresentationMediaStatistics(Context context, JabberGuestCall.CallStatistics callStatistics, String callerName) {
        STATISTICS_DATA_ITEM_TYPE[] items = getVideoAndPresentationItems();
        StringBuilder ret = new StringBuilder();
        ret.append(String.format(context.getString(R.string.jgsdk_call_statistics_screen_share_title), callerName));
        ret.append('\n');
        ret.append(getMediaStatisticsByItems(context, callStatistics, STATISTICS_MEDIA_TYPE.PRESENTATION, items));

        return ret.toString();
    }

    /**
     * Output is one "label    tag: value" line per item for transmit, a blank line, then the same
     * lines for receive. Each item's values are read once and used for both blocks.
     * values[0] is always transmit and values[1] receive; getItemValues keeps that order.
     */
    private static String getMediaStatisticsByItems(Context context, JabberGuestCall.CallStatistics callStatistics, STATISTICS_MEDIA_TYPE mediaType, STATISTICS_DATA_ITEM_TYPE[] items) {
        // build the transmit and receive statistics text
        StringBuilder txBuilder = new StringBuilder();
        StringBuilder rxBuilder = new StringBuilder();

        for (STATISTICS_DATA_ITEM_TYPE item : items) {
            String[] values = getItemValues(mediaType, callStatistics, item);
            // append data to tx content
            txBuilder.append(context.getString(R.string.jgsdk_call_statistics_transmit));
            txBuilder.append("    ");
            txBuilder.append(context.getString(CallStatisticsHelper.getTagNameByType(item)));
            txBuilder.append(": ");
            txBuilder.append(values[0]);
            txBuilder.append("\n");

            // append data to rx content
            rxBuilder.append(context.getString(R.string.jgsdk_call_statistics_receive));
            rxBuilder.append("    ");
            rxBuilder.append(context.getString(CallStatisticsHelper.getTagNameByType(item)));
            rxBuilder.append(": ");
            rxBuilder.append(values[1]);
            rxBuilder.append("\n");
        }

        StringBuilder totalString = new StringBuilder();
        totalString.append(txBuilder);
        totalString.append("\n");
        totalString.append(rxBuilder);

        return totalString.toString();
    }

    /**
     * get the item value from call statistics by item type and media type.
     *
     * @param mediaType      media type, such as audio,video,presentation
     * @param callStatistics data represents statistics data from call
     * @param itemType       when getting data, need to know the item type.
     * @return the value array of one certain statistics item listed on screen.
     * the first entry is the transmit value, and the second entry is the receive value.
     */
    public static String[] getItemValues(
            STATISTICS_MEDIA_TYPE mediaType,
            JabberGuestCall.CallStatistics callStatistics,
            STATISTICS_DATA_ITEM_TYPE itemType) {
        // Every media case replaces this array. A null mediaType throws from the switch before
        // validation runs.
        String[] values = new String[2];
        // get values by media type
        switch (mediaType) {
            case AUDIO:
                values = getAudioItemValues(callStatistics, itemType);
                break;
            case VIDEO:
                values = getVideoItemValues(callStatistics, itemType);
                break;
            case PRESENTATION:
                values = getPresentationItemValues(callStatistics, itemType);
                break;
            default:
                break;
        }

        // validate the values.
        // Every value passes through validation, so nulls from unhandled item types and the empty
        // presentation transmit value are shown as "-". Validation also masks stale numbers when
        // the call is gone or a stream is muted or inactive.
        values[0] = validateTransmitValue(mediaType, values[0]);
        values[1] = validateReceiveValue(mediaType, values[1]);
        return values;
    }

    /**
     * Validate the tx value
     *
     * @param mediaType media type - audio,video,presentation
     * @param value     value of the statistics item
     * @return if the value of tx is invalid, -, else original value.
     * Presentation is never masked here, but its transmit value is always empty and so becomes "-".
     */
    private static String validateTransmitValue(STATISTICS_MEDIA_TYPE mediaType, String value) {
        // A null instance is taken as an ended call and blanks every value. Local mute blanks only
        // the transmit side of audio or video.
        JabberGuestCall call = JabberGuestCall.getInstance();
        // call has ended.
        if (call == null) {
            value = STATISTIC_ITEM_DEFAULT_VALUE;
            // audio muted
        } else if (mediaType == STATISTICS_MEDIA_TYPE.AUDIO && JabberGuestCall.getInstance().isAudioMuted()) {
            value = STATISTIC_ITEM_DEFAULT_VALUE;
            // video muted
        } else if (mediaType == STATISTICS_MEDIA_TYPE.VIDEO && JabberGuestCall.getInstance().isVideoMuted()) {
            value = STATISTIC_ITEM_DEFAULT_VALUE;
        }

        // Also covers null codec names and items the media type leaves unset. Zero counts such as
        // "0" are not empty and are shown as is.
        return TextUtils.isEmpty(value) ? STATISTIC_ITEM_DEFAULT_VALUE : value;
    }

    /**
     * Validate the rx value
     *
     * @param mediaType media type - audio,video,presentation
     * @param value     value of the statistics item
     * @return if the value of rx is invalid, -, else original value.
     */
    private static String validateReceiveValue(STATISTICS_MEDIA_TYPE mediaType, String value) {
        // The receive side is blanked by remote stream activity, not by local mute. Audio receive
        // is blanked only when the call is gone.
        JabberGuestCall call = JabberGuestCall.getInstance();
        // call has ended.
        if (call == null) {
            value = STATISTIC_ITEM_DEFAULT_VALUE;
            // remote video not active
        } else if (mediaType == STATISTICS_MEDIA_TYPE.VIDEO && !JabberGuestCall.getInstance().isRemoteVideoActive()) {
            value = STATISTIC_ITEM_DEFAULT_VALUE;
            // remote presentation not active
        } else if (mediaType == STATISTICS_MEDIA_TYPE.PRESENTATION && !JabberGuestCall.getInstance().isRemoteScreenShareActive()) {
            value = STATISTIC_ITEM_DEFAULT_VALUE;
        }

        return TextUtils.isEmpty(value) ? STATISTIC_ITEM_DEFAULT_VALUE : value;
    }

    /**
     * Get array values by item type.(when media type is AUDIO)
     *
     * @param callStatistics data represents statistics data from call
     * @param itemType       when getting data, need to know the item type.
     * @return array of values
     */
    private static String[] getAudioItemValues(JabberGuestCall.CallStatistics callStatistics, STATISTICS_DATA_ITEM_TYPE itemType) {
        // Resolution and FrameRate fall through to default and stay null; getItemValues turns them
        // into "-".
        String[] values = new String[2];
        switch (itemType) {
            case Protocol:
                values[0] = callStatistics.audioTransmitCodecName;
                values[1] = callStatistics.audioReceiveCodecName;
                break;
            case Packets:
                values[0] = String.valueOf(callStatistics.audioTransmitSentPackets);
                values[1] = String.valueOf(callStatistics.audioReceivePacketsReceived);
                break;
            case TotalPercentPacketLoss:
                values[0] = createPercentString(callStatistics.audioTransmitCumPercentLost);
                values[1] = createPercentString(callStatistics.audioReceiveCumPercentLost);
                break;
            case CurrentPercentPacketLoss:
                values[0] = createPercentString(callStatistics.audioTransmitPercentLost);
                values[1] = createPercentString(callStatistics.audioReceivePercentLost);
                break;
            case Jitter:
                values[0] = String.valueOf(callStatistics.audioTransmitJitter) + getItemUnit(itemType);
                values[1] = String.valueOf(callStatistics.audioReceiveJitter) + getItemUnit(itemType);
                break;
            case ChannelRate:
                // Bitrate is divided by 1024 for the kbps label, e.g. 65536 gives "64 kbps". If
                // the field is integral, the remainder is dropped.
                values[0] = String.valueOf(callStatistics.audioTransmitBitrate / 1024) + getItemUnit(itemType);
                values[1] = String.valueOf(callStatistics.audioReceiveBitrate / 1024) + getItemUnit(itemType);
                break;
            case RoundTrip:
                values[0] = String.valueOf(callStatistics.audioTransmitRoundTrip) + getItemUnit(itemType);
                // No receive round-trip is reported for audio.
                values[1] = STATISTIC_ITEM_DEFAULT_VALUE;
                break;
            default:
                break;
        }

        return values;
    }

    /**
     * Get array values by item type.(when media type is VIDEO)
     *
     * @param callStatistics data represents statistics data from call
     * @param itemType       when getting data, need to know the item type.
     * @return array of values
     */
    private static String[] getVideoItemValues(JabberGuestCall.CallStatistics callStatistics, STATISTICS_DATA_ITEM_TYPE itemType) {
        String values[] = new String[2];
        switch (itemType) {
            case Protocol:
                values[0] = callStatistics.videoTransmitCodecName;
                values[1] = callStatistics.videoReceiveCodecName;
                break;
            case Packets:
                values[0] = String.valueOf(callStatistics.videoTransmitSentPackets);
                values[1] = String.valueOf(callStatistics.videoReceivePacketsReceived);
                break;
            case TotalPercentPacketLoss:
                values[0] = createPercentString(callStatistics.videoTransmitCumPercentLost);
                values[1] = createPercentString(callStatistics.videoReceiveCumPercentLost);
                break;
            case CurrentPercentPacketLoss:
                values[0] = createPercentString(callStatistics.videoTransmitPercentLost);
                values[1] = createPercentString(callStatistics.videoReceivePercentLost);
                break;
            case Jitter:
                values[0] = String.valueOf(callStatistics.videoTransmitJitter) + getItemUnit(itemType);
                values[1] = String.valueOf(callStatistics.videoReceiveJitter) + getItemUnit(itemType);
                break;
            case ChannelRate:
                values[0] = String.valueOf(callStatistics.videoTransmitBitrate / 1024) + getItemUnit(itemType);
                values[1] = String.valueOf(callStatistics.videoReceiveBitrate / 1024) + getItemUnit(itemType);
                break;
            case RoundTrip:
                values[0] = String.valueOf(callStatistics.videoTransmitRoundTrip) + getItemUnit(itemType);
                // RoundTrip has no receive figure for video, so its receive slot is always "-".
                values[1] = STATISTIC_ITEM_DEFAULT_VALUE;
                break;
            case Resolution:
                StringBuilder txStringBuilder = new StringBuilder();
                // Width and height joined with 'x', e.g. 1280 and 720 give "1280x720". Zero sizes
                // give "0x0", which is not blanked.
                txStringBuilder.append(callStatistics.videoTransmitFrameWidth).append('x').append(callStatistics.videoTransmitFrameHeight);
                StringBuilder rxStringBuilder = new StringBuilder();
                rxStringBuilder.append(callStatistics.videoReceiveFrameWidth).append('x').append(callStatistics.videoReceiveFrameHeight);
                values[0] = txStringBuilder.toString();
                values[1] = rxStringBuilder.toString();
                break;
            case FrameRate:
                values[0] = String.valueOf(callStatistics.videoTransmitFramesPerSecond) + getItemUnit(itemType);
                values[1] = String.valueOf(callStatistics.videoReceiveFramesPerSecond) + getItemUnit(itemType);
                break;
            default:
                break;
        }

        return values;
    }

    /**
     * Get array values by item type.(when media type is PRESENTATION)
     *
     * @param callStatistics data represents statistics data from call
     * @param itemType       when getting data, need to know the item type.
     * @return array of values
     */
    private static String[] getPresentationItemValues(JabberGuestCall.CallStatistics callStatistics, STATISTICS_DATA_ITEM_TYPE itemType) {
        String values[] = new String[2];
        // TX is not supported for presentation.
        values[0] = "";
        switch (itemType) {
            case Protocol:
                values[1] = callStatistics.shareReceiveCodecName;
                break;
            case Packets:
                values[1] = String.valueOf(callStatistics.shareReceivePacketsReceived);
                break;
            case TotalPercentPacketLoss:
                values[1] = createPercentString(callStatistics.shareReceiveCumPercentLost);
                break;
            case CurrentPercentPacketLoss:
                values[1] = createPercentString(callStatistics.shareReceivePercentLost);
                break;
            case Jitter:
                values[1] = String.valueOf(callStatistics.shareReceiveJitter) + getItemUnit(itemType);
                break;
            case ChannelRate:
                values[1] = String.valueOf(callStatistics.shareReceiveBitrate / 1024) + getItemUnit(itemType);
                break;
            case RoundTrip:
                values[1] = STATISTIC_ITEM_DEFAULT_VALUE;
                break;
            case Resolution:
                StringBuilder rxStringBuilder = new StringBuilder();
                rxStringBuilder.append(callStatistics.shareReceiveFrameWidth).append('x').append(callStatistics.shareReceiveFrameHeight);
                values[1] = rxStringBuilder.toString();
                break;
            case FrameRate:
                values[1] = String.valueOf(callStatistics.shareReceiveFramesPerSecond) + getItemUnit(itemType);
                break;
            default:
                break;
        }

        return values;
    }

    /**
     * Get unit by item type.
     *
     * @param itemType are same with STATISTICS_DATA_ITEM_TYPE
     * @return unit string such as " ms", " kbps" or " fps", or an empty string
     */
    private static String getItemUnit(STATISTICS_DATA_ITEM_TYPE itemType) {
        // Units carry their own leading space. Items without a unit get "" so the value stands
        // alone.
        // Percent strings already carry "%".
        String unit = "";
        switch (itemType) {
            case Jitter:
                unit = " ms";
                break;
            case ChannelRate:
                unit = " kbps";
                break;
            case RoundTrip:
                unit = " ms";
                break;
            case FrameRate:
                unit = " fps";
                break;
            default:
                break;
        }
        return unit;
    }

    /**
     * Create the value string of the item which is shown on screen.
     * @param percent one percent value from call object, such as 0.1234
     * @return formated string, such as 0.12%
     */
    private static String createPercentString(float percent) {
        // The value is printed as given with "%" appended, not multiplied by 100: 12.5 gives
        // "12.50%" and 0.1234 gives "0.12%". DecimalFormat uses the default locale's decimal
        // separator.
        return new DecimalFormat("0.00").format(percent) + "%";
    }

    /**
     * Get the tags of each item(STATISTICS_DATA_ITEM_TYPE).
     * @param type itemType
     * @return The resid of the tag string
     */
    public static int getTagNameByType(STATISTICS_DATA_ITEM_TYPE type) {
        // 0 remains only for a type with no case here, and 0 is not a valid string resource id.
        // Every new item type needs a case before getString is called on the result.
        int tagName = 0;
        switch (type) {
            case Protocol:
                tagName = R.string.jgsdk_call_statistics_item_procotol;
                break;
            case Packets:
                tagName = R.string.jgsdk_call_statistics_item_packets;
                break;
            case TotalPercentPacketLoss:
                tagName = R.string.jgsdk_call_statistics_item_total_packet_loss;
                break;
            case CurrentPercentPacketLoss:
                tagName = R.string.jgsdk_call_statistics_item_current_packet_loss;
                break;
            case Jitter:
                tagName = R.string.jgsdk_call_statistics_item_jitter;
                break;
            case ChannelRate:
                tagName = R.string.jgsdk_call_statistics_item_channel_rate;
                break;
            case RoundTrip:
                tagName = R.string.jgsdk_call_statistics_item_roundtrip;
                break;
            case Resolution:
                tagName = R.string.jgsdk_call_statistics_item_resolution;
                break;
            case FrameRate:
                tagName = R.string.jgsdk_call_statistics_item_framerate;
                break;
            default:
                break;
        }
        return tagName;
    }

    /**
     * Replaces any existing file with content and creates parent directories first. Returns false
     * when the file could not be created or written; it may then be missing, empty or partial.
     * PrintWriter writes with the platform default charset.
     */
    public static boolean writeFile(String filepath, String content) {
        File file = new File(filepath);
        File dir = file.getParentFile();
        // Parent folders are created first, so createNewFile does not fail on a path whose folder
        // does not exist yet.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        PrintWriter writer = null;
        try {
            if (file.exists()) {
                // Deleted and recreated so the file holds only the new content.
                file.delete();
            }
            file.createNewFile();
            writer = new PrintWriter(file);
            writer.write(content);
            // PrintWriter keeps its write errors to itself; checkError flushes and reports them.
            return !writer.checkError();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns false both when the file is absent and when deletion fails.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        return file.delete();
    }
}
