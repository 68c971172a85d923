package com.cisco.jabber.guest.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.WindowManager;

import com.cisco.jabber.guest.sdk.jcf.JcfJabberGuestCall;
import com.cisco.jabber.guest.sdk.util.Log;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

/**
 *  <p> JabberGuestCall </p>
 *  This class provides an interface to the Jabber Guest Client SDK for managing a
 *  guest call.
 */

public abstract class JabberGuestCall {
    /**
     * Log tag of the library
     */
    public static final String TAG = "JabberGuestSDK";
    /**
     * Name of object emitted when library is initialized (e.g. non-null). The
     * android.support.v4.content.LocalBroadcastManager will broadcast this
     * object.
     */
    public final static String ACTION_INSTANCE_AVAILABLE = "jgsdkInstanceAvailable";
    /**
     * Name of object emitted when Server configuration has been received or refreshed.
     *
     * The android.support.v4.content.LocalBroadcastManager will broadcast this
     * object.
     */
    public final static String ACTION_SERVER_CONFIGURATION_PREPARED = "jgsdkServerConfigurationPrepared";
    /**
     * Name of object emitted when Remote Display Name has been set.
     *
     * The android.support.v4.content.LocalBroadcastManager will broadcast this
     * object.
     */
    public final static String ACTION_REMOTE_DISPLAY_NAME_CHANGED = "jgsdkRemoteDisplayNameChanged";
    /**
     * Name of object emitted when call state changed event is received.
     *
     * The android.support.v4.content.LocalBroadcastManager will broadcast this
     * object.
     */
    public final static String ACTION_CALL_STATE_CHANGED = "jgsdkCallStateChanged";
    /**
     * Name of object emitted when call control event is received.
     *
     * The android.support.v4.content.LocalBroadcastManager will broadcast this
     * object.
     */
    public final static String ACTION_CALL_CONTROL_EVENT = "jgsdkCallControlEvent";
    /**
     * Name of object emitted when auto call activity event is received.
     *
     * The android.support.v4.content.LocalBroadcastManager will broadcast this
     * object.
     */
    public final static String ACTION_AUTO_CALL_EVENT = "jgsdkAutoCallEvent";
    /**
     * Name of object emitted when call error event is received.
     *
     * The android.support.v4.content.LocalBroadcastManager will broadcast this
     * object.
     */
    public final static String ACTION_CALL_ERROR_EVENT = "jgsdkCallErrorEvent";
    /**
     * Key-name of data in call state change intents.
     */
    public final static String ARG_CALL_STATE_VALUE = "jgsdkCallStateValue";
    /**
     * Key-name of data for call control event intents.
     */
    public final static String ARG_CALL_CONTROL_EVENT_VALUE = "jgsdkCallControlEventValue";
    /**
     * Key-name of the value in a dtmf-sent call control event.
     */
    public final static String ARG_DTMF_SENT = "dtmf-sent";
    /**
     * Key-name of data in call error event intents.
     */
    public final static String ARG_CATEGORY_LABEL = "category";
    /**
     * Key-name of data in call error event intents.
     */
    public final static String ARG_CODE_LABEL = "code";
    /**
     * Key-name of data in call error event intents.
     */
    public final static String ARG_INTERNAL_MESSAGE_LABEL = "message";
    /**
     * Key-name of data in call error event intents.
     */
    public final static String ARG_USER_MESSAGE_LABEL = "userMessage";
    /**
     * Key-name of data in call error event intents.
     */
    public final static String ARG_USER_TITLE_LABEL = "userTitle";
    /**
     * Key-name of audio route value.
     */
    public final static String ARG_AUDIO_ROUTE_UPDATE_LABEL = "AudioRoute";
    /**
     * Key-name of data in auto call event.
     */
    public final static String ARG_AUTO_CALL_EVENT_VALUE = "jgsdkAutoCallEventValue";
    /**
     * Key-name of data in auto call event.
     */
    public final static String ARG_AUTO_CALL_DELAY_SECS = "secs";

    /**
     * Keypad tones play on the voice-call stream, and playAudioFile reads that same stream's
     * volume.
     */
    public static final int AUDIO_STREAM = AudioManager.STREAM_VOICE_CALL;

    protected static final String ALLOWED_DTMF = "1234567890#*ABCDabcd";

    /**
     * These strings are the stored preference file name and key. Changing either one loses a value
     * already saved by disableVideoLicenseActivation.
     */
    protected static final String PREF_VIDEO_LICENSE = "JabberGuestVideoLicense";
    protected static final String VIDEO_LICENSE_IS_DISABLE = "VideoLicenseIsDiabled";

    // a reference to the last instanced JabberGuestCall - no matter whether this instance is active or not.
    protected static JabberGuestCall mInstance = null;
    /**
     * This is static so it outlives any single call and survives createInstance.
     */
    protected static AudioRouteManager mAudioRoutingInstance = null;
    protected static JabberGuestInvalidCertificateCallback mJGSDKInvalidCertCallback = null;

    /**
     * This must list the same actions that registerReceiver accepts. A new action has to be added
     * both here and in that check.
     */
    private static final IntentFilter DEFAULT_INTENT_FILTER;
    private static LocalBroadcastManager mLBM;    //There is only one instance of this class for all JabberGuestCall instances
    //so we're good to keep a static reference around.

    static {
        DEFAULT_INTENT_FILTER = new IntentFilter();
        DEFAULT_INTENT_FILTER.addAction(ACTION_INSTANCE_AVAILABLE);
        DEFAULT_INTENT_FILTER.addAction(ACTION_SERVER_CONFIGURATION_PREPARED);
        DEFAULT_INTENT_FILTER.addAction(ACTION_CALL_CONTROL_EVENT);
        DEFAULT_INTENT_FILTER.addAction(ACTION_CALL_STATE_CHANGED);
        DEFAULT_INTENT_FILTER.addAction(ACTION_CALL_ERROR_EVENT);
        DEFAULT_INTENT_FILTER.addAction(ACTION_AUTO_CALL_EVENT);
        DEFAULT_INTENT_FILTER.addAction(ACTION_REMOTE_DISPLAY_NAME_CHANGED);
    }
    /**
     * Constants that indicate the current state of the call.
     */
    public enum State {
        /**
         * The call is not connected or connecting.
         */
        GuestCallStateDisconnected,

        /**
         * The client is send an invite for the call - waiting to see if it is accepted.
         */
        GuestCallStateConnecting,

        /**
         * The call has been established and is now connected.
         */
        GuestCallStateConnected,

        /**
         * The client has initiated the call termination process.
         */
        GuestCallStateDisconnecting,

        GuestCallStateNotInitialized;

        /**
         * NotInitialized and Disconnected are the only inactive states.
         */
        public boolean isActive(){
            return (this == GuestCallStateConnecting)
                    || (this == GuestCallStateConnected)
                    || (this == GuestCallStateDisconnecting);
        }
    }

    public enum AutoCallEvent {
        /**
         * The Auto Call has been prepared and will execute.
         */
        PREPARED,

        /**
         * The Auto Call has fired.
         */
        EXECUTED,
    }

    public enum CallControlEvent {
        /**
         * An audio stream has been muted – either the call has just been
         * established (indicating reception of an audio stream), or an
         * existing audio stream has been muted.
         */
        audioMuted,

        /**
         * An audio stream has been unmuted – either the call has just been
         * established (indicating reception of an audio stream), or an
         * existing audio stream has been unmuted.
         */
        audioUnmuted,

        /**
         * A video stream has been muted – either the call has just been
         * established (indicating reception of a video stream), or an
         * existing video stream has been muted.
         */
        videoMuted,

        /**
         * A video stream has been unmuted – either the call has just been
         * established (indicating reception of a video stream), or an
         * existing video stream has been unmuted.
         */
        videoUnmuted,

        /**
         * A local or remote dtmf tone has been sent
         */
        dtmfSent,

        streamsUpdated,

        audioRouteUpdated,

        cameraSwitched,

        remoteScreenShareStarted,

        remoteScreenShareEnded,
        videoControlEnabled,
        videoControlDisabled
    }

    public enum CaptureOrientation{
        /**
         * Automatic orientation.
         */
        auto,
        /**
         * Fixed orientation - camera right side to the user's left.
         */
        up,

        /**
         * Fixed orientation - camera right side to the user's right.
         */
        left,

        /**
         * Fixed orientation - camera up side to the user's down.
         */
        down,

        /**
         * Fixed orientation - reverse camera right side to right the user's right.
         */
        right,
    }

    /**
     * <p>
     * AudioRouteType enum.
     * </p>
     * The JabberGuest SDK supports three audio route types speaker, earphone and bluetooth.
     * This enum also provides the label and drawable for the audio route type described above.
     */
    public enum AudioRouteType {
        /**
         * label and drawable hold resource IDs.
         */
        speaker(R.string.jgsdk_speaker, R.drawable.jgsdk_ic_menu_speaker_normal),
        earphone(R.string.jgsdk_earphone, R.drawable.jgsdk_ic_menu_earphone),
        bluetooth(R.string.jgsdk_bluetooth, R.drawable.jgsdk_ic_menu_bluetooth);

        final int label;
        final int drawable;

        /**
         * @param label The label of audio route type.
         * @param drawable The drawable of audio route type.
         */
        AudioRouteType(int label, int drawable) {
            this.label = label;
            this.drawable = drawable;
        }
    }

    /**
     * A snapshot filled by getStatistics; its values do not change after that call returns.
     */
    public class CallStatistics {
        /**
         * Audio received codec name.
         *
         */
        public String audioReceiveCodecName = "";
        /**
         * Audio received information type.
         * <ul>
         * <li>0 - codec_information_type_unknown</li>
         * <li>1 - codec_information_type_audio</li>
         * <li>2 - codec_information_type_video</li>
         * <li>3 - codec_information_type_pcm_audio</li>
         * <li>4 - codec_information_type_data</li>
         * </ul>
         */
        public int audioReceiveCodecType;
        /**
         * Audio received codec payload type;
         *
         */
        public int audioReceiveCodecPayloadType = -1;
        /**
         * Audio received codec clock rate in Hz
         *
         */
        public int audioReceiveCodecClockRate;
        /**
         * Received audio packets.
         */
        public int audioReceivePacketsReceived;
        /**
         * Received audio packets lost during transit.
         */
        public int audioReceivePacketsLost;
        /**
         * Received audio Percent of transmit packets lost during transit
         */
        public float audioReceivePercentLost;
        /**
         * Received audio Cumulative percentage of received packets lost
         */
        public float audioReceiveCumPercentLost;
        /**
         * Audio bitrate in kbps.
         */
        public int audioReceiveBitrate;
        /**
         * Received audio packet jitter.
         */
        public int audioReceiveJitter;
        /**
         * Transmit audio codec name.
         */
        public String audioTransmitCodecName = "";
        /**
         * Transmit audio Codec information type.
         * <ul>
         * <li>0 - codec_information_type_unknown</li>
         * <li>1 - codec_information_type_audio</li>
         * <li>2 - codec_information_type_video</li>
         * <li>3 - codec_information_type_pcm_audio</li>
         * <li>4 - codec_information_type_data</li>
         * </ul>
         */
        public int audioTransmitCodecType;
        /**
         * Transmit audio codec payload type
         */
        public int audioTransmitCodecPayloadType = -1;
        /**
         * Transmit audio codec clock rate in Hz
         */
        public int audioTransmitCodecClockRate;
        /**
         * Transmit audio packets.
         */
        public int audioTransmitSentPackets;

        /**
         * Transmit audio PacketsReceived 0
         */
        public int audioTransmitPacketsReceived;
        /**
         * Transmit audio packets lost during transit.
         */
        public int audioTransmitPacketsLost;
        /**
         * Transmit audio Percentage of received packets lost
         */
        public float audioTransmitPercentLost;
        /**
         * Transmit audio Cumulative percentage of received packets lost
         */
        public float audioTransmitCumPercentLost;
        /**
         * Audio bitrate in kbps.
         */
        public int audioTransmitBitrate;

        /**
         * Transmit audio packet jitter.
         */
        public int audioTransmitJitter;
        /**
         * Audio round trip time in ms.
         */
        public int audioTransmitRoundTrip;

        /**
         * Video received codec name.
         */
        public String videoReceiveCodecName = "";
        /**
         * Video received codec information type.
         * <ul>
         * <li>0 - codec_information_type_unknown</li>
         * <li>1 - codec_information_type_audio</li>
         * <li>2 - codec_information_type_video</li>
         * <li>3 - codec_information_type_pcm_audio</li>
         * <li>4 - codec_information_type_data</li>
         * </ul>
         */
        public int videoReceiveCodecType;
        /**
         * Video received codec payload type;
         *
         */
        public int videoReceiveCodecPayloadType = -1;
        /**
         * Video received codec clock rate in Hz
         *
         */
        public int videoReceiveCodecClockRate;
        /**
         * Received video packets packets.
         */
        public int videoReceivePacketsReceived;
        /**
         * Received video packets lost during transit.
         *
         */
        public int videoReceivePacketsLost;
        /**
         * Received video PercentLost
         */
        public float videoReceivePercentLost;
        /**
         * Received video Cumulative percentage of received packets lost
         */
        public float videoReceiveCumPercentLost;
        /**
         * Received video packet bitrate.
         */
        public int videoReceiveBitrate;
        /**
         * Received video packet jitter.
         */
        public int videoReceiveJitter;
        /**
         * Frame rate of the video call.
         */
        public float videoReceiveFramesPerSecond = -1;
        /**
         * Received video height.
         *
         */
        public int videoReceiveFrameHeight = -1;
        /**
         * Received video width.
         */
        public int videoReceiveFrameWidth = -1;
        /**
         * Transmit video codec name.
         */
        public String videoTransmitCodecName = "";
        /**
         * Transmit video codec information type.
         * <ul>
         * <li>0 - codec_information_type_unknown</li>
         * <li>1 - codec_information_type_audio</li>
         * <li>2 - codec_information_type_video</li>
         * <li>3 - codec_information_type_pcm_audio</li>
         * <li>4 - codec_information_type_data</li>
         * </ul>
         */
        public int videoTransmitCodecType;
        /**
         * Transmit video codec payload type;
         */
        public int videoTransmitCodecPayloadType = -1;
        /**
         * Video transmit codec clock rate in Hz
         *
         */
        public int videoTransmitCodecClockRate;
        /**
         * Transmit video packets.
         */
        public int videoTransmitSentPackets;
        /**
         * Transmit video packets received by remote endpoint.
         */
        public int videoTransmitPacketsReceived;

        /**
         * Transmit video packets lost during transit.
         *
         */
        public int videoTransmitPacketsLost;
        /**
         * Transmit video percent lost.
         */
        public float videoTransmitPercentLost;
        /**
         * Transmit video Cumulative percentage of received packets lost
         */
        public float videoTransmitCumPercentLost;
        /**
         * Transmit video packet bitrate.
         */
        public int videoTransmitBitrate;
        /**
         * Transmit video packet jitter.
         */
        public int videoTransmitJitter;
        /**
         * Transmit video packet round trip.
         */
        public int videoTransmitRoundTrip;
        /**
         * Frame rate of the video call.
         */
        public float videoTransmitFramesPerSecond = -1;
        /**
         * Transmit video height.
         *
         */
        public int videoTransmitFrameHeight = -1;
        /**
         * Transmit video width.
         */
        public int videoTransmitFrameWidth = -1;

        /**
         * Received share codec name.
         */
        public String shareReceiveCodecName = "";
        /**
         * Received share codec information type.
         * <ul>
         * <li>0 - codec_information_type_unknown</li>
         * <li>1 - codec_information_type_audio</li>
         * <li>2 - codec_information_type_video</li>
         * <li>3 - codec_information_type_pcm_audio</li>
         * <li>4 - codec_information_type_data</li>
         * </ul>
         */
        public int shareReceiveCodecType;
        /**
         * Received share codec payload type;
         *
         */
        public int shareReceiveCodecPayloadType = -1;
        /**
         * Received share codec clock rate in Hz
         *
         */
        public int shareReceiveCodecClockRate;
        /**
         * Received share packets packets.
         */
        public int shareReceivePacketsReceived;
        /**
         * Received share packets lost during transit.
         *
         */
        public int shareReceivePacketsLost;
        /**
         * Received share PercentLost
         */
        public float shareReceivePercentLost;
        /**
         * Received share Cumulative percentage of received packets lost
         */
        public float shareReceiveCumPercentLost;
        /**
         * Received share packet bitrate.
         */
        public int shareReceiveBitrate;
        /**
         * Received share packet jitter.
         */
        public int shareReceiveJitter;
        /**
         * Frame rate of the share call.
         */
        public float shareReceiveFramesPerSecond = -1;
        /**
         * Received share height.
         *
         */
        public int shareReceiveFrameHeight = -1;
        /**
         * Received share width.
         */
        public int shareReceiveFrameWidth = -1;

        /**
         * Elapsed realtime at call start.
         */
        public long mElaspedRealtimeAtStart;
        /**
         * Duration of call.
         */
        public long mDuration;

        /**
         * Stringify all fields in this class.  Used when outputting
         * to log.
         *
         * @return string representation of this instance
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Current Call Statistics:");
            sb.append("\n");

            // getDeclaredFields gives no fixed order, so the order of log lines may vary. Fields
            // added later are listed with no change needed here.
            for (Field f : this.getClass().getDeclaredFields()) {
                sb.append(f.getName());
                sb.append("=");
                try {
                    sb.append(f.get(this));
                } catch (IllegalArgumentException e) {
                    sb.append("Unknown");
                } catch (IllegalAccessException e) {
                    sb.append("Unknown");
                }
                sb.append("\n");
            }
            sb.append("\n");
            return sb.toString();
        }

    }

    public interface JabberGuestInvalidCertificateCallback {
        void onInvalidCertificate(String autoCallString, String commonName, String organizationName,
                                  String notValidAfter, List<String> subjectaltname, String fingerprint,
                                  List<String> errors, boolean selfSigned);
    }

    /**
     * Internal enum to map particular audio file resources to expected digit
     */
    protected enum TelephonyAudio {
        /**
         * Character keys must be unique. initTelephonyAudio maps each one to its loaded sound, and
         * a duplicate would replace the earlier entry.
         */
        DTMF_AUDIO_1(R.raw.jgsdk_dtmf_1, '1'),
        DTMF_AUDIO_2(R.raw.jgsdk_dtmf_2, '2'),
        DTMF_AUDIO_3(R.raw.jgsdk_dtmf_3, '3'),
        DTMF_AUDIO_4(R.raw.jgsdk_dtmf_4, '4'),
        DTMF_AUDIO_5(R.raw.jgsdk_dtmf_5, '5'),
        DTMF_AUDIO_6(R.raw.jgsdk_dtmf_6, '6'),
        DTMF_AUDIO_7(R.raw.jgsdk_dtmf_7, '7'),
        DTMF_AUDIO_8(R.raw.jgsdk_dtmf_8, '8'),
        DTMF_AUDIO_9(R.raw.jgsdk_dtmf_9, '9'),
        DTMF_AUDIO_0(R.raw.jgsdk_dtmf_0, '0'),
        DTMF_AUDIO_hash(R.raw.jgsdk_dtmf_hash, '#'),
        DTMF_AUDIO_star(R.raw.jgsdk_dtmf_star, '*');

        private final int mAudioFileID;
        private final char mCharacter;

        TelephonyAudio(int audioFileID, char c) {
            this.mAudioFileID = audioFileID;
            this.mCharacter = c;
        }

        public char getCharacter() {
            return mCharacter;
        }

        public int getAudioFileID() {
            return mAudioFileID;
        }
    }

    /**
     * Current state (e.g. status of call)
     */
    protected State mState = State.GuestCallStateDisconnected;
    /**
     * Guards mState: mState itself is reassigned, so it cannot serve as the lock.
     */
    private final Object mStateLock = new Object();
    /**
     * Call to Address and optional display name packaged into a URI format.
     */
    protected Uri mToUri = null;
    /**
     * Call to address.
     */
    protected String mAddress = null;
    /**
     * Just the name to which we're connecting (could be null even if there is a valid address)
     */
    protected String mToDisplayName = null;

    protected AudioManager mAudioManager;
    protected SoundPool mSoundPool;
    /**
     * The capacity is a hint only. It is sized by ALLOWED_DTMF (20 characters), though only twelve
     * tones are stored.
     */
    protected SparseIntArray mSoundPoolMap = new SparseIntArray(ALLOWED_DTMF.length());
    protected Handler mHandler;

    // Orientation support
    private RotationManager mRotationManager = null;

    private long mElapsedRealtimeAtStart;

    /**
     * Convenience function to register for all events
     *
     * @param context  makes the call with this context
     * @param receiver onReceiver() will be called with intent for an item in DEFAULT_INTENT_FILTER
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        registerReceiver(context, receiver, DEFAULT_INTENT_FILTER);
    }

    /**
     * This function registers for a particular intent filter
     *
     * @param context        the context
     * @param receiver       the class to receive data
     * @param intentFilter   the filter of events.
     * @throws IllegalArgumentException if any filter is not allowed
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        // Validation runs before anything is registered, so a filter with any other action throws
        // and leaves no registration behind.
        Iterator<String> actionsIter = intentFilter.actionsIterator();
        //Want to ensure the caller doesn't register for an action that could not be emitted.
        while (actionsIter.hasNext()) {
            String action = actionsIter.next();
            if (!action.equals(ACTION_INSTANCE_AVAILABLE)) {
                if (!action.equals(ACTION_SERVER_CONFIGURATION_PREPARED)) {
                    if (!action.equals(ACTION_CALL_STATE_CHANGED)) {
                        if (!action.equals(ACTION_CALL_CONTROL_EVENT)) {
                            if (!(action.equals(ACTION_CALL_ERROR_EVENT))) {
                                if (!(action.equals(ACTION_AUTO_CALL_EVENT))) {
                                    if (!(action.equals(ACTION_REMOTE_DISPLAY_NAME_CHANGED))) {
                                        // An empty filter passes this check and registers a
                                        // receiver that never fires.
                                        throw new IllegalArgumentException("Provided filter must only contain supported values");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Log.d(TAG, "registerReceiver " + receiver.toString());
        // The application context keeps the process-wide LocalBroadcastManager from holding an
        // Activity.
        Context appContext = context.getApplicationContext();
        // mLBM is created lazily on the first registration. Until then every publish method
        // returns without sending.
        if (mLBM == null) {
            mLBM = LocalBroadcastManager.getInstance(appContext);
        }
        mLBM.registerReceiver(receiver, intentFilter);
        // The event goes synchronously, on the caller's thread, to this receiver only, so a late
        // registrant still learns of an instance created earlier.
        if (intentFilter.matchAction(ACTION_INSTANCE_AVAILABLE)) {
            if (mInstance != null) {
                // An instance already exists, so tell the new receiver right away.
                receiver.onReceive(appContext, new Intent(ACTION_INSTANCE_AVAILABLE));
            }
        }
    }

    /**
     * Removes a registered receiver
     *
     * @param receiver the receiver to unregister
     */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        Log.d(TAG, "unregisterReceiver " + receiver.toString());
        // This does nothing if no receiver was ever registered.
        if (mLBM != null) {
            mLBM.unregisterReceiver(receiver);
        }
    }

    /**
     * Provides access to singleton AudioRouteManager instance
     *
     * @return JabberGuest SDK's AudioRouteManager
     */
    public static AudioRouteManager getAudioRouteManager() {
        return mAudioRoutingInstance;
    }

    /**
     * Creates a jabberguest URI passed in a jabberguest call.
     *
     * @param server Jabber Guest server name.
     * @param address The address to call.
     * @return The URI for calling this destination.
     */
    public static Uri createUri(String server, String address) {
        return createUri(server, address, null);
    }

    /**
     * Creates a jabberguest URI passed in a jabberguest call.
     *
     * @param server Jabber Guest server name.
     * @param address The address to call.
     * @param displayName The name to display with an address
     * @return The URI for calling this destination.
     */
    public static Uri createUri(String server, String address, String displayName) {
        return createUri(server, address, displayName, null);
    }

    /**
     * Creates a jabberguest URI passed in a jabberguest call.
     *
     * @param server Jabber Guest server name.
     * @param address The address to call.
     * @param displayName The name to display with an address
     * @param callerName A caller name that override the cached callerName.
     * @return The URI for calling this destination.
     */
    public static Uri createUri(String server, String address, String displayName, String callerName) {
        // Create jabberguest URI in escaped form
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("jabberguest")
                .authority(server)
                .appendQueryParameter("uri", address);
        if (!TextUtils.isEmpty(displayName))
            uriBuilder.appendQueryParameter("name", displayName);

        if (!TextUtils.isEmpty(callerName))
            uriBuilder.appendQueryParameter("callerName", callerName);

        // Kept escaped: getQueryParameter decodes each value, so an '&', '#' or '+' stays in it.
        return uriBuilder.build();
    }

    /**
     * Creates a JabberGuest call.
     * @param context The context.
     * @param destination See jabberguest://... documentation.
     * @return The outbound call.
     */
    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    public static synchronized JabberGuestCall createInstance(Context context, Uri destination) {
        // These are the same states as State.isActive(). An instance that is Disconnected or
        // NotInitialized may be replaced; one in progress blocks a new instance.
        if (mInstance != null) {
            switch (mInstance.getState()) {
                case GuestCallStateDisconnecting:
                case GuestCallStateConnected:
                case GuestCallStateConnecting:
                    throw new IllegalStateException("Cannot create new JabberGuestCall instance until the existing" +
                            " instance has been ended.");
            }
        }
        // Only the SoundPool of the replaced instance is released here.
        if (mInstance != null) {
            mInstance.mSoundPool.release();
            mInstance.mSoundPoolMap.clear();
        }

        // mInstance is assigned before init and the broadcast, so getInstance inside an
        // ACTION_INSTANCE_AVAILABLE receiver returns this new instance.
        mInstance = JcfJabberGuestCall.createInstance(context, destination);
        // init enables RotationManager, which calls onRotationChanged at once with the current
        // display rotation, so the subclass has to handle that call at this point.
        mInstance.init(context);
        // Tones are loaded before receivers hear of the instance.
        mInstance.initTelephonyAudio(context);

        // The AudioRouteManager is created once, with the application context, and shared by every
        // later instance. It exists before receivers hear of the instance.
        if (mAudioRoutingInstance == null) {
            mAudioRoutingInstance = new AudioRouteManager(context.getApplicationContext());
        }

        // This is skipped without notice when no receiver was ever registered (mLBM null).
        // registerReceiver replays the event to receivers that register later.
        mInstance.publishNewInstanceAvailable();

        return mInstance;
    }

    /**
     * Return the current active instance of JabberGuestCall that is active.
     *
     * @return current JabberGuestCall. Can be null if there is no active instance.
     */
    public synchronized static JabberGuestCall getInstance() {
        return mInstance;
    }

    protected static boolean isValidDTMF(char c) {
        // Accepts A to D in either case, as well as digits, '#' and '*'.
        return ALLOWED_DTMF.indexOf(c) >= 0;
    }

    /**
     * <p> Check for any instance of JabberGuest existing. Returns true until
     * all instance of JabberGuest is disposed.</p>
     */
    public static boolean instanceExists(){
        // This stays true after the first createInstance, because nothing here sets mInstance back
        // to null.
        return mInstance != null;
    }

    /**
     * Register a JabberGuestInvalidCertificateCallback
     *
     * @param cb The JabberGuestInvalidCertificateCallback
     */
    public static void registerInvalidCertificateHandler(JabberGuestInvalidCertificateCallback cb){
        mJGSDKInvalidCertCallback = cb;
    }

    /**
     * Unregister the invalid certificate callback.
     *
     * @param cb The JabberGuestInvalidCertificateCallback
     */
    public static void unregisterInvalidCertificateHandler(JabberGuestInvalidCertificateCallback cb){
        // Passing null clears any registered callback. A different callback leaves the current one
        // in place.
        if(cb == mJGSDKInvalidCertCallback || cb == null){
            mJGSDKInvalidCertCallback = null;
        }
    }

    /**
     * Disable video activation check.
     *
     * @param appContext the application context
     */
    public static void disableVideoLicenseActivation(Context appContext) {
        Log.d(TAG, "setVideoLicenseIsDisabled");
        SharedPreferences sp = appContext.getSharedPreferences(PREF_VIDEO_LICENSE, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // Nothing in this class writes the flag back to false.
        sp.edit().putBoolean(VIDEO_LICENSE_IS_DISABLE, true).apply();

        Log.d(TAG, String.format("%s=%b",VIDEO_LICENSE_IS_DISABLE, true));
    }

    /**
     * Checks whether the video license activation is enabled.
     * @param appContext the application context
     * @return false if activation was disabled, true otherwise or if appContext is null
     */
    protected static boolean checkActivation(Context appContext){
        // With a null context the check is skipped and activation counts as enabled.
        if (appContext != null) {
            Log.d(TAG, "checkActivation");
            SharedPreferences sp = appContext.getSharedPreferences(PREF_VIDEO_LICENSE, Context.MODE_PRIVATE);

            boolean activated = sp.getBoolean(VIDEO_LICENSE_IS_DISABLE, false);

            Log.d(TAG, String.format("%s=%b",VIDEO_LICENSE_IS_DISABLE, activated));
            // Returns the negation of the stored disable flag. An unset flag reads false, so
            // activation counts as enabled.
            return !sp.getBoolean(VIDEO_LICENSE_IS_DISABLE, false);
        }
        Log.w(TAG, "Applicaton context is null, skip Video license check");
        return true;
    }

    /**
     * We broadcast notice of an available instance - it is up to the recipient the check the static instance
     * and either disconnect or use any existing instances (for instance, if you exit your app and re-entered
     * you need to figure out a way to get back to the instance.)
     */
    private void publishNewInstanceAvailable() {
        //Consumer of this should check for a non-null instance
        Log.d(TAG, "JabberGuestCall newInstanceAvailable");
        if (mLBM == null) {
            return;
        }
        final Intent i = new Intent(ACTION_INSTANCE_AVAILABLE);
        // sendBroadcastSync delivers to every matching receiver before it returns, and
        // fireRunnableOnMainThread makes that happen on the main thread.
        Runnable newInstanceRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(i);
            }
        };
        fireRunnableOnMainThread(newInstanceRunnable);
    }

    /**
     * We broadcast a notice when we have prepared the server configuration.
     */

    protected void publishServerConfigurationPrepared() {
        Log.d(TAG, "JabberGuestCall serverConfigurationPrepared");
        if (mLBM == null) {
            return;
        }
        final Intent i = new Intent(ACTION_SERVER_CONFIGURATION_PREPARED);

        Runnable serverConfigurationPreparedRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(i);
            }
        };
        fireRunnableOnMainThread(serverConfigurationPreparedRunnable);
    }

    /**
     * Provide a runnable for publish remote display name updates
     */
    protected void publishRemoteDisplayNameChanged() {
        Log.d(TAG, "JabberGuestCall publishRemoteDisplayNameChanged");
        if (mLBM == null) {
            return;
        }
        final Intent i = new Intent(ACTION_REMOTE_DISPLAY_NAME_CHANGED);

        Runnable remoteDisplayNameChangedRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(i);
            }
        };
        fireRunnableOnMainThread(remoteDisplayNameChangedRunnable);
    }
    /**
     * We broadcast the stateChanged event.
     *
     * @param newState The updated state to which we are transitioning.
     */
    private void publishCallStateChanged(State newState) {
        Log.d(TAG, String.format("JabberGuestCall callStateChanged %s", newState));
        if (mLBM == null) {
            return;
        }
        // This publishes when this object is the latest instance or when no instance is set. An
        // older instance replaced by createInstance stays silent.
        if ((mInstance != this) && (mInstance != null)) {    //We created a new instance and this is the old one
            return;    		//so this old instance doesn't broadcast its state any more.
        }
        final Intent i = new Intent(ACTION_CALL_STATE_CHANGED);
        i.putExtra(ARG_CALL_STATE_VALUE, newState);

        Runnable callStateChangedRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(i);
            }
        };
        fireRunnableOnMainThread(callStateChangedRunnable);
    }

    /**
     * We broadcast a notice when we prepare the autocall.
     */
    protected void publishAutoCallEvent(final AutoCallEvent event) {
        publishAutoCallEvent(event, null);
    }

    /**
     * We broadcast a notice when we prepare the autocall.
     */
    protected void publishAutoCallEvent(final AutoCallEvent event, String key, String value) {
        Bundle b = new Bundle(1);
        b.putString(key, value);
        publishAutoCallEvent(event, b);
    }

    /**
     * We broadcast a notice when we prepare the autocall.
     */
    protected void publishAutoCallEvent(final AutoCallEvent event, Bundle args) {
        Log.d(TAG, String.format("JabberGuestCall autoCallEvent %s", event));
        if (mLBM == null) {
            return;
        }
        final Intent i = new Intent(ACTION_AUTO_CALL_EVENT);
        //Order of operation - replaceExtras first so the event value below is not thrown away.
        if (null != args) {
            // replaceExtras drops any extras the intent already had and copies the bundle's in
            // their place.
            i.replaceExtras(args);
        }
        i.putExtra(ARG_AUTO_CALL_EVENT_VALUE, event);

        Runnable autoCallEventRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(i);
            }
        };
        fireRunnableOnMainThread(autoCallEventRunnable);
    }

    /**
     * We broadcast the callControlEvent with additional data carried in args.
     *
     * @param event The enum specifying the call control event.
     * @param args  A bundle that contains the data to pack with the event
     */
    protected void publishCallControlEvent(final CallControlEvent event, Bundle args) {
        Log.d(TAG, String.format("JabberGuestCall callControlEvent %s", event));
        if (mLBM == null) {
            return;
        }
        final Intent i = new Intent(ACTION_CALL_CONTROL_EVENT);

        // Order is important: the extras from args go in first, so they never
        // override ARG_CALL_CONTROL_EVENT_VALUE which is put in afterwards.
        if (null != args) {
            i.replaceExtras(args);
        }
        i.putExtra(ARG_CALL_CONTROL_EVENT_VALUE, event);

        Runnable callControlEventRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(i);
            }
        };
        fireRunnableOnMainThread(callControlEventRunnable);
    }

    /**
     * This is a convenience routine to provide a simple call control event with no data associated with it.
     *
     * @param event The enum specifying the call control event.
     */
    protected void publishCallControlEvent(CallControlEvent event) {
        publishCallControlEvent(event, null);
    }

    /**
     * This is a convenience routine to provide a simple call control event with data associated with the parameters
     * key and value
     *
     * @param event The enum specifying the call control event.
     */
    protected void publishCallControlEvent(CallControlEvent event, String key, String value) {
        Bundle b = new Bundle(1);
        b.putString(key, value);
        publishCallControlEvent(event, b);
    }

    /**
     * Broadcasts ACTION_CALL_ERROR_EVENT with args as its only extras; null args sends the action
     * with no extras.
     */
    protected void publishCallErrorEvent(Bundle args) {
        Log.d(TAG, "JabberGuestCall callErrorEvent");
        if (mLBM == null) {
            return;
        }
        final Intent i = new Intent(ACTION_CALL_ERROR_EVENT);
        //Order is important here - we need to do the bundle first otherwise we could inadvertently
        //throw away data in the call error
        if (null != args) {
            // The bundle is the whole payload. No event-value extra is added, so receivers read
            // the ARG_*_LABEL keys directly.
            i.replaceExtras(args);
        }
        Runnable callErrorEventRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(i);
            }
        };
        fireRunnableOnMainThread(callErrorEventRunnable);

    }

    //Utility to run a command on the main thread if not already running on UI thread
    private void fireRunnableOnMainThread(Runnable r) {
        // Run inline on the main thread, the receivers have finished by the time the publish
        // method returns. From any other thread the broadcast is queued and the caller does not
        // wait for it.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    private boolean isValidToUri(Uri toUri) {
        if (toUri == null || toUri.getScheme() == null) {
            return false;
        }

        // Both "jabberguest" and "jabberc" pass. equals is case-sensitive, so "JabberGuest" as a
        // scheme is rejected.
        if (!"jabberguest".equals(toUri.getScheme()) && !"jabberc".equals(toUri.getScheme())) {
            return false;
        }

        return true;
    }

    /**
     * Throws IllegalArgumentException for a null URI or a scheme other than jabberguest or
     * jabberc, before any field is set.
     */
    protected JabberGuestCall(Context context, Uri toUri) {
        if (!isValidToUri(toUri))
            throw new IllegalArgumentException("toUri must be " +
                    "in the form of jabberguest://jabberguest.server.name?uri=user@example.com");
        mToUri = toUri;
        // This is null when the URI has no "uri" query parameter; the constructor does not reject
        // that case.
        mAddress = toUri.getQueryParameter("uri");

        String name = toUri.getQueryParameter("name");
        // An empty or missing "name" parameter falls back to the address.
        mToDisplayName = TextUtils.isEmpty(name) ? mAddress : name;
        // The handler is bound to the main looper so publish calls from any thread can post to it.
        // It must be set before any publish call.
        this.mHandler = new Handler(Looper.getMainLooper());
        // mState already starts as Disconnected, so this returns at the equality check: no
        // broadcast and no finish().
        setState(State.GuestCallStateDisconnected);

        // Rotation support
        mRotationManager = new RotationManager(context);

    }

    protected void init(Context context) {
        mRotationManager.enable();
    }

    /**
     * <p>Allows clients to turn off logging</p>
     */
    public void setGlobalLoggingEnabled(boolean enable) {
        Log.setGlobalLoggingEnable(enable);
    }

    /**
     * This must run before playKeyPadSound or setState can use audio; createInstance calls it
     * right after init.
     */
    protected void initTelephonyAudio(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Load audio file based on resource ID
        mSoundPool = new SoundPool(1, AUDIO_STREAM, 0);
        int sound = -1;
        for (TelephonyAudio n : TelephonyAudio.values()) {
            // load() returns an ID at once and decodes the sample in the background. A digit
            // played before its sample has loaded may give no sound.
            sound = mSoundPool.load(context, n.getAudioFileID(), 1);
            // Keys are char codes, e.g. '#' is stored under 35. Only the twelve TelephonyAudio
            // characters get an entry; the letters accepted by ALLOWED_DTMF have none.
            mSoundPoolMap.put(n.getCharacter(), sound);
        }
    }

    //Common interface where subclasses only override specific methods

    public abstract boolean canSwitchCamera();

    public abstract void switchCamera();

    public abstract void cancelAutoCall();

    /**
     * Sets the orientation of the captured video.  This will disable video rotation if the orientation is not auto.
     *
     * @param orientation the direction that the camera location is (direction of the camera when the device is 'right-side-up')
     */
    public void setCaptureOrientation(CaptureOrientation orientation){
        // auto re-enables the listener, whose enable() pushes the current display rotation at
        // once.
        if (orientation == CaptureOrientation.auto) {
            mRotationManager.enable();
        } else {
            // The listener is disabled first so sensor callbacks cannot overwrite the fixed value
            // passed below.
            mRotationManager.disable();
            int rotation;
            // These values follow the scale of Display.getRotation (Surface.ROTATION_0 = 0 through
            // ROTATION_270 = 3), the same scale RotationManager passes, so onRotationChanged sees
            // one encoding from both paths.
            switch (orientation) {
                case up:
                    rotation = 0;
                    break;
                case left:
                    rotation = 1;
                    break;
                case down:
                    rotation = 2;
                    break;
                case right:
                    rotation = 3;
                    break;
                default:
                    rotation = 0;
                    break;
            }
            onRotationChanged(rotation);
        }
    }

    public abstract boolean isFrontCamera();

    public abstract void preview();

    public abstract boolean start();

    public abstract void end();

    /**
     * Sets the descriptor for the TextureView for local or self video view. If there is no
     * video running in the View at this time, the 'current' display should fill it.
     *
     * If the Self View is desired to be invisible, pass null as param.
     *
     * @param selfTextureView the textureview to host the local view or null if no api
     */
    public void setSelfTextureView(TextureView selfTextureView) {
        setSelfTextureView(selfTextureView, null);
    }

    /**
     * Sets the descriptor for the TextureView for local or self video view. If there is no
     * video running in the View at this time, the 'current' display should fill it.
     * If the Self View is desired to be invisible, pass null as param.
     *
     * @param selfTextureView The textureview to host the local view or null if no api
     * @param cb If non-null then notify the client on the self-view events.
     */
    public abstract void setSelfTextureView(TextureView selfTextureView, RenderCallbacks cb);

    /**
     * Combined remote rendering target.  If a screen sharing is active it will be rendered in the remote host
     * instead of the remote video stream.
     *
     * @param remoteTextureView The textureview to host the local view or null if no call
     */
    public void setRemoteTextureView(TextureView remoteTextureView){
        setRemoteTextureView(remoteTextureView, null);
    }

    /**
     * Combined remote rendering target.  If a screen sharing is active it will be rendered in the remote host
     * instead of the remote video stream.
     *
     * @param remoteTextureView The textureview to host the local view or null if no call
     * @param cb If non-null then notify the client on the remote-view events.
     */
    public abstract void setRemoteTextureView(TextureView remoteTextureView, RenderCallbacks cb);

    /**
     * If screen sharing is active a sharing vlc-stream will be rendered to the remote rendering view rather than
     * the remote video stream.
     *
     * @param remoteTextureView The textureview to host the remote screen sharing stream or null if no call/sharing
     */
    public void setRemoteScreenShareTextureView(TextureView remoteTextureView){
        setRemoteScreenShareTextureView(remoteTextureView, null);
    }

    /**
     * If screen sharing is active a sharing vlc-stream will be rendered to the direct rendering view rather than
     * the remote video stream.  This interface allows clients to be notified of events as they happen in the direct view.
     *
     * @param remoteTextureView The textureview to host the remote screen sharing stream or null if no call/sharing
     * @param cb If non-null then notify the client on the remote screen sharing events.
     */
    public abstract void setRemoteScreenShareTextureView(TextureView remoteTextureView, RenderCallbacks cb);

    /**
     * <p> Get the state of this call instance.</p>
     *
     * @return the current state of this call.
     */
    public State getState() {
        synchronized (mStateLock) {
            return mState;
        }
    }
    
    protected final void setState(State newState) {
        synchronized (mStateLock) {
            // This runs before the equality check, so finish() and the end of rotation tracking
            // happen only on the Disconnecting to Disconnected step. A call that drops straight
            // from Connecting to Disconnected skips finish().
            if (newState == State.GuestCallStateDisconnected && mState == State.GuestCallStateDisconnecting) {
                finish();
            }
            if (newState == mState) {
                return;
            }
            Log.d(TAG, String.format("JabberGuestCall %s setState() %s => %s", this, this.mState, newState));
            mState = newState;
            // The start time is stamped only on entering Connected. A repeated Connected is
            // filtered out above, so the stamp is not reset mid-call.
            if (mState == State.GuestCallStateConnected) {
                mElapsedRealtimeAtStart = SystemClock.elapsedRealtime();
            }
            // The broadcast is sent inside the lock. On the main thread, receivers run before
            // setState returns.
            publishCallStateChanged(mState);
            // mAudioManager stays null until initTelephonyAudio runs, so earlier state changes
            // leave the audio mode alone. Connected selects MODE_IN_COMMUNICATION; every other
            // state goes back to MODE_NORMAL.
            if (mAudioManager != null)
                mAudioManager.setMode(mState == State.GuestCallStateConnected ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        }
    }

    public Uri getToUri() {
        return this.mToUri;
    }

    public abstract boolean isLocalVideoActive();

    public abstract boolean isRemoteVideoActive();

    public abstract boolean isRemoteScreenShareActive();

    public abstract boolean isVideoMuted();

    public abstract boolean isVideoControlEnabled();

    public abstract void muteVideo();

    public abstract void unmuteVideo();

    public abstract boolean isAudioMuted();

    public abstract void muteAudio();

    public abstract void unmuteAudio();

    public abstract void sendDigits(String digits);

    protected abstract void onRotationChanged(int cameraLocation);

    public abstract boolean isServerConfigPrepared();

    public abstract boolean isAutoCallPrepared();

    public abstract int getAutoCallDelayTime();

    /**
     * @return The stats of the call in a CallStatistics object, filled in
     *         by the current instance if there is one.
     */
    public synchronized CallStatistics getStatistics(){
        // A fresh snapshot is built on each call. Fields the subclass does not set keep their
        // initial values: -1, "" or 0.
        CallStatistics stats = new CallStatistics();

        stats.mElaspedRealtimeAtStart = mElapsedRealtimeAtStart;
        // Before the first Connected state, mElapsedRealtimeAtStart is 0, so mDuration is the time
        // since boot. Example: connected at 120000 ms and read at 185000 ms gives 65000 ms. The
        // count does not stop when the call ends.
        stats.mDuration = SystemClock.elapsedRealtime() - mElapsedRealtimeAtStart;

        // Session figures come from mInstance, the latest instance, while the timing fields above
        // come from this object.
        if (mInstance != null) {
            mInstance.setSessionStatistics(stats);
        }

        return stats;
    }

    /**
     * Lets the subclass fill in its session statistics.
     *
     * @param stats the CallStatistics to fill in.
     */
    protected abstract void setSessionStatistics(CallStatistics stats);

    /**
     * Returns the current name for the remote party.
     */
    public String getToDisplayName() {
        return this.mToDisplayName;
    }

    /**
     * Internal function to play an audio file based on the character tapped by the user
     */

    protected void playKeyPadSound(char ch) {
        if (mAudioManager != null && mSoundPoolMap != null) {
            int ringerMode = mAudioManager.getRingerMode();
            // Tones play only in RINGER_MODE_NORMAL; silent and vibrate modes just log.
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    Log.d(TAG, "Ringer is silent.");
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    Log.d(TAG, "Ringer is on vibrate.");
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    Integer audioFileID = mSoundPoolMap.get(ch);
                    if (audioFileID != null) {
                        playAudioFile(audioFileID, 0);
                    }
                    break;
            }
        }
    }

    private int playAudioFile(int sound, int loop) {
        int i = 0;
        if (mAudioManager != null && mSoundPool != null) {
            // Playing sound effect, at the stream's volume as a fraction of its maximum
            float streamVolume = (float) mAudioManager.getStreamVolume(JabberGuestCall.AUDIO_STREAM)
                    / mAudioManager.getStreamMaxVolume(JabberGuestCall.AUDIO_STREAM);
            // Uses priority 1, loop as given (0 plays once) and normal rate 1.0. Returns the
            // stream ID, or 0 when nothing was played or the audio objects are not set up.
            i = mSoundPool.play(sound, streamVolume, streamVolume, 1, loop, 1.0f);
        }
        return i;
    }

    public void audioRouteUpdated(AudioRouteType route) {
        if (route == null) {
            return;
        }
        Bundle b = new Bundle();
        // The route goes in as a Serializable under ARG_AUDIO_ROUTE_UPDATE_LABEL. A null route
        // publishes nothing.
        b.putSerializable(ARG_AUDIO_ROUTE_UPDATE_LABEL, route);
        publishCallControlEvent(CallControlEvent.audioRouteUpdated, b);
    }

    public abstract void acceptInvalidCertificate(String host, String server);

    public abstract void rejectInvalidCertificate();

    public abstract void registerContext(Context context);

    /**
     * <p>
     * Sets a custom name for the caller to be used when making a call
     * instead of the default name.
     * </p>
     *
     * @param CallerName The custom name for the caller
     */
    public abstract void setCallerName(String CallerName);

    /**
     * setState calls this on the Disconnecting to Disconnected step. An override needs
     * super.finish() for rotation tracking to stop.
     */
    protected void finish() {
        if (mRotationManager != null) {
            mRotationManager.disable();
        }
    }

    private class RotationManager extends OrientationEventListener {
        /**
         * -1 lies outside the 0..3 rotation range, so the first reading always counts as a change.
         */
        private int mCurrentRotation = -1;
        private WindowManager mWindowManager;

        public RotationManager(Context context) {
            super(context);
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Sensor callbacks arrive often; only a change in the display's rotation is passed on.
            int newRotation = mWindowManager.getDefaultDisplay().getRotation();
            if (newRotation != mCurrentRotation) {
                updateRotation(newRotation);
            }
        }

        @Override
        public void enable() {
            //make sure we call the full orientation processing method
            updateRotation(mWindowManager.getDefaultDisplay().getRotation());
            super.enable();
        }

        private void updateRotation(int newRotation){
            mCurrentRotation = newRotation;
            JabberGuestCall.this.onRotationChanged(mCurrentRotation);
        }
    }

}
