/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

import android.os.SystemClock;
import android.util.Log;

import com.cisco.jabber.jcf.impl.NativeSystemService;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import sun.misc.Unsafe;

/**
 * Stand-in for the native call module's guest call (ServiceFactory service 100001) and, through
 * JabberCRestServer, for the call server it talks to. Nothing here is a canned answer: the server
 * side comes from the settings file, and the rest from what the app sets and how long the call
 * has run.
 * <p>
 * Every command that changes the call runs as a step on the dispatcher (JcfDispatcher, the main
 * looper), after the commands before it; each step changes the call and then tells the observers,
 * in order, so a getter read in an observer gives the value the event is about. The server's and
 * the far end's answers come as later steps, after the delays in the settings:
 * <ul>
 * <li>setServerName/setToAddress: after delay.response the server presents its certificate chain
 * (an untrusted one goes to the system service for a decision first), then either prepares the
 * configuration of the link (remote display name, video control, configuration prepared, and an
 * auto call counting down if the link has one) or raises the error it would.</li>
 * <li>startCall: Connecting; after delay.response the server places the call (a busy link
 * raises SIP_ENDPOINT_BUSY and the call goes Disconnected); after delay.answer the far end
 * answers: Connected, its video and audio run, and a link that shares its screen starts sharing
 * after delay.screenShare.</li>
 * <li>endCall: Disconnecting, media stops; after delay.hangup Disconnected.</li>
 * </ul>
 * While their video is live, plain frames (one solid colour each: self view front camera green,
 * back camera orange, far end blue, shared screen grey) go into the render sinks, video.fps a
 * second. The video licence is a licence check: activateVideoLicense always refuses.
 */
public class JGCall {
    private static final String TAG = "JGCall";

    /** Audio goes in 20 ms packets, video in packets of up to 1200 bytes. */
    private static final int AUDIO_PACKETS_PER_SECOND = 50;
    private static final int VIDEO_PACKET_BITS = 1200 * 8;
    /** Video starts low and reaches the codec's bitrate over the first ten seconds. */
    private static final long VIDEO_RAMP_MS = 10000;
    private static final String DTMF_DIGITS = "0123456789*#ABCDabcd";

    /** The self view is captured landscape; turned up or down it is portrait. */
    private static final int CAPTURE_WIDTH = 320;
    private static final int CAPTURE_HEIGHT = 240;
    private static final int REMOTE_WIDTH = 640;
    private static final int REMOTE_HEIGHT = 360;
    private static final int SHARE_WIDTH = 640;
    private static final int SHARE_HEIGHT = 400;
    private static final int FRONT_CAMERA_COLOUR = 0x2E7D32;
    private static final int BACK_CAMERA_COLOUR = 0xEF6C00;
    private static final int REMOTE_COLOUR = 0x1565C0;
    private static final int SHARE_COLOUR = 0xCFD8DC;

    private static final Unsafe MEMORY = unsafe();

    private final List<JGCallObserver> mObservers = new CopyOnWriteArrayList<>();

    private String mServerName;
    private String mToAddress;
    private String mClientType;
    private String mClientId;
    private String mCallerName;
    /** The settings as read when the server was last dialled. */
    private JabberCRestServer mServer;
    /** Counts the changes of server or address, so an answer meant for an earlier one is dropped. */
    private int mSession;

    private JGCallState mCallState = JGCallState.NotInitialized;
    private boolean mCertificateAccepted;
    /** An untrusted chain waits for the decision on it. */
    private boolean mCertificatePresented;
    private boolean mServerConfigurationPrepared;
    private String mRemoteDisplayName;
    private boolean mVideoControlEnabled;
    private boolean mAutoCallPrepared;
    private boolean mAutoCallExecuted;
    private long mAutoCallAt;
    private boolean mRemoteScreenShareActive;
    private boolean mVideoInUnmuted;
    private boolean mAudioOutMuted;
    private boolean mVideoOutMuted;
    private String mSentDTMF = "";
    private boolean mFrontCamera = true;
    private JGOrientation mOrientation = JGOrientation.Unknown;
    private boolean mOnline = true;
    private boolean mSelfViewStarted;
    private JGRenderSink mSelfSink;
    private JGRenderSink mRemoteSink;
    private JGRenderSink mShareSink;
    private JGVideoLayout mSelfLayout;
    private JGVideoLayout mRemoteLayout;
    private JGVideoLayout mShareLayout;

    /**
     * Milliseconds of the current call: in all, while offline, sending audio and video, and
     * receiving the far end's shared screen.
     */
    private long mMediaClock;
    private long mCallMs;
    private long mCallOfflineMs;
    private long mAudioSentMs;
    private long mAudioSentOfflineMs;
    private long mVideoSentMs;
    private long mVideoSentOfflineMs;
    private long mShareMs;
    private long mShareOfflineMs;

    private final Runnable mPrepare = () -> prepare(false);
    private final Runnable mPlaceCall = () -> prepare(true);
    private final Runnable mAnswer = this::answer;
    private final Runnable mHangUp = () -> setCallState(JGCallState.Disconnected);
    private final Runnable mScreenShareStart = this::startScreenShare;
    private final Runnable mAutoCall = this::executeAutoCall;
    private final Runnable mFrameTick = this::renderFrames;

    JGCall() {
    }

    public void addObserver(JGCallObserver observer) {
        mObservers.add(observer);
    }

    public void removeObserver(JGCallObserver observer) {
        mObservers.remove(observer);
    }

    // The link dialled

    public void setServerName(String serverName) {
        mServerName = serverName;
        dial();
    }

    public void setToAddress(String toAddress) {
        mToAddress = toAddress;
        dial();
    }

    public void setClientType(String clientType) {
        mClientType = clientType;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    /**
     * The name the far end sees for this caller.
     */
    public void setCallerName(String callerName) {
        mCallerName = callerName;
    }

    /**
     * A new server or address drops what was prepared for the old one and asks the server again
     * once the server is known; it answers a missing address as an empty one. During a call it
     * counts from the next call on.
     */
    private void dial() {
        if (isCallUp()) {
            return;
        }
        mSession++;
        JcfDispatcher.cancel(mPrepare);
        JcfDispatcher.cancel(mAutoCall);
        mCertificateAccepted = false;
        mCertificatePresented = false;
        mServerConfigurationPrepared = false;
        mAutoCallPrepared = false;
        mAutoCallExecuted = false;
        if (mServerName != null) {
            mServer = JabberCRestServer.load();
            JcfDispatcher.post(mPrepare, mServer.delay("response"));
        }
    }

    /**
     * Asks the server for the link: it must answer, present a chain that is trusted or accepted,
     * and serve the link. While calling, the call is then placed.
     */
    private void prepare(final boolean calling) {
        if (calling && mCallState != JGCallState.Connecting) {
            return;
        }
        final JabberCRestServer server = settings();
        if (!server.answers(mServerName)) {
            fail(JabberCRestServer.noResponse(mServerName), calling);
            return;
        }
        if (!mCertificateAccepted) {
            if (mCertificatePresented) {
                return;
            }
            final int session = mSession;
            mCertificatePresented = ServerCertificate.presentIfUntrusted(server, mServerName,
                    accepted -> JcfDispatcher.post(() -> {
                        if (session != mSession) {
                            return;
                        }
                        // the decision carries on with what waited for it: the configuration, and
                        // the call if one was started meanwhile
                        mCertificatePresented = false;
                        mCertificateAccepted = accepted;
                        if (accepted) {
                            prepare(mCallState == JGCallState.Connecting);
                        } else if (mCallState == JGCallState.Connecting) {
                            setCallState(JGCallState.Disconnected);
                        }
                    }, 0));
            if (mCertificatePresented) {
                return;
            }
            mCertificateAccepted = true;
        }
        JabberCRestWaitError error = server.linkError(mServerName, mToAddress, calling);
        if (error != null) {
            fail(error, calling);
            return;
        }
        if (!mServerConfigurationPrepared) {
            configure(server, calling);
        }
        if (calling) {
            JcfDispatcher.cancel(mPlaceCall);
            Log.i(TAG, String.format("Calling %s on %s as %s (%s client %s)", mToAddress, mServerName,
                    mCallerName, mClientType, mClientId));
            JcfDispatcher.post(mAnswer, server.delay("answer"));
        }
    }

    private void fail(JabberCRestWaitError error, boolean calling) {
        List<JabberCRestWaitEvent> added = Collections.singletonList(new JabberCRestWaitEvent("error", error));
        tell(observer -> observer.OnEventChanged(added, Collections.<JabberCRestWaitEvent>emptyList()));
        if (calling) {
            setCallState(JGCallState.Disconnected);
        }
    }

    private void configure(JabberCRestServer server, boolean calling) {
        mServerConfigurationPrepared = true;
        mRemoteDisplayName = server.displayName(mServerName, mToAddress);
        tell(JGCallObserver::OnRemoteDisplayNameChanged);
        mVideoControlEnabled = server.allowsVideoControl(mServerName, mToAddress);
        tell(JGCallObserver::OnVideoControlEnabledChanged);
        tell(JGCallObserver::OnServerConfigurationPreparedChanged);
        int autoCallSeconds = server.autoCallSeconds(mServerName, mToAddress);
        if (autoCallSeconds > 0 && !calling) {
            mAutoCallPrepared = true;
            mAutoCallAt = SystemClock.uptimeMillis() + autoCallSeconds * 1000L;
            JcfDispatcher.post(mAutoCall, autoCallSeconds * 1000L);
            tell(JGCallObserver::OnAutoCallPreparedChanged);
        }
    }

    private void executeAutoCall() {
        mAutoCallPrepared = false;
        mAutoCallExecuted = true;
        tell(JGCallObserver::OnAutoCallExecutedChanged);
    }

    public boolean getServerConfigurationPrepared() {
        return mServerConfigurationPrepared;
    }

    public String getRemoteDisplayName() {
        return mRemoteDisplayName;
    }

    public boolean getVideoControlEnabled() {
        return mVideoControlEnabled;
    }

    public boolean getAutoCallPrepared() {
        return mAutoCallPrepared;
    }

    /**
     * @return the whole seconds left before the auto call, 0 when none is prepared
     */
    public int getAutoCallDelayTime() {
        if (!mAutoCallPrepared) {
            return 0;
        }
        return (int) ((mAutoCallAt - SystemClock.uptimeMillis() + 999) / 1000);
    }

    public boolean getAutoCallExecuted() {
        return mAutoCallExecuted;
    }

    public void cancelAutoCall() {
        run(this::cancelPreparedAutoCall);
    }

    private void cancelPreparedAutoCall() {
        if (mAutoCallPrepared) {
            JcfDispatcher.cancel(mAutoCall);
            mAutoCallPrepared = false;
            tell(JGCallObserver::OnAutoCallPreparedChanged);
        }
    }

    // The call

    public JGCallState getCallState() {
        return mCallState;
    }

    public void startCall() {
        run(() -> {
            if (isCallUp()) {
                return;
            }
            cancelPreparedAutoCall();
            setCallState(JGCallState.Connecting);
            JcfDispatcher.post(mPlaceCall, settings().delay("response"));
        });
    }

    public void endCall() {
        run(() -> {
            if (mCallState != JGCallState.Connecting && mCallState != JGCallState.Connected) {
                return;
            }
            JcfDispatcher.cancel(mPlaceCall);
            JcfDispatcher.cancel(mAnswer);
            JcfDispatcher.cancel(mScreenShareStart);
            setCallState(JGCallState.Disconnecting);
            if (mRemoteScreenShareActive) {
                mRemoteScreenShareActive = false;
                tell(JGCallObserver::OnRemoteScreenShareActiveChanged);
            }
            if (mVideoInUnmuted) {
                mVideoInUnmuted = false;
                tell(JGCallObserver::OnVideoInMuteStateChanged);
            }
            updateFrames();
            JcfDispatcher.post(mHangUp, settings().delay("hangup"));
        });
    }

    private void answer() {
        if (mCallState != JGCallState.Connecting) {
            return;
        }
        mCallMs = mCallOfflineMs = mAudioSentMs = mAudioSentOfflineMs = mVideoSentMs = mVideoSentOfflineMs = 0;
        mShareMs = mShareOfflineMs = 0;
        setCallState(JGCallState.Connected);
        mVideoInUnmuted = true;
        tell(JGCallObserver::OnVideoInMuteStateChanged);
        // the streams each way are up: their mute states stand from now on
        tell(JGCallObserver::OnAudioOutMuteStateChanged);
        tell(JGCallObserver::OnVideoOutMuteStateChanged);
        if (settings().sharesScreen(mServerName, mToAddress)) {
            JcfDispatcher.post(mScreenShareStart, settings().delay("screenShare"));
        }
        updateFrames();
    }

    private void startScreenShare() {
        if (mCallState == JGCallState.Connected) {
            countMedia();
            mRemoteScreenShareActive = true;
            tell(JGCallObserver::OnRemoteScreenShareActiveChanged);
            updateFrames();
        }
    }

    private boolean isCallUp() {
        return mCallState == JGCallState.Connecting || mCallState == JGCallState.Connected
                || mCallState == JGCallState.Disconnecting;
    }

    private void setCallState(JGCallState state) {
        countMedia();
        mCallState = state;
        tell(JGCallObserver::OnCallStateChanged);
    }

    public boolean getRemoteScreenShareActive() {
        return mRemoteScreenShareActive;
    }

    // Media

    public JGMuteState getAudioOutMuteState() {
        return mAudioOutMuted ? JGMuteState.Muted : JGMuteState.Unmuted;
    }

    public boolean getAudioOutMuted() {
        return mAudioOutMuted;
    }

    public void muteAudioOut(final boolean mute) {
        run(() -> {
            if (mute != mAudioOutMuted) {
                countMedia();
                mAudioOutMuted = mute;
                tell(JGCallObserver::OnAudioOutMuteStateChanged);
            }
        });
    }

    public JGMuteState getVideoOutMuteState() {
        return mVideoOutMuted ? JGMuteState.Muted : JGMuteState.Unmuted;
    }

    public boolean getVideoOutMuted() {
        return mVideoOutMuted;
    }

    public void muteVideoOut(final boolean mute) {
        run(() -> {
            if (mute != mVideoOutMuted) {
                countMedia();
                mVideoOutMuted = mute;
                tell(JGCallObserver::OnVideoOutMuteStateChanged);
                updateFrames();
            }
        });
    }

    /**
     * @return whether the far end's video comes in
     */
    public boolean getVideoInUnmuted() {
        return mVideoInUnmuted;
    }

    /**
     * Sends the DTMF digits (0-9, *, #, A-D) among the given ones, during a call; the observers
     * then read them from getSentDTMF.
     */
    public void sendDTMF(final String digits) {
        run(() -> {
            StringBuilder sent = new StringBuilder();
            for (char digit : digits.toCharArray()) {
                if (DTMF_DIGITS.indexOf(digit) >= 0) {
                    sent.append(digit);
                }
            }
            if (mCallState == JGCallState.Connected && sent.length() > 0) {
                mSentDTMF = sent.toString();
                tell(JGCallObserver::OnSentDTMFChanged);
            }
        });
    }

    public String getSentDTMF() {
        return mSentDTMF;
    }

    public boolean getCanSwitchCamera() {
        return true;
    }

    public boolean getIsFrontCamera() {
        return mFrontCamera;
    }

    public void switchCamera() {
        run(() -> {
            mFrontCamera = !mFrontCamera;
            tell(JGCallObserver::OnCameraSwitchedChanged);
        });
    }

    /**
     * Turns the captured video: up or down it is portrait.
     */
    public void setOrientation(JGOrientation orientation) {
        mOrientation = orientation;
    }

    /**
     * While offline, the call stays up but no packets get through: the far end's video stops and
     * what is sent counts as lost.
     */
    public void updateNetworkStatus(JGNetworkStatus status) {
        countMedia();
        mOnline = status != JGNetworkStatus.Offline;
        updateFrames();
    }

    /**
     * Always refuses: the video licence stays not activated.
     */
    public void activateVideoLicense() {
        Log.i(TAG, "Video licence activation refused");
    }

    public boolean getVideoLicenseActivated() {
        return false;
    }

    // Video

    public void setSelfRenderSink(JGRenderSink sink, JGVideoLayout layout) {
        mSelfSink = sink;
        mSelfLayout = layout;
        updateFrames();
    }

    public void setRemoteRenderSink(JGRenderSink sink, JGVideoLayout layout) {
        mRemoteSink = sink;
        mRemoteLayout = layout;
        updateFrames();
    }

    /**
     * The sink for the far end's shared screen, fed while it shares.
     */
    public void setRemoteScreenShareRenderSink(JGRenderSink sink, JGVideoLayout layout) {
        mShareSink = sink;
        mShareLayout = layout;
        updateFrames();
    }

    public void startSelfView() {
        mSelfViewStarted = true;
        updateFrames();
    }

    public void stopSelfView() {
        mSelfViewStarted = false;
        updateFrames();
    }

    /**
     * @return whether the self view shows the camera: started and video not muted
     */
    public boolean getSelfVideoActive() {
        return mSelfViewStarted && !mVideoOutMuted;
    }

    private boolean isSelfVideoLive() {
        return mSelfSink != null && getSelfVideoActive();
    }

    private boolean isRemoteVideoLive() {
        return mRemoteSink != null && mCallState == JGCallState.Connected && mVideoInUnmuted && mOnline;
    }

    private boolean isScreenShareLive() {
        return mShareSink != null && mRemoteScreenShareActive && mOnline;
    }

    private int selfWidth() {
        return isPortrait() ? CAPTURE_HEIGHT : CAPTURE_WIDTH;
    }

    private int selfHeight() {
        return isPortrait() ? CAPTURE_WIDTH : CAPTURE_HEIGHT;
    }

    private boolean isPortrait() {
        return mOrientation == JGOrientation.Up || mOrientation == JGOrientation.Down;
    }

    private void renderFrames() {
        boolean self = isSelfVideoLive();
        boolean remote = isRemoteVideoLive();
        boolean share = isScreenShareLive();
        if (self) {
            render(mSelfSink, JGRenderType.Self, mSelfLayout, selfWidth(), selfHeight(),
                    mFrontCamera ? FRONT_CAMERA_COLOUR : BACK_CAMERA_COLOUR);
        }
        if (remote) {
            render(mRemoteSink, JGRenderType.Remote, mRemoteLayout, REMOTE_WIDTH, REMOTE_HEIGHT, REMOTE_COLOUR);
        }
        if (share) {
            render(mShareSink, JGRenderType.ScreenShare, mShareLayout, SHARE_WIDTH, SHARE_HEIGHT, SHARE_COLOUR);
        }
        if (self || remote || share) {
            JcfDispatcher.post(mFrameTick, 1000 / settings().framesPerSecond());
        }
    }

    /**
     * Restarts the frames from now; they stop by themselves when no video is live.
     */
    private void updateFrames() {
        JcfDispatcher.cancel(mFrameTick);
        JcfDispatcher.post(mFrameTick, 0);
    }

    /**
     * Hands the sink one I420 frame of the colour, in native memory for the time of the call.
     */
    private static void render(JGRenderSink sink, JGRenderType type, JGVideoLayout layout,
                               int width, int height, int rgb) {
        int r = (rgb >> 16) & 0xff;
        int g = (rgb >> 8) & 0xff;
        int b = rgb & 0xff;
        int lumaSize = width * height;
        int chromaSize = lumaSize / 4;
        int size = lumaSize + 2 * chromaSize;
        long frame = MEMORY.allocateMemory(size);
        try {
            MEMORY.setMemory(frame, lumaSize, (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b));
            MEMORY.setMemory(frame + lumaSize, chromaSize, (byte) Math.round(128 - 0.169 * r - 0.331 * g + 0.5 * b));
            MEMORY.setMemory(frame + lumaSize + chromaSize, chromaSize,
                    (byte) Math.round(128 + 0.5 * r - 0.419 * g - 0.081 * b));
            sink.render(type, layout, width, height, 0, 0, height - 1, width - 1, frame, size);
        } finally {
            MEMORY.freeMemory(frame);
        }
    }

    private static Unsafe unsafe() {
        try {
            java.lang.reflect.Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // Statistics

    /**
     * Adds the time since the last count to the call's media times; called before anything they
     * depend on changes.
     */
    private void countMedia() {
        long now = SystemClock.uptimeMillis();
        if (mCallState == JGCallState.Connected) {
            long ms = now - mMediaClock;
            long offlineMs = mOnline ? 0 : ms;
            mCallMs += ms;
            mCallOfflineMs += offlineMs;
            if (!mAudioOutMuted) {
                mAudioSentMs += ms;
                mAudioSentOfflineMs += offlineMs;
            }
            if (!mVideoOutMuted) {
                mVideoSentMs += ms;
                mVideoSentOfflineMs += offlineMs;
            }
            if (mRemoteScreenShareActive) {
                mShareMs += ms;
                mShareOfflineMs += offlineMs;
            }
        }
        mMediaClock = now;
    }

    public JGAudioStatistics getAudioStatistics() {
        countMedia();
        JabberCRestServer server = settings();
        int bitrate = server.bitrate("audio");
        boolean connected = mCallState == JGCallState.Connected;
        JGAudioStatistics statistics = new JGAudioStatistics();
        statistics.count(server.codec("audio", JGCodecStatistics.TYPE_AUDIO), AUDIO_PACKETS_PER_SECOND,
                mCallMs, mCallOfflineMs, mAudioSentMs, mAudioSentOfflineMs,
                connected && mOnline ? bitrate : 0, connected && !mAudioOutMuted ? bitrate : 0,
                connected && !mOnline, connected && mOnline ? server.delay("response") : 0);
        return statistics;
    }

    public JGVideoStatistics getVideoStatistics() {
        countMedia();
        JabberCRestServer server = settings();
        int bitrate = server.bitrate("video");
        int rampedBitrate = (int) (bitrate * Math.min(mCallMs, VIDEO_RAMP_MS) / VIDEO_RAMP_MS);
        boolean connected = mCallState == JGCallState.Connected;
        boolean sending = connected && !mVideoOutMuted;
        int fps = server.framesPerSecond();
        JGVideoStatistics statistics = new JGVideoStatistics();
        statistics.count(server.codec("video", JGCodecStatistics.TYPE_VIDEO), bitrate * 1000.0 / VIDEO_PACKET_BITS,
                mCallMs, mCallOfflineMs, mVideoSentMs, mVideoSentOfflineMs,
                connected && mOnline ? rampedBitrate : 0, sending ? rampedBitrate : 0,
                connected && !mOnline, connected && mOnline ? server.delay("response") : 0);
        statistics.frames(connected && mOnline ? fps : 0, REMOTE_WIDTH, REMOTE_HEIGHT,
                sending ? fps : 0, selfWidth(), selfHeight());
        return statistics;
    }

    /**
     * The far end's shared screen, as received: counted as its video is, from its own codec
     * (share.codec), while it shares.
     */
    public JGVideoStatistics getScreenShareStatistics() {
        countMedia();
        JabberCRestServer server = settings();
        int bitrate = server.bitrate("share");
        boolean receiving = mCallState == JGCallState.Connected && mRemoteScreenShareActive;
        JGVideoStatistics statistics = new JGVideoStatistics();
        statistics.count(server.codec("share", JGCodecStatistics.TYPE_VIDEO), bitrate * 1000.0 / VIDEO_PACKET_BITS,
                mShareMs, mShareOfflineMs, 0, 0, receiving && mOnline ? bitrate : 0, 0, receiving && !mOnline, 0);
        statistics.frames(receiving && mOnline ? server.framesPerSecond() : 0, SHARE_WIDTH, SHARE_HEIGHT, 0, 0, 0);
        return statistics;
    }

    // Dispatching

    private JabberCRestServer settings() {
        if (mServer == null) {
            mServer = JabberCRestServer.load();
        }
        return mServer;
    }

    private static void run(Runnable step) {
        JcfDispatcher.post(step, 0);
    }

    /**
     * Drops everything still to come: a newer call replaces this one.
     */
    void release() {
        mSession++;
        mObservers.clear();
        mSelfSink = mRemoteSink = mShareSink = null;
        for (Runnable step : new Runnable[]{mPrepare, mPlaceCall, mAnswer, mHangUp, mScreenShareStart,
                mAutoCall, mFrameTick}) {
            JcfDispatcher.cancel(step);
        }
    }

    private void tell(Consumer<JGCallObserver> event) {
        for (JGCallObserver observer : mObservers) {
            event.accept(observer);
        }
    }
}
