package com.cisco.jabber.guest;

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
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.cisco.jabber.guest.jcf.JcfJabberGuestCall;
import com.cisco.jabber.guest.util.Log;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

public abstract class JabberGuestCall {
    public static final String TAG = "JabberGuestSDK";
    private static final IntentFilter DEFAULT_INTENT_FILTER = new IntentFilter();
    public static final String ACTION_INSTANCE_AVAILABLE = "jgsdkInstanceAvailable";
    public static final String ACTION_CALL_STATE_CHANGED = "jgsdkCallStateChanged";
    public static final String ACTION_CALL_CONTROL_EVENT = "jgsdkCallControlEvent";
    public static final String ACTION_CALL_ERROR_EVENT = "jgsdkCallErrorEvent";

    /**
     * Field key value for the State argument when watching
     * {@link #ACTION_CALL_STATE_CHANGED} Broadcasts.
     *
     * @see State
     */
    public static final String ARG_CALL_STATE_VALUE = "jgsdkCallStateValue";

    /**
     * Field key value for the CallControlEvent argument when watching
     * {@link #ACTION_CALL_CONTROL_EVENT} Broadcasts.
     *
     * @see CallControlEvent
     */
    public static final String ARG_CALL_CONTROL_EVENT_VALUE = "jgsdkCallControlEventValue";

    /**
     * Bundle key value for the DTMF digit sent argument when watching
     * {@link #ACTION_CALL_CONTROL_EVENT} Broadcasts. The value will be a single
     * {@link String} such as 1, #, *.
     */
    public static final String ARG_DTMF_SENT = "dtmf-sent";

    /**
     * Bundle key value for the Category argument when watching
     * {@link #ACTION_CALL_ERROR_EVENT} Broadcasts. The value will be a single
     * {@link String} such as pcisip-error-sip.
     */
    public static final String ARG_CATEGORY_LABEL = "category";

    /**
     * Bundle key value for the Code argument when watching
     * {@link #ACTION_CALL_ERROR_EVENT} Broadcasts. The value will be a single
     * {@link Integer} such as 7002.
     */
    public static final String ARG_CODE_LABEL = "code";

    /**
     * Bundle key value for the Message argument when watching
     * {@link #ACTION_CALL_ERROR_EVENT} Broadcasts. The value will be a single
     * {@link String} such as: Please check credentials.
     */
    public static final String ARG_INTERNAL_MESSAGE_LABEL = "message";

    /**
     * Bundle key value for the User Message argument when watching
     * {@link #ACTION_CALL_ERROR_EVENT} Broadcasts. The value will be a single
     * {@link String} such as: Please check credentials.
     */
    public static final String ARG_USER_MESSAGE_LABEL = "userMessage";

    /**
     * Bundle key value for the User Title argument when watching
     * {@link #ACTION_CALL_ERROR_EVENT} Broadcasts. The value will be a single
     * {@link String}.
     */
    public static final String ARG_USER_TITLE_LABEL = "userTitle";

    /**
     * Bundle key value for the AUDIO_ROUTE argument when watching
     * {@link #ACTION_CALL_CONTROL_EVENT} Broadcasts. The value will be a
     * serialized enum of {@link AudioRouteType}.
     */
    public static final String ARG_AUDIO_ROUTE_UPDATE_LABEL = "AudioRoute";

    /**
     * Audio Stream is used to control sound.
     */
    public static final int AUDIO_STREAM = AudioManager.STREAM_VOICE_CALL;

    static {
        // These four actions are exactly the set registerReceiver accepts.
        DEFAULT_INTENT_FILTER.addAction(ACTION_INSTANCE_AVAILABLE);
        DEFAULT_INTENT_FILTER.addAction(ACTION_CALL_CONTROL_EVENT);
        DEFAULT_INTENT_FILTER.addAction(ACTION_CALL_STATE_CHANGED);
        DEFAULT_INTENT_FILTER.addAction(ACTION_CALL_ERROR_EVENT);
    }

    /**
     * State provides a list of possible response values that can be received
     * from Call state related events.
     */
    public enum State {
        /**
         * JabberGuestCall is disconnected
         */
        GuestCallStateDisconnected,

        /**
         * JabberGuestCall is connecting
         */
        GuestCallStateConnecting,

        /**
         * JabberGuestCall is connected
         */
        GuestCallStateConnected,

        /**
         * JabberGuestCall is disconnecting
         */
        GuestCallStateDisconnecting,

        /**
         * JabberGuestCall is not yet initialized
         */
        GuestCallStateNotInitialized;

        /**
         * True for Connecting, Connected and Disconnecting; createInstance refuses to replace an
         * instance in any of these. False for Disconnected and NotInitialized.
         */
        public boolean isActive() {
            return this == GuestCallStateConnecting
                    || this == GuestCallStateConnected
                    || this == GuestCallStateDisconnecting;
        }
    }

    /**
     * CallControlEvent provides a list of possible response values that can be
     * received from Call stage related events.
     */
    public enum CallControlEvent {
        audioMuted,
        audioUnmuted,
        videoMuted,
        videoUnmuted,
        dtmfSent,
        streamsUpdated,
        audioRouteUpdated,
        cameraSwitched
    }

    /**
     * Possible Camera orientation
     */
    public enum CaptureOrientation {
        /**
         * Enables auto orientation
         */
        auto,
        /**
         * Set Orientation up
         */
        up,
        /**
         * Set Orientation left
         */
        left,
        /**
         * Set Orientation down
         */
        down,
        /**
         * Set Orientation right
         */
        right,
    }

    /**
     * Possible local Audio Route
     */
    public enum AudioRouteType {
        /**
         * Enables Loudspeaker of the phone
         */
        speaker(R.string.jgsdk_speaker, R.drawable.jgsdk_ic_menu_speaker),
        /**
         * Enables attached headset
         */
        earphone(R.string.jgsdk_earphone, R.drawable.jgsdk_ic_menu_earphone),
        /**
         * Enables paired bluetooth
         */
        bluetooth(R.string.jgsdk_bluetooth, R.drawable.jgsdk_ic_menu_bluetooth);

        /**
         * Android string and drawable resource IDs for the route's label and icon.
         */
        final int label;
        final int drawable;

        AudioRouteType(int label, int drawable) {
            this.label = label;
            this.drawable = drawable;
        }
    }

    /**
     * Inner, non-static class, so each object needs an enclosing JabberGuestCall; getStatistics
     * supplies it.
     */
    public class CallStatistics {
        public CallStatistics() {
            /*
             * Make ungot values more obvious to consumer.
             */
            this.audioReceiveCodecPayloadType = -1;
            // The constructor repeats the field initializers, and both must change together. -1
            // and "" mark values never reported. Counters not listed here default to 0, which
            // cannot be told apart from a reported 0.
            this.audioReceiveCodecName = "";
            this.audioTransmitCodecPayloadType = -1;
            this.audioTransmitCodecName = "";
            this.videoReceiveCodecPayloadType = -1;
            this.videoReceiveCodecName = "";
            this.videoReceiveFramesPerSecond = -1;
            this.videoReceiveFrameHeight = -1;
            this.videoReceiveFrameWidth = -1;
            this.videoTransmitCodecPayloadType = -1;
            this.videoTransmitCodecName = "";
            this.videoTransmitFramesPerSecond = -1;
            this.videoTransmitFrameHeight = -1;
            this.videoTransmitFrameWidth = -1;
        }

        @Override
        public String toString() {
            StringBuilder out = new StringBuilder();
            out.append("Current Call Statistics:");
            out.append("\n");
            // Every declared field is printed, so new fields show up without changes here. The
            // order follows getDeclaredFields, which the Java API does not guarantee to be
            // declaration order.
            for (Field f : getClass().getDeclaredFields()) {
                out.append(f.getName());
                out.append("=");
                try {
                    out.append(f.get(this));
                } catch (IllegalArgumentException e) {
                    out.append("Unknown");
                } catch (IllegalAccessException e) {
                    out.append("Unknown");
                }
                out.append("\n");
            }
            out.append("\n");
            return out.toString();
        }

        /**
         * Last Reported Audio Receive Codec name.
         */
        public String audioReceiveCodecName = "";
        /**
         * Last Reported Audio Receive Payload Type.
         */
        public int audioReceiveCodecPayloadType = -1;
        /**
         * Last Reported Audio Receive Codec Type.
         */
        public int audioReceiveCodecType;
        /**
         * Last Reported Audio Receive Codec Clock Rate.
         */
        public int audioReceiveCodecClockRate;
        /**
         * Last Reported Audio Receive Packets Received.
         */
        public int audioReceivePacketsReceived;
        /**
         * Last Reported Audio Receive Packets Lost.
         */
        public int audioReceivePacketsLost;
        /**
         * Last Reported Audio Receive Percent Lost.
         */
        public float audioReceivePercentLost;
        /**
         * Last Reported Audio Receive Cumulative Percent Lost.
         */
        public float audioReceiveCumPercentLost;
        /**
         * Last Reported Audio Receive Bit Rate.
         */
        public int audioReceiveBitrate;
        /**
         * Last Reported Audio Receive Jitter.
         */
        public int audioReceiveJitter;
        /**
         * Last Reported Audio Transmit Codec name.
         */
        public String audioTransmitCodecName = "";
        /**
         * Last Reported Audio Transmit Payload Type.
         */
        public int audioTransmitCodecPayloadType = -1;
        /**
         * Last Reported Audio Transmit Codec Type.
         */
        public int audioTransmitCodecType;
        /**
         * Last Reported Audio Transmit Codec Clock Rate.
         */
        public int audioTransmitCodecClockRate;
        /**
         * Last Reported Audio Transmit Packets Sent.
         */
        public int audioTransmitSentPackets;
        /**
         * Last Reported Audio Transmit Packets Received.
         */
        public int audioTransmitPacketsReceived;
        /**
         * Last Reported Audio Transmit Packets Lost.
         */
        public int audioTransmitPacketsLost;
        /**
         * Last Reported Audio Transmit Percent Lost.
         */
        public float audioTransmitPercentLost;
        /**
         * Last Reported Audio Transmit Cumulative Percent Lost.
         */
        public float audioTransmitCumPercentLost;
        /**
         * Last Reported Audio Transmit Bit Rate.
         */
        public int audioTransmitBitrate;
        /**
         * Last Reported Audio Transmit Jitter.
         */
        public int audioTransmitJitter;
        /**
         * Last Reported Audio Transmit Round Trip.
         */
        public int audioTransmitRoundTrip;

        /**
         * Last Reported Video Receive Codec name.
         */
        public String videoReceiveCodecName = "";
        /**
         * Last Reported Video Receive Payload Type.
         */
        public int videoReceiveCodecPayloadType = -1;
        /**
         * Last Reported Video Receive Codec Type.
         */
        public int videoReceiveCodecType;
        /**
         * Last Reported Video Receive Codec Clock Rate.
         */
        public int videoReceiveCodecClockRate;
        /**
         * Last Reported Video Receive Packets Received.
         */
        public int videoReceivePacketsReceived;
        /**
         * Last Reported Video Receive Packets Lost.
         */
        public int videoReceivePacketsLost;
        /**
         * Last Reported Video Receive Percent Lost.
         */
        public float videoReceivePercentLost;
        /**
         * Last Reported Video Receive Cumulative Percent Lost.
         */
        public float videoReceiveCumPercentLost;
        /**
         * Last Reported Video Receive Bit Rate.
         */
        public int videoReceiveBitrate;
        /**
         * Last Reported Video Receive Jitter.
         */
        public int videoReceiveJitter;
        /**
         * Last Reported Video Receive Frame Per Seconds.
         */
        public float videoReceiveFramesPerSecond = -1;
        /**
         * Last Reported Video Receive Frame Number Displayed Height.
         */
        public int videoReceiveFrameHeight = -1;
        /**
         * Last Reported Video Receive Frame Number Displayed Width.
         */
        public int videoReceiveFrameWidth = -1;

        /**
         * Last Reported Video Transmit Codec name.
         */
        public String videoTransmitCodecName = "";
        /**
         * Last Reported Video Transmit Payload Type.
         */
        public int videoTransmitCodecPayloadType = -1;
        /**
         * Last Reported Video Transmit Codec Type.
         */
        public int videoTransmitCodecType;
        /**
         * Last Reported Video Transmit Codec Clock Rate.
         */
        public int videoTransmitCodecClockRate;
        /**
         * Last Reported Video Transmit Packets Sent.
         */
        public int videoTransmitSentPackets;
        /**
         * Last Reported Video Transmit Packets Received.
         */
        public int videoTransmitPacketsReceived;
        /**
         * Last Reported Video Transmit Packets Lost.
         */
        public int videoTransmitPacketsLost;
        /**
         * Last Reported Video Transmit Percent Lost.
         */
        public float videoTransmitPercentLost;
        /**
         * Last Reported Video Transmit Cumulative Percent Lost.
         */
        public float videoTransmitCumPercentLost;
        /**
         * Last Reported Video Transmit Bit Rate.
         */
        public int videoTransmitBitrate;
        /**
         * Last Reported Video Transmit Jitter.
         */
        public int videoTransmitJitter;
        /**
         * Last Reported Video Transmit Round Trip.
         */
        public int videoTransmitRoundTrip;
        /**
         * Last Reported Video Transmit Frame Per Seconds.
         */
        public float videoTransmitFramesPerSecond = -1;
        /**
         * Last Reported Video Transmit Frame Number Displayed Height.
         */
        public int videoTransmitFrameHeight = -1;
        /**
         * Last Reported Video Transmit Frame Number Displayed Width.
         */
        public int videoTransmitFrameWidth = -1;

        /**
         * The elapsed realtime value when the call connected
         */
        public long mElaspedRealtimeAtStart;

        /**
         * The duration of the call in Milliseconds since the call connected.
         */
        public long mDuration;

    }
    /*
     * Audio routing support
     */
    protected static AudioRouteManager mAudioRoutingInstance = null;

    /**
     * Null until the first createInstance.
     */
    public static AudioRouteManager getAudioRouteManager() {
        return mAudioRoutingInstance;
    }

    /**
     * The current {@link JabberGuestCall#State} this instance is in
     */
    protected State mState = State.GuestCallStateDisconnected;
    /**
     * Guards mState: mState itself is reassigned, so it cannot serve as the lock.
     */
    private final Object mStateLock = new Object();
    /**
     * The current {@link Uri mToUri} for the call for the instance
     */
    protected Uri mToUri = null;
    protected String mAddress = null;
    private String mToDisplayName = null;
    /**
     * The current StreamID for the instance, used by the Soundpool
     */
    protected int mCurrentStreamID = 0;
    /**
     * Instance of the Android AudioManager
     */
    protected AudioManager mAudioManager;
    /**
     * Instance of the Android SoundPool
     */
    protected SoundPool mSoundPool;
    /**
     * List of Audio DTMF stored for use with Keypad press
     */
    protected SparseIntArray mSoundPoolMap = new SparseIntArray(ALLOWED_DTMF.length());

    /**
     * Static, so one callback serves every instance; registering again replaces it.
     */
    protected static JabberGuestInvalidCertificateCallback mJGSDKInvalidCertCallback = null;

    public interface JabberGuestInvalidCertificateCallback {
        void onInvalidCertificate(String accountID, String issuedTo, String issuedBy, String fingerPrint, List<String> validationErrors, String expirationDate, List<String> keyUsage, boolean selfSigned);
    }

    /**
     * RotationManager is used to adjust the screen rotation for self view
     * automatically.
     */
    private class RotationManager extends OrientationEventListener {

        /**
         * Starts at -1, which matches no Surface.ROTATION_* value, so the first reading always
         * passes the change check.
         */
        private WindowManager mWindowManager;
        private int mCurrentRotation = -1;

        public RotationManager(Context context) {
            super(context);
            mWindowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // The sensor angle is ignored. Only a change in display rotation
            // (Surface.ROTATION_0..270) is forwarded, so onRotationChanged sees each rotation once
            // rather than on every sensor event.
            int rotation = mWindowManager.getDefaultDisplay().getRotation();
            if (rotation != mCurrentRotation) {
                updateRotation(rotation);
            }
        }

        @Override
        public void enable() {
            // Pushes the current display rotation before listening starts. Fixed orientations call
            // onRotationChanged directly and do not update mCurrentRotation, so without this push
            // a return to auto would keep the fixed value until the device turns.
            updateRotation(mWindowManager.getDefaultDisplay().getRotation());
            super.enable();
        }

        private void updateRotation(int rotation) {
            mCurrentRotation = rotation;
            onRotationChanged(mCurrentRotation);
        }
    }

    private RotationManager mRotationManager = null;
    protected Handler mHandler;
    /**
     * Created lazily by the first registerReceiver and kept for the process. Until some receiver
     * has registered, every publish method returns without broadcasting, so earlier events are
     * lost. ACTION_INSTANCE_AVAILABLE is the exception: it is replayed at registration.
     */
    private static LocalBroadcastManager mLBM;
    private long mElapsedRealtimeAtStart;

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        registerReceiver(context, receiver, DEFAULT_INTENT_FILTER);
    }

    /**
     * Every action in the filter must be one of the four SDK actions, or IllegalArgumentException
     * is thrown before anything is registered. A filter with no actions passes the check.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Iterator<String> actionsIter = filter.actionsIterator();
        while (actionsIter.hasNext()) {
            String action = actionsIter.next();
            if (!action.equals(ACTION_INSTANCE_AVAILABLE) && !action.equals(ACTION_CALL_STATE_CHANGED) && !action.equals(ACTION_CALL_CONTROL_EVENT)
                    && !action.equals(ACTION_CALL_ERROR_EVENT)) {
                throw new IllegalArgumentException(
                        "Provided filter must only contain supported values");
            }
        }
        Log.d(TAG, "registerReceiver " + receiver.toString());
        Context appContext = context.getApplicationContext();
        if (null == mLBM) {
            mLBM = LocalBroadcastManager.getInstance(appContext);
        }
        mLBM.registerReceiver(receiver, filter);

        // A receiver registered after createInstance still learns of the current instance. The
        // call is made directly on the caller's thread with the application context, not through
        // the broadcast manager.
        if (filter.matchAction(ACTION_INSTANCE_AVAILABLE) && null != mInstance) {
            receiver.onReceive(appContext, new Intent(ACTION_INSTANCE_AVAILABLE));
        }
    }

    /**
     * Calling this before any registration does nothing.
     */
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        Log.d(TAG, "unregisterReceiver " + receiver.toString());
        if (null != mLBM) {
            mLBM.unregisterReceiver(receiver);
        }
    }

    private void publishNewInstanceAvailable() {
        Log.d(TAG, "JabberGuestCall newInstanceAvailable");
        if (null == mLBM) {
            return;
        }
        final Intent intent = new Intent(ACTION_INSTANCE_AVAILABLE);
        Runnable newInstanceRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(intent);
            }
        };
        fireRunnableOnMainThread(newInstanceRunnable);
    }

    private void publishCallStateChanged(State state) {
        Log.d(TAG, String.format("JabberGuestCall callStateChanged %s", state));
        if (null == mLBM) {
            return;
        }
        // Only the current instance, or any instance while mInstance is null, broadcasts state
        // changes. An instance still being built inside createInstance is not yet mInstance, so
        // its state changes are dropped while an older instance is stored.
        if (mInstance != this && mInstance != null) {
            return;
        }
        final Intent intent = new Intent(ACTION_CALL_STATE_CHANGED);
        intent.putExtra(ARG_CALL_STATE_VALUE, state);
        Runnable callStateChangedRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(intent);
            }
        };
        fireRunnableOnMainThread(callStateChangedRunnable);
    }

    protected void publishCallControlEvent(CallControlEvent event, Bundle extras) {
        Log.d(TAG, String.format("JabberGuestCall callControlEvent %s", event));
        if (null == mLBM) {
            return;
        }
        final Intent intent = new Intent(ACTION_CALL_CONTROL_EVENT);
        if (extras != null) {
            // replaceExtras discards all extras already on the intent. The event value is
            // therefore put after it; reversing the two lines would lose
            // ARG_CALL_CONTROL_EVENT_VALUE whenever extras are given.
            intent.replaceExtras(extras);
        }
        intent.putExtra(ARG_CALL_CONTROL_EVENT_VALUE, event);
        Runnable callControlEventRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(intent);
            }
        };
        fireRunnableOnMainThread(callControlEventRunnable);
    }

    protected void publishCallControlEvent(CallControlEvent event) {
        publishCallControlEvent(event, null);
    }

    /**
     * Wraps one string extra, such as ARG_DTMF_SENT with a digit.
     */
    protected void publishCallControlEvent(CallControlEvent event, String name, String value) {
        Bundle extras = new Bundle(1);
        extras.putString(name, value);
        publishCallControlEvent(event, extras);
    }

    /**
     * No event value is added; receivers read the ARG_* error keys from the extras.
     */
    protected void publishCallErrorEvent(Bundle extras) {
        Log.d(TAG, "JabberGuestCall callErrorEvent");
        if (mLBM == null) {
            return;
        }
        final Intent intent = new Intent(ACTION_CALL_ERROR_EVENT);
        if (extras != null) {
            intent.replaceExtras(extras);
        }
        Runnable callErrorEventRunnable = new Runnable() {
            @Override
            public void run() {
                mLBM.sendBroadcastSync(intent);
            }
        };
        fireRunnableOnMainThread(callErrorEventRunnable);
    }

    /**
     * On the main thread the broadcast is delivered synchronously, before the publish method
     * returns. From any other thread it is posted and delivered later, after the caller has moved
     * on, so receivers may see a state that has already changed again.
     */
    private void fireRunnableOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    /**
     * This is the protected constructor. This constructor is used by
     * {@link #createInstance(Context, Uri)} when given a valid
     * <code>toURI</code>
     *
     * @param context
     * @param toUri
     * @throws IllegalArgumentException if <code>toUri</code> is not in the correct format
     */
    protected JabberGuestCall(Context context, Uri toUri) {
        // Only the scheme is checked, and it must be jabberguest or jabberc. A URI without a "uri"
        // parameter is accepted and leaves mAddress null.
        if (!isValidToUri(toUri)) {
            throw new IllegalArgumentException("toUri must be in the form of jabberguest://jabberguest.server.name?uri=user@example.com");
        }
        mToUri = toUri;
        mAddress = toUri.getQueryParameter("uri");
        String displayName = toUri.getQueryParameter("name");
        // The display name falls back to the address. If both parameters are absent it is null.
        mToDisplayName = TextUtils.isEmpty(displayName) ? mAddress : displayName;

        // Bound to the main looper whatever thread runs the constructor, so posted broadcasts
        // always reach receivers on the main thread.
        mHandler = new Handler(Looper.getMainLooper());

        // mState already starts as Disconnected, so this returns at the equal-state check without
        // publishing or touching the audio mode.
        this.setState(State.GuestCallStateDisconnected);
        // Created disabled; init enables it once createInstance has built the instance.
        mRotationManager = new RotationManager(context);
    }

    private boolean isValidToUri(Uri toUri) {
        boolean result = true;
        if ((toUri == null) || (toUri.getScheme() == null)) {
            return false;
        }

        if (!"jabberguest".equals(toUri.getScheme())) {
            if (!"jabberc".equals(toUri.getScheme())) {
                result = false;
            }
        }
        return result;
    }

    protected void init(Context context) {
        mRotationManager.enable();
    }

    protected void initTelephonyAudio(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // At most one stream plays at a time. load returns a sound ID at once while decoding
        // continues in the background, so a tone requested right after creation may not sound.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);

        int soundID = -1;
        for (TelephonyAudio entry : TelephonyAudio.values()) {
            soundID = mSoundPool.load(context, entry.getAudioFileID(), 1);
            mSoundPoolMap.put(entry.getCharacter(), soundID);
        }
    }

    public static Uri createUri(String serverName, String uri, String displayName) {
        Uri.Builder builder = new Uri.Builder().scheme("jabberguest").authority(serverName).appendQueryParameter("uri", uri);
        if (!TextUtils.isEmpty(displayName)) {
            builder.appendQueryParameter("name", displayName);
        }
        return builder.build();
    }

    protected static JabberGuestCall mInstance = null;

    /**
     * Method used to create an instance of {@link JabberGuestCall}
     *
     * @param context
     *            Application Context
     * @param toUri
     *            A Uri in the form of
     *            jabberguest://jabberguest.example.com?uri=user@example.com
     * @return an Instance of the JabberGuestCall library.
     */
    public static synchronized JabberGuestCall createInstance(Context context, Uri toUri) {
        // An existing instance may be replaced only when Disconnected or NotInitialized. The three
        // isActive states throw.
        if (mInstance != null) {
            switch (mInstance.getState()) {
                case GuestCallStateDisconnecting:
                case GuestCallStateConnecting:
                case GuestCallStateConnected:
                    throw new IllegalStateException("Cannot create new JabberGuestCall instance until the existing instance has been ended.");
                default:
                    // Allow this to work.
            }
        }
        // 1. call is over.
        // 2. attempt to start another call.
        // 3. release and clear SoundPool;
        if (mInstance != null) {
            // Instances stored by this method have been through initTelephonyAudio, so mSoundPool
            // is set here. The old pool is released before the new instance loads its own tones.
            mInstance.mSoundPool.release();
            mInstance.mSoundPoolMap.clear();
        }

        // The order is construct, enable rotation (pushing the current rotation to the subclass),
        // load tones, then announce. Receivers hear of the instance only after it is set up.
        // Because this method is synchronized, getInstance blocks until it finishes.
        mInstance = JcfJabberGuestCall.createInstance(context, toUri);
        mInstance.init(context);
        mInstance.initTelephonyAudio(context);

        // Created once with the application context and kept across all later instances, before
        // receivers hear of the instance.
        if (null == mAudioRoutingInstance) {
            mAudioRoutingInstance = new AudioRouteManager(context.getApplicationContext());
        }
        mInstance.publishNewInstanceAvailable();

        return mInstance;
    }

    /**
     * Method used to get the current instance of {@link JabberGuestCall}, to
     * instantiate an instance of {@link JabberGuestCall} see
     * {@link #createInstance(Context, Uri)}
     *
     * @return a <code>mInstance</code> of the {@link JabberGuestCall} library.
     */
    public static synchronized JabberGuestCall getInstance() {
        return mInstance;
    }

    /**
     * Whether there is a camera that supports switching
     *
     * @return a boolean indicating whether a camera can be switched.
     */
    public abstract boolean canSwitchCamera();

    /**
     * Using this method will switch the capture camera to alternative camera
     * available in the device.
     */
    public abstract void switchCamera();

    /**
     * Allow fixed orientation to be used with camera.
     *
     * @param rotation
     *            The set rotation.
     * @see CaptureOrientation
     */
    public void setCaptureOrientation(CaptureOrientation rotation) {
        // auto turns the listener back on. Any other value turns it off and applies a fixed
        // rotation: up 0, left 90, down 180, right 270. A null rotation throws
        // NullPointerException at the switch.
        if (rotation == CaptureOrientation.auto) {
            mRotationManager.enable();
        } else {
            mRotationManager.disable();
            int rotationOverride = 0;
            switch (rotation) {
                default:
                case up:
                    rotationOverride = Surface.ROTATION_0;
                    break;
                case left:
                    rotationOverride = Surface.ROTATION_90;
                    break;
                case down:
                    rotationOverride = Surface.ROTATION_180;
                    break;
                case right:
                    rotationOverride = Surface.ROTATION_270;
                    break;
            }
            onRotationChanged(rotationOverride);
        }
    }

    /**
     * Whether the active camera is front camera.
     *
     * @return if the active camera is front camera, return true, else return
     *         false;
     */
    public abstract boolean isFrontCamera();

    /**
     * The self view will be displayed on local video view without sending to
     * the peer.
     */
    public abstract void preview();

    /**
     * Start a {@link JabberGuestCall}
     *
     * @return true if the call is started.
     */
    public abstract boolean start();

    /**
     * Method used to end a JabberGuestCall. See {@link State#isActive()} in order to
     * understand the good time to call this method.
     */
    public abstract void end();

    /**
     * Sets the current TextureView that will be used for rendering video
     *
     * @param textureView
     *            Video will be rendered to this TextureView
     */
    public void setSelfTextureView(TextureView textureView) {
        setSelfTextureView(textureView, null);
    }

    /**
     * Sets the current TextureView that will be used for rendering video
     *
     * @param textureView
     *            Video will be rendered to this TextureView
     * @param renderCallbacks
     *            Callbacks to use for notifications about surface view updates.
     */
    public abstract void setSelfTextureView(TextureView textureView, RenderCallbacks renderCallbacks);

    /**
     * Sets the current TextureView that will be used for rendering video
     *
     * @param textureView
     *            Video will be rendered to this TextureView
     */
    public void setRemoteTextureView(TextureView textureView) {
        setRemoteTextureView(textureView, null);
    }

    /**
     * Sets the current TextureView that will be used for rendering video
     *
     * @param textureView
     *            Video will be rendered to this TextureView
     * @param renderCallbacks
     *            Callbacks to use for notifications about surface view updates.
     */
    public abstract void setRemoteTextureView(TextureView textureView, RenderCallbacks renderCallbacks);

    /**
     * Get current state of {@link JabberGuestCall}
     *
     * @return State of {@link JabberGuestCall}
     */
    public State getState() {
        synchronized (mStateLock) {
            return mState;
        }
    }

    /**
     * Obtain the Destination URI for the current JabberGuestCall instance.
     *
     * @return A URI in the format: jabberguest://jabberguest.example.com?uri=user@example.com
     */
    public Uri getToUri() {
        return mToUri;
    }

    /**
     * Checks to see if Local Video is Active
     *
     * @return whether local video is active
     */
    public abstract boolean isLocalVideoActive();

    /**
     * Checks to see if Remote Video is Active
     *
     * @return whether remote video is active
     */
    public abstract boolean isRemoteVideoActive();

    /**
     * Query the current mute state for Video.
     *
     * @return whether video is muted
     */
    public abstract boolean isVideoMuted();

    /**
     * Mute Video from being transmitted
     *
     * Broadcasts ACTION_CALL_CONTROL_EVENT CallControlEvent.videoMuted when mute completes
     */
    public abstract void muteVideo();

    /**
     * Unmute Video so it can be transmitted.
     *
     * Broadcasts ACTION_CALL_CONTROL_EVENT CallControlEvent.videoUnmuted when unmute completes
     */
    public abstract void unmuteVideo();

    /**
     * Query the current mute state for audio.
     *
     * @return whether audio is muted
     */
    public abstract boolean isAudioMuted();

    /**
     * Mute audio sent to the Remote Endpoint.
     *
     * Broadcasts ACTION_CALL_CONTROL_EVENT CallControlEvent.audioMuted when mute completes
     */
    public abstract void muteAudio();

    /**
     * Unmute audio so it can be transmitted to the Remote Endpoint.
     *
     * Broadcasts ACTION_CALL_CONTROL_EVENT CallControlEvent.audioUnmuted when unmute completes
     */
    public abstract void unmuteAudio();

    /**
     * API to send DTMF digits to the peer in the call.
     *
     * Broadcasts ACTION_CALL_CONTROL_EVENT CallControlEvent.dtmfSent when the DTMF has been sent
     *
     * @param digits
     *            The string containing the digits to send
     */
    public abstract void sendDigits(String digits);

    /**
     * Triggered when camera rotation is changed so platform can take whatever
     * action is required to ensure the correct orientation for the remote
     * user.
     *
     * @param rotation
     *            New rotation of self view.
     */
    protected abstract void onRotationChanged(int rotation);

    /**
     * API to get the current call statistics.
     *
     * @return CallStatistics data structure will be provided with data relating
     *         to the active call
     */
    public synchronized CallStatistics getStatistics() {
        // mElapsedRealtimeAtStart stays 0 until the first Connected state. Before that, mDuration
        // equals the time since boot; for example 3,600,000 means one hour of uptime, not one hour
        // of call.
        CallStatistics callStatistics = new CallStatistics();
        callStatistics.mElaspedRealtimeAtStart = mElapsedRealtimeAtStart;
        callStatistics.mDuration = android.os.SystemClock.elapsedRealtime() - mElapsedRealtimeAtStart;
        // The data comes from the current instance, which may not be this one if getStatistics is
        // called on an older instance.
        if (mInstance != null) {
            mInstance.setSessionStatistics(callStatistics);
        }
        return callStatistics;
    }

    /**
     * API to get the current call statistics.
     *
     * @param statistics
     *            A statistics data structure will be filled in to provide data
     *            relating to the active call
     */
    protected abstract void setSessionStatistics(CallStatistics statistics);

    /**
     * Update the call state for the current JabberGuestCall instance.
     *
     * @param state
     *            new state from the beginning of a call up to the disconnecting
     */
    protected final void setState(State state) {
        // finish runs only when Disconnected follows Disconnecting, and this check comes before
        // the equal-state return. A jump from Connected straight to Disconnected does not call
        // finish, so the rotation listener stays enabled.
        synchronized (mStateLock) {
            if (state == State.GuestCallStateDisconnected && mState == State.GuestCallStateDisconnecting) {
                this.finish();
            }
            if (state == mState) {
                return;
            }
            Log.d(TAG, String.format("JabberGuestCall %s setState() %s => %s", this, mState, state));
            mState = state;
            // Re-entering Connected resets the start time, so mDuration counts from the latest
            // connection only.
            if (mState == State.GuestCallStateConnected) {
                mElapsedRealtimeAtStart = android.os.SystemClock.elapsedRealtime();
            }
            // The broadcast is sent inside the synchronized block. On the main thread receivers
            // therefore run while the lock is held and before the audio mode below is updated.
            publishCallStateChanged(mState);

            if (null != mAudioManager) {
                // MODE_IN_COMMUNICATION is used only while Connected; every other state, including
                // Connecting and Disconnecting, sets MODE_NORMAL. mAudioManager is null until
                // initTelephonyAudio, so states set before that leave the mode untouched.
                mAudioManager.setMode(mState == State.GuestCallStateConnected ? AudioManager.MODE_IN_COMMUNICATION
                        : AudioManager.MODE_NORMAL);
            }
        }
    }

    /**
     * Obtain the Display name for the destination (recipient) of the current JabberGuestCall
     *
     * @return the display name associated with the recipient for the current JabberGuestCall.
     */
    public String getToDisplayName() {
        return mToDisplayName;
    }

    /**
     * Cache of telephony dtmf sounds.
     */
    protected enum TelephonyAudio {
        /**
         * Each entry ties a raw tone resource to the key character that plays it.
         * initTelephonyAudio loads them all in declaration order.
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

        TelephonyAudio(int audioFileID, char character) {
            mAudioFileID = audioFileID;
            mCharacter = character;
        }

        public char getCharacter() {
            return mCharacter;
        }

        public int getAudioFileID() {
            return mAudioFileID;
        }
    }

    /**
     * Plays the keypad tone for the given key when the ringer mode is normal.
     *
     * @param key
     *            the keypad character pressed
     */
    protected void playKeyPadSound(char key) {
        // Tones play only in RINGER_MODE_NORMAL; silent and vibrate only log.
        if (null != mAudioManager && null != mSoundPoolMap) {
            int ringerMode = mAudioManager.getRingerMode();
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_SILENT:
                    Log.d(TAG, "Ringer is silent.");
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    Log.d(TAG, "Ringer is on vibrate.");
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    // The char is used as an int key. SparseIntArray.get returns an int, 0 when
                    // the key has no tone; letters A-D, for example, have none.
                    Integer soundID = mSoundPoolMap.get(key);
                    if (null != soundID) {
                        playAudioFile(soundID, 0);
                    }
                    break;
            }
        }
    }

    private int playAudioFile(int audioID, int loop) {
        int streamID = 0;
        if (null != mAudioManager && null != mSoundPool) {
            // Priority 1, loop count from the caller (0 plays once), rate 1f is normal speed.
            // Returns 0 when no pool or audio manager is set.
            // SoundPool takes a volume from 0 to 1: the stream's volume over its maximum.
            float volume = (float) mAudioManager.getStreamVolume(AUDIO_STREAM) / mAudioManager.getStreamMaxVolume(AUDIO_STREAM);
            streamID = mSoundPool.play(audioID, volume, volume, 1, loop, 1f);
        }
        return streamID;
    }

    /**
     * A-D in either case are valid for sending, but have no local tone in TelephonyAudio.
     */
    protected static final String ALLOWED_DTMF = "1234567890#*ABCDabcd";

    protected static boolean isValidDTMF(char key) {
        return ALLOWED_DTMF.indexOf(key) >= 0;
    }

    public static boolean instanceExists() {
        return mInstance != null;
    }

    /**
     * This method is used to update the caller of the changes in the routing
     *
     * @param type
     *            {@link AudioRouteType} is the type of Audio Router
     */
    public void audioRouteUpdated(AudioRouteType type) {
        // A null route is ignored and no event is sent.
        if (type == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_AUDIO_ROUTE_UPDATE_LABEL, type);
        publishCallControlEvent(CallControlEvent.audioRouteUpdated, bundle);
    }

    /**
     * Registers a callback handler for invalid certificate Rejection / Acceptance back to the SDK.
     *
     * @param certificateCallback
     */
    public static void registerInvalidCertificateHandler(final JabberGuestInvalidCertificateCallback certificateCallback) {
        mJGSDKInvalidCertCallback = certificateCallback;
    }

    /**
     * Removes a callback handler for invalid certificate Rejection / Acceptance back to the SDK.
     *
     * @param certificateCallback
     */
    public static void unregisterInvalidCertificateHandler(final JabberGuestInvalidCertificateCallback certificateCallback) {
        // A null argument clears whatever callback is registered. A different callback leaves the
        // current one in place.
        if ((certificateCallback == mJGSDKInvalidCertCallback) || (null == certificateCallback)) {
            mJGSDKInvalidCertCallback = null;
        }
    }

    /**
     * The application has answered the request to continue with an invalid TLS
     * Certificate and is requesting to proceed.
     *
     * @param domainURL
     *            For which certificate is accept
     * @param fingerPrint
     *            The fingerprint that was provided to the invalid callback
     */
    public abstract void acceptInvalidCertificate(String domainURL, String fingerPrint);

    /**
     * The application has answered the request to continue with an invalid TLS
     * Certificate and has refused.
     */
    public abstract void rejectInvalidCertificate();

    /**
     * Set the main application context
     *
     * @param context
     */
    public abstract void registerContext(Context context);

    /**
     * The flag persists in private SharedPreferences and nothing here clears it. checkActivation
     * returns false from then on. apply writes to disk asynchronously.
     */
    public static void disableVideoLicenseActivation(Context context){
        Log.d(TAG, "setVideoLicenseIsDisabled");
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_VIDEO_LICENSE, Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean(VIDEO_LICENSE_IS_DISABLE, true).apply();
        Log.d(TAG, String.format("%s=%b", VIDEO_LICENSE_IS_DISABLE, true));
    }

    /** Shared preference for the video license. **/
    protected static final String PREF_VIDEO_LICENSE = "JabberGuestVideoLicense";
    /**
     * This string is the stored preference key. Changing its spelling would make existing stored
     * flags unreadable.
     */
    protected static final String VIDEO_LICENSE_IS_DISABLE = "VideoLicenseIsDiabled";
    /**
     * Returns true, meaning activation may proceed, when the context is null or the flag was never
     * set.
     */
    protected static boolean checkActivation(Context context){
        if(context != null){
            Log.d(TAG, "checkActivation");
            SharedPreferences sharedPref = context.getSharedPreferences(PREF_VIDEO_LICENSE, Context.MODE_PRIVATE);
            boolean isDisabled = sharedPref.getBoolean(VIDEO_LICENSE_IS_DISABLE, false);
            Log.d(TAG, String.format("%s=%b", VIDEO_LICENSE_IS_DISABLE, isDisabled));
            return !sharedPref.getBoolean(VIDEO_LICENSE_IS_DISABLE, false);
        } else {
            Log.w(TAG, "Applicaton context is null, skip Video license check");
            return true;
        }
    }

    /**
     * This method is invoked when the JabberGuestCall is ending.
     * If overridden, methods in the superclass should be invoked.
     */
    protected void finish() {
        // Subclasses overriding this must call super, or the rotation listener stays enabled after
        // the call ends.
        if (mRotationManager != null) {
            mRotationManager.disable();
        }
    }
}
