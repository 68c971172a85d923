package com.cisco.jabber.guest.sdk.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.cisco.jabber.guest.sdk.JabberGuestCall;
import com.cisco.jabber.guest.sdk.JabberGuestCall.CallStatistics;
import com.cisco.jabber.guest.sdk.R;

import java.io.File;
import java.io.PrintWriter;
import java.text.DecimalFormat;

public class CallStatisticsHelper {

	/**
	 * Placeholder for any value that is missing, empty, muted or inactive.
	 */
	public static final String STATISTIC_ITEM_DEFAULT_VALUE = "-";
	/**
	 * Relative path built with the platform separator; it says nothing about which base folder it
	 * sits under.
	 */
	public static final String STATISTIC_FILE_PATH = "JabberGuest"
			+ File.separator + "ConnectionStatistic.txt";

	public enum STATISTICS_MEDIA_TYPE {
		VIDEO, AUDIO, PRESENTATION
	}

	public enum STATISTICS_DATA_ITEM_TYPE {
		Protocol, Resolution, FrameRate, Packets, TotalPercentPacketLoss, CurrentPercentPacketLoss, Jitter, ChannelRate, RoundTrip
	}

	private static STATISTICS_DATA_ITEM_TYPE[] getAudioItems() {

		return new STATISTICS_DATA_ITEM_TYPE[] {
				STATISTICS_DATA_ITEM_TYPE.Protocol,
				STATISTICS_DATA_ITEM_TYPE.Packets,
				STATISTICS_DATA_ITEM_TYPE.TotalPercentPacketLoss,
				STATISTICS_DATA_ITEM_TYPE.CurrentPercentPacketLoss,
				STATISTICS_DATA_ITEM_TYPE.Jitter,
				STATISTICS_DATA_ITEM_TYPE.ChannelRate,
				STATISTICS_DATA_ITEM_TYPE.RoundTrip };
	}

	private static STATISTICS_DATA_ITEM_TYPE[] getVideoAndPresentationItems() {

		return new STATISTICS_DATA_ITEM_TYPE[] {
				STATISTICS_DATA_ITEM_TYPE.Protocol,
				STATISTICS_DATA_ITEM_TYPE.Resolution,
				STATISTICS_DATA_ITEM_TYPE.FrameRate,
				STATISTICS_DATA_ITEM_TYPE.Packets,
				STATISTICS_DATA_ITEM_TYPE.TotalPercentPacketLoss,
				STATISTICS_DATA_ITEM_TYPE.CurrentPercentPacketLoss,
				STATISTICS_DATA_ITEM_TYPE.Jitter,
				STATISTICS_DATA_ITEM_TYPE.ChannelRate,
				STATISTICS_DATA_ITEM_TYPE.RoundTrip };
	}

	public static String getAudioMediaStatistics(Context context,
			CallStatistics callStatistics, String callerName) {

		STATISTICS_DATA_ITEM_TYPE[] items = getAudioItems();

		StringBuilder ret = new StringBuilder();
		// The localized title is a format string that takes the caller name as its single
		// argument.
		ret.append(String.format(
				context.getString(R.string.jgsdk_call_statistics_copy_audio_title),
				callerName));
		ret.append('\n');
		ret.append(getMediaStatisticsByItems(context, callStatistics,
				STATISTICS_MEDIA_TYPE.AUDIO, items));
		return ret.toString();
	}

	public static String getVideoMediaStatistics(Context context,
			CallStatistics callStatistics, String callerName) {

		STATISTICS_DATA_ITEM_TYPE[] items = getVideoAndPresentationItems();

		StringBuilder ret = new StringBuilder();
		ret.append(String.format(
				context.getString(R.string.jgsdk_call_statistics_copy_video_title),
				callerName));
		ret.append('\n');
		ret.append(getMediaStatisticsByItems(context, callStatistics,
				STATISTICS_MEDIA_TYPE.VIDEO, items));
		return ret.toString();
	}

	public static String getPresentationMediaStatistics(Context context,
			CallStatistics callStatistics, String callerName) {

		STATISTICS_DATA_ITEM_TYPE[] items = getVideoAndPresentationItems();

		StringBuilder ret = new StringBuilder();
		ret.append(String.format(
				context.getString(R.string.jgsdk_call_statistics_screen_share_title),
				callerName));
		ret.append('\n');
		ret.append(getMediaStatisticsByItems(context, callStatistics,
				STATISTICS_MEDIA_TYPE.PRESENTATION, items));
		return ret.toString();
	}

	/**
	 * Output lists every transmit line in item order, then a blank line, then every receive line.
	 * values[0] is always transmit and values[1] receive; getItemValues keeps that order.
	 */
	private static String getMediaStatisticsByItems(Context context,
			CallStatistics callStatistics, STATISTICS_MEDIA_TYPE mediaType,
			STATISTICS_DATA_ITEM_TYPE[] items) {

		StringBuilder transmitBuilder = new StringBuilder();
		StringBuilder receiveBuilder = new StringBuilder();

		for (STATISTICS_DATA_ITEM_TYPE item : items) {
			String[] values = getItemValues(mediaType, callStatistics, item);
			transmitBuilder.append(context
					.getString(R.string.jgsdk_call_statistics_transmit));
			transmitBuilder.append("    ");
			transmitBuilder.append(context.getString(getTagNameByType(item)));
			transmitBuilder.append(": ");
			transmitBuilder.append(values[0]);
			transmitBuilder.append("\n");

			receiveBuilder.append(context
					.getString(R.string.jgsdk_call_statistics_receive));
			receiveBuilder.append("    ");
			receiveBuilder.append(context.getString(getTagNameByType(item)));
			receiveBuilder.append(": ");
			receiveBuilder.append(values[1]);
			receiveBuilder.append("\n");
		}

		StringBuilder totalString = new StringBuilder();
		totalString.append(transmitBuilder);
		totalString.append("\n");
		totalString.append(receiveBuilder);

		return totalString.toString();
	}

	public static String[] getItemValues(STATISTICS_MEDIA_TYPE mediaType,
			CallStatistics callStatistics, STATISTICS_DATA_ITEM_TYPE itemType) {

		// If no media branch runs, this array keeps two nulls, which validation turns into "-".
		String[] values = new String[2];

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

		// Every value passes through validation, so nulls from unhandled item types and the empty
		// presentation transmit value are shown as "-". Validation also masks stale numbers when
		// the call is gone or a stream is muted or inactive.
		values[0] = validateTransmitValue(mediaType, values[0]);
		values[1] = validateReceiveValue(mediaType, values[1]);

		return values;
	}

	/**
	 * Returns "-" when there is no call instance, when local audio is muted (audio only) or local
	 * video is muted (video only), or when the value is null or empty. Presentation is never
	 * masked here, but its transmit value is always empty and so becomes "-".
	 */
	private static String validateTransmitValue(STATISTICS_MEDIA_TYPE mediaType,
			String value) {

		String newValue = value;

		JabberGuestCall instance = JabberGuestCall.getInstance();
		if (instance == null) {
			newValue = STATISTIC_ITEM_DEFAULT_VALUE;
		} else if (mediaType == STATISTICS_MEDIA_TYPE.AUDIO
				&& JabberGuestCall.getInstance().isAudioMuted()) {
			newValue = STATISTIC_ITEM_DEFAULT_VALUE;
		} else if (mediaType == STATISTICS_MEDIA_TYPE.VIDEO
				&& JabberGuestCall.getInstance().isVideoMuted()) {
			newValue = STATISTIC_ITEM_DEFAULT_VALUE;
		}

		if (TextUtils.isEmpty(newValue)) {
			newValue = STATISTIC_ITEM_DEFAULT_VALUE;
		}

		return newValue;
	}

	/**
	 * Returns "-" when there is no call instance, when remote video is inactive (video only) or
	 * remote screen share is inactive (presentation only), or when the value is null or empty.
	 * Audio receive values are masked only when null or empty.
	 */
	private static String validateReceiveValue(STATISTICS_MEDIA_TYPE mediaType,
			String value) {

		String newValue = value;

		JabberGuestCall instance = JabberGuestCall.getInstance();
		if (instance == null) {
			newValue = STATISTIC_ITEM_DEFAULT_VALUE;
		} else if (mediaType == STATISTICS_MEDIA_TYPE.VIDEO
				&& !JabberGuestCall.getInstance().isRemoteVideoActive()) {
			newValue = STATISTIC_ITEM_DEFAULT_VALUE;
		} else if (mediaType == STATISTICS_MEDIA_TYPE.PRESENTATION
				&& !JabberGuestCall.getInstance().isRemoteScreenShareActive()) {
			newValue = STATISTIC_ITEM_DEFAULT_VALUE;
		}

		if (TextUtils.isEmpty(newValue)) {
			newValue = STATISTIC_ITEM_DEFAULT_VALUE;
		}

		return newValue;
	}

	/**
	 * Resolution and FrameRate are not handled for audio and leave both slots null, which later
	 * show as "-". RoundTrip has no receive value, so its receive slot is always "-".
	 */
	private static String[] getAudioItemValues(CallStatistics callStatistics, STATISTICS_DATA_ITEM_TYPE itemType) {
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
			values[0] = String.valueOf(callStatistics.audioTransmitJitter)
					+ getItemUnit(itemType);
			values[1] = String.valueOf(callStatistics.audioReceiveJitter)
					+ getItemUnit(itemType);
			break;
		case ChannelRate:
            // Divides by 1024 before appending " kbps", for example 65536 gives "64 kbps".
            values[0] = String.valueOf(callStatistics.audioTransmitBitrate / 1024)
					+ getItemUnit(itemType);
			values[1] = String.valueOf(callStatistics.audioReceiveBitrate / 1024)
					+ getItemUnit(itemType);
			break;
		case RoundTrip:
			values[0] = String.valueOf(callStatistics.audioTransmitRoundTrip)
					+ getItemUnit(itemType);
			values[1] = STATISTIC_ITEM_DEFAULT_VALUE;
			break;
		default:
			break;
		}
		return values;
	}

	/**
	 * RoundTrip has no receive figure for video, so its receive slot is always "-".
	 */
	private static String[] getVideoItemValues(CallStatistics callStatistics, STATISTICS_DATA_ITEM_TYPE itemType) {
		String[] values = new String[2];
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
			values[0] = String.valueOf(callStatistics.videoTransmitJitter)
					+ getItemUnit(itemType);
			values[1] = String.valueOf(callStatistics.videoReceiveJitter)
					+ getItemUnit(itemType);
			break;
		case ChannelRate:
			values[0] = String.valueOf(callStatistics.videoTransmitBitrate / 1024)
					+ getItemUnit(itemType);
			values[1] = String
					.valueOf(callStatistics.videoReceiveBitrate / 1024)
					+ getItemUnit(itemType);
			break;
		case RoundTrip:
			values[0] = String.valueOf(callStatistics.videoTransmitRoundTrip)
					+ getItemUnit(itemType);
			values[1] = STATISTIC_ITEM_DEFAULT_VALUE;
			break;
		case Resolution:
			StringBuilder txStringBuilder = new StringBuilder();
			txStringBuilder.append(callStatistics.videoTransmitFrameWidth)
					.append('x')
					.append(callStatistics.videoTransmitFrameHeight);
			StringBuilder rxStringBuilder = new StringBuilder();
			rxStringBuilder.append(callStatistics.videoReceiveFrameWidth)
					.append('x')
					.append(callStatistics.videoReceiveFrameHeight);
			values[0] = txStringBuilder.toString();
			values[1] = rxStringBuilder.toString();
			break;
		case FrameRate:
			values[0] = String.valueOf(callStatistics.videoTransmitFramesPerSecond)
					+ getItemUnit(itemType);
			values[1] = String
					.valueOf(callStatistics.videoReceiveFramesPerSecond)
					+ getItemUnit(itemType);
			break;
		default:
			break;
		}
		return values;
	}

	/**
	 * Every receive slot is filled with a value or "-". Items outside the switch leave it null,
	 * which validation maps to "-".
	 */
	private static String[] getPresentationItemValues(CallStatistics callStatistics, STATISTICS_DATA_ITEM_TYPE itemType) {

		String[] values = new String[2];
		// Shared screens are only received, so there is no transmit value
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
			values[1] = String.valueOf(callStatistics.shareReceiveJitter)
					+ getItemUnit(itemType);
			break;
		case ChannelRate:
			values[1] = String.valueOf(callStatistics.shareReceiveBitrate / 1024)
					+ getItemUnit(itemType);
			break;
		case RoundTrip:
			values[1] = STATISTIC_ITEM_DEFAULT_VALUE;
			break;
		case Resolution:
			StringBuilder rxStringBuilder = new StringBuilder();
			rxStringBuilder.append(callStatistics.shareReceiveFrameWidth)
					.append('x')
					.append(callStatistics.shareReceiveFrameHeight);
			values[1] = rxStringBuilder.toString();
			break;
		case FrameRate:
			values[1] = String.valueOf(callStatistics.shareReceiveFramesPerSecond)
					+ getItemUnit(itemType);
			break;
		default:
			break;
		}
		return values;
	}

	/**
	 * Protocol, Resolution, Packets and the percent items get no unit. Percent strings already
	 * carry "%".
	 */
	private static String getItemUnit(STATISTICS_DATA_ITEM_TYPE itemType) {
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
	 * Always two decimal places, for example 1.5 gives "1.50%". The separator follows the default
	 * locale, so some devices show "1,50%".
	 */
	private static String createPercentString(float percent) {
		return new DecimalFormat("0.00").format(percent) + "%";
	}

	/**
	 * Each enum constant needs a case here. An unmapped type returns 0, which is never a valid
	 * resource id, and getString would then fail.
	 */
	public static int getTagNameByType(STATISTICS_DATA_ITEM_TYPE type) {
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
	 * Replaces any existing file, so each call leaves only the new content. Exceptions are
	 * swallowed, so a failed write gives no signal to the caller. PrintWriter writes with the
	 * platform default charset.
	 */
	public static void writeFile(String filepath, String content) {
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
				file.delete();
			}
			file.createNewFile();
			writer = new PrintWriter(file);
			writer.write(content);
		} catch (Exception e) {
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
	 * Returns false both when the file is absent and when the delete fails.
	 */
	public static boolean deleteFile(String path) {

		boolean isDeleted = false;
		File file = new File(path);

		if (file.exists()) {
			isDeleted = file.delete();
		}

		return isDeleted;
	}
}
