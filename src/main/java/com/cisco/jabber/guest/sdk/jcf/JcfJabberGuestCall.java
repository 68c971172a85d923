package com.cisco.jabber.guest.sdk.jcf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cisco.jabber.guest.sdk.JabberGuestCall;
import com.cisco.jabber.guest.sdk.R;
import com.cisco.jabber.guest.sdk.RenderCallbacks;
import com.cisco.jabber.guest.api.CSFLogHelper;
import com.cisco.jabber.guest.api.RenderSink;
import com.cisco.jabber.guest.sdk.util.Log;
import com.cisco.jabber.jcf.AcceptInvalidCertOption;
import com.cisco.jabber.jcf.InvalidCertReason;
import com.cisco.jabber.jcf.InvalidCertificateCallback;
import com.cisco.jabber.jcf.InvalidCertificateCallbackResponse;
import com.cisco.jabber.jcf.InvalidCertificateHandler;
import com.cisco.jabber.jcf.JGAudioStatistics;
import com.cisco.jabber.jcf.JGCall;
import com.cisco.jabber.jcf.JGCallObserver;
import com.cisco.jabber.jcf.JGCodecStatistics;
import com.cisco.jabber.jcf.JGMuteState;
import com.cisco.jabber.jcf.JGNetworkStatus;
import com.cisco.jabber.jcf.JGOrientation;
import com.cisco.jabber.jcf.JGVideoLayout;
import com.cisco.jabber.jcf.JGVideoStatistics;
import com.cisco.jabber.jcf.JabberCRestErrorCategory;
import com.cisco.jabber.jcf.JabberCRestWaitError;
import com.cisco.jabber.jcf.JabberCRestWaitEvent;
import com.cisco.jabber.jcf.JcfDispatcher;
import com.cisco.jabber.jcf.ServiceFactory;
import com.cisco.jabber.jcf.SystemService;
import com.cisco.jabber.app.cert.CertValidation;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Guest call.
 */
public class JcfJabberGuestCall extends JabberGuestCall {
    private final static boolean ATTACH_DEBUGGER = false;
    /**
     * Launches the gdbserver binary from the app's lib directory, attached to this process's pid
     * over the TCP port given in the command; a failure to launch is only logged and never thrown.
     */
    private static void attachGdbServer(final Context context) {
        try {
            // The binary path is the parent of the files directory plus "/lib/gdbserver", and
            // stderr is merged into stdout; the started Process is not kept, so nothing waits on
            // it or stops it.
            new ProcessBuilder()
                    .command(
                            context.getFilesDir().getParent() + "/lib/gdbserver",
                            "tcp:5039",
                            "--attach",
                            "" + android.os.Process.myPid()
                    )
                    .redirectErrorStream(true)
                    .start();
        } catch (IOException e) {
            Log.e("JabberGuestSDK", "IOException failed to start gdbserver");
        }
    }

    /**
     * Name of the preferences file that maps a certificate's referenceID to the exact certificate
     * text the user accepted, written in acceptInvalidCertificate and read in OnInvalidCert.
     */
    private static final String SHARED_PREFS_FILE = "JcfJabberGuestCall";
    /**
     * Opened near the end of the constructor, after the certificate callback is registered, so
     * OnInvalidCert relies on no certificate event arriving before that point.
     */
    private SharedPreferences mSharedPrefs;

    /**
     * One layout shared by the self, remote and screen-share sinks, each time any of them is
     * registered with the service.
     */
    private static final JGVideoLayout RENDER_SINK_LAYOUT = JGVideoLayout.I420;

    /**
     * The three sinks live as long as the instance; the texture-view setters swap the view and
     * listener on the same object and register it again, instead of creating a new sink.
     */
    private final RenderSink mRemoteRenderSink = new RenderSink();
    private final RenderSink mSelfRenderSink = new RenderSink();
    private final RenderSink mRemoteScreenShareRenderSink = new RenderSink();

    /**
     * Static, so it holds at most one pending native answer across all instances; it is set in
     * OnInvalidCert and nulled by whichever of accept or reject runs first, which makes a second
     * answer do nothing.
     */
    private static InvalidCertificateCallbackResponse mJCFInvalidCertCallbackResponse = null;

    /**
     * The authority of the call URI, given to the service as the server name once in the
     * constructor.
     */
    private String mServer;

    /**
     * end() sets this to null after unregistering the receiver, so later activation checks and the
     * license callback fall back to mRecentActiveViewContext.
     */
    private Context mApplicationContext;

    /** Set by end() and cleared by setSelfTextureView, when a preview shows the call again. */
    private boolean mEnded;

    /**
     * Static and set only by registerContext; createVideoLicenseDlg casts it to Activity, so the
     * registered context must be an Activity for the license dialog to appear.
     */
    private static Context mRecentActiveViewContext = null;

    /**
     * Set to null once unregistered, by end() or by the next instance's constructor, and the null
     * checks there keep it from being unregistered twice.
     */
    private NetworkReceiver mNetworkReceiver;

    /**
     * Connectivity reduced to three cases; only moves between them are reported to the service.
     */
    private enum NetworkState {
        WifiConnected,
        MobileConnected,
        Disconnected
    }
    /**
     * Null until the constructor's first reading, which makes that first reading always report a
     * status.
     */
    private NetworkState mNetworkState;

    /**
     * Ignores the intent's contents and reads the active network again, so every connectivity
     * broadcast reaches the same path as the constructor's first check.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCurrentNetworkState();
        }
    }

    /**
     * Taken from the SystemService in the constructor; used to register and unregister the
     * certificate callback and to clear the native certificate cache.
     */
    private InvalidCertificateHandler mJCFInvalidCertHandler;

    /**
     * True from the moment a certificate needs a decision until accept or reject runs; while it is
     * true a wanted license dialog is deferred, not shown.
     */
    private boolean mInvalidCertDlgOnScreen = false;
    /**
     * Guarded by lockVideoLicenseDelayed; set when the license dialog was wanted during a
     * certificate decision and consumed by acceptInvalidCertificate, which shows the dialog then.
     */
    private boolean mVideoLicenseDelayed = false;
    /**
     * Guarded by lockVideoLicenseDlgOnScreen; set by createVideoLicenseDlg and cleared only by the
     * dialog's dismiss, so at most one dialog is requested at a time.
     */
    private boolean mVideoLicenseDlgOnScreen = false;

    /**
     * Native callback for a server certificate the native layer did not accept; every path ends in
     * accept or reject, at once or later through the client.
     */
    private InvalidCertificateCallback mJCFInvalidCertCallback =
            new InvalidCertificateCallback() {
                @Override
                public void OnInvalidCert(String certFingerprint,
                                          String identifierToDisplay,
                                          String certSubjectCN,
                                          String referenceID,
                                          List<InvalidCertReason> invalidReason,
                                          String subjectCertificateData,
                                          List<String> intermediateCACertificateData,
                                          boolean allowUserToAccept,
                                          boolean persistAcceptedDecision,
                                          InvalidCertificateCallbackResponse response) {
                    //keep the response so the certificate can be accepted or rejected later
                    mJCFInvalidCertCallbackResponse = response;

                    // Raised before any check, so a start() or setSelfTextureView arriving while
                    // the client decides defers the license dialog; accept and reject both lower
                    // it.
                    mInvalidCertDlgOnScreen = true;
                    // First, validate the certificate cert against the built in store.
                    List<String> certificateChain = new LinkedList<>();
                    // The chain passed to validation is ordered subject first, then the
                    // intermediates in the order the native layer supplied them.
                    certificateChain.add(subjectCertificateData);
                    certificateChain.addAll(intermediateCACertificateData);
                    // A result of 0 counts as passing; such a certificate is accepted without
                    // asking anyone and cached by acceptInvalidCertificate.
                    if (CertValidation.verifyCertificate(certificateChain.toArray(new String[0]), referenceID) == 0) {
                        // If validation passes, cache the certificate immediately.
                        acceptInvalidCertificate(referenceID, subjectCertificateData);
                    }
                    else {
                        //check if the certificate is already accepted or not
                        Log.i("JabberGuestSDK", "Invalid Cert: " + referenceID + " ; " + certSubjectCN);
                        // An unknown referenceID yields "", and the whole certificate text must
                        // match, so a different certificate under the same referenceID is not
                        // accepted from the cache and goes to the client.
                        String acceptedInvalidCert = mSharedPrefs.getString(referenceID, "");
                        if (acceptedInvalidCert.equals(subjectCertificateData)) {
                            acceptInvalidCertificate(referenceID, subjectCertificateData);
                        }
                        else {
                            //let the client decide whether to accept the certificate
                            if (mJGSDKInvalidCertCallback != null) {
                                // Reasons are passed to the client as enum names rather than the
                                // native enum type.
                                List<String> strInvalidReason = new LinkedList<>();
                                for (InvalidCertReason reason: invalidReason) {
                                    strInvalidReason.add(reason.name());
                                }
                                // The native response stays pending in
                                // mJCFInvalidCertCallbackResponse until the client calls
                                // acceptInvalidCertificate or rejectInvalidCertificate.
                                JcfJabberGuestCall.mJGSDKInvalidCertCallback.onInvalidCertificate(certFingerprint, identifierToDisplay,
                                        certSubjectCN, referenceID, strInvalidReason,
                                        subjectCertificateData, intermediateCACertificateData,
                                        allowUserToAccept);
                                // The client is still told about the certificate, but the call is
                                // rejected at once, which ends and finishes it.
                                if (!allowUserToAccept) {
                                    // Cancel automatically if not allowed to accept
                                    rejectInvalidCertificate();
                                }
                            }
                            else {
                                // With no client callback set, nobody can accept the certificate,
                                // so it is rejected at once and the call ends.
                                rejectInvalidCertificate();
                            }
                        }
                    }
                }
            };

    static {
        // Loaded once in the static initializer, in the listed sequence, before any instance
        // exists or any native service call is made.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("rendersink");
        System.loadLibrary("cryptox");
        System.loadLibrary("sslx");
        System.loadLibrary("srtp");
        System.loadLibrary("cpve-opensource");
        System.loadLibrary("cpve");
        System.loadLibrary("JCF");
        System.loadLibrary("csfloghelper");
    }

    /**
     * Fetched once in the constructor; every query and command of this class goes through it.
     */
    private final JGCall mService;

    /**
     * Creates a new instance.
     *
     * @return an instance
     */
    public static JcfJabberGuestCall createInstance(final Context context, final Uri toUri) {
        // The constructor must run on the main thread, or it throws IllegalStateException before
        // registering anything.
        return new JcfJabberGuestCall(context, toUri);
    }

    /**
     * Added to mService in the constructor and removed in finish(), so callbacks stop reaching an
     * instance once a newer one is created or the call is rejected.
     */
    private final JGCallObserver mObserver = new BaseJGCallObserver() {
        @Override
        public void OnEventChanged(final List<JabberCRestWaitEvent> added,
                                   final List<JabberCRestWaitEvent> removed) {
            // Only the first added event is examined and the removed list is ignored, so added
            // must hold at least one event.
            final JabberCRestWaitEvent event = added.get(0);
            Log.d("JabberGuestSDK",
                    String.format("OnEventChanged: %s", event.getEvent()));
            // Only "error" and "bye" events build an error bundle; any other event is logged and
            // nothing more.
            if (event.getEvent().compareTo("error") == 0 ||
                    event.getEvent().compareTo("bye") == 0) {
                final JabberCRestWaitError error = event.getError();

                final int code = error.getCode();
                final String message = error.getMessage();

                // These defaults stay when the error has no category or its category has no case
                // below, since the switch has no default branch; the bundle then carries category
                // 0 and the no-response message.
                long categoryvalue = 0;
                int messageresourceid = R.string.jgsdk_call_server_no_response;
                final JabberCRestErrorCategory category = error.getCategory();
                if (category != null) {
                    // Each case picks a user-facing message and records the category's numeric
                    // value; several categories share a message, e.g. HTTP_ERROR and NET_ERROR
                    // both give jgsdk_error_networking.
                    switch (category) {
                        case UNKNOWN_ERROR:
                            messageresourceid = R.string.jgsdk_error_unknown;
                            categoryvalue = category.getCValue();
                            break;

                        case HTTP_ERROR:
                        case NET_ERROR:
                            messageresourceid = R.string.jgsdk_error_networking;
                            categoryvalue = category.getCValue();
                            break;

                        case SIP_ERROR: {
                            messageresourceid = R.string.jgsdk_error_server;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case SIP_ENDPOINT_BUSY: {
                            messageresourceid = R.string.jgsdk_error_destination_busy;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case MEDIAGATEWAY_ALLOCATION_FAILED: {
                            messageresourceid = R.string.jgsdk_error_server_busy;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case MEDIAGATEWAY_ICE_FAILED: {
                            messageresourceid = R.string.jgsdk_error_networking_between_device;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case LINK_NOT_FOUND_ERROR: {
                            messageresourceid = R.string.jgsdk_error_link_not_found;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case LINK_DISABLED_ERROR: {
                            messageresourceid = R.string.jgsdk_error_link_disabled;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case LINK_NOT_VALID_YET_ERROR: {
                            messageresourceid = R.string.jgsdk_error_link_not_active;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case LINK_EXPIRED_ERROR: {
                            messageresourceid = R.string.jgsdk_error_link_expired;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case INVALID_SIP_URI:
                        case BLANK_SIP_URI: {
                            messageresourceid = R.string.jgsdk_error_link_invalid;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case MEDIAGATEWAY_UNDEFINED:
                        case ROAP_EXCEPTION:
                        case BLANK_SDP: {
                            messageresourceid = R.string.jgsdk_error_server;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case SIP_CONFIGURATION_ERROR: {
                            messageresourceid = R.string.jgsdk_error_server;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case INVALID_CALL_STATE: {
                            messageresourceid = R.string.jgsdk_error_invalid_call_state;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case TURN_CRED_ACQUIRE_FAILED: {
                            messageresourceid = R.string.jgsdk_error_turn_cred_acquire_failed;
                            categoryvalue = category.getCValue();
                            break;
                        }
                        case INVALID_API_VERSION_ERROR:
                        case UNSUPPORTED_API_VERSION_ERROR: {
                            messageresourceid = R.string.jgsdk_error_server_api_version_failed;
                            categoryvalue = category.getCValue();
                            break;
                        }
                    }
                }
                // The title comes from the state at the moment the error arrives: an error while
                // Connecting or Disconnected gives "call not completed", while Connected,
                // Disconnecting or NotInitialized gives "call dropped".
                int titleresourceid = -1;
                if (mState == State.GuestCallStateDisconnected || mState == State.GuestCallStateConnecting) {
                    titleresourceid = R.string.jgsdk_call_not_completed;
                } else {
                    titleresourceid = R.string.jgsdk_call_dropped;
                }

                // The bundle carries both the raw server code and message and the resource ids for
                // the user-facing title and text.
                final Bundle errorBundle = new Bundle();

                errorBundle.putLong(ARG_CATEGORY_LABEL, categoryvalue);
                errorBundle.putInt(ARG_USER_TITLE_LABEL, titleresourceid);

                errorBundle.putInt(ARG_CODE_LABEL, code);
                errorBundle.putString(ARG_INTERNAL_MESSAGE_LABEL, message);

                errorBundle.putInt(ARG_USER_MESSAGE_LABEL, messageresourceid);

                // The state stored is the one before any state change that OnCallStateChanged may
                // report for the same failure.
                errorBundle.putSerializable(ARG_CALL_STATE_VALUE, mState);
                publishCallErrorEvent(errorBundle);
            }
        }

        // Maps each service call state to the matching SDK state through setState; states without
        // a case are ignored.
        @Override
        public void OnCallStateChanged() {
            Log.d("JabberGuestSDK", String.format("OnCallStateChanged: %s", mService.getCallState().toString()));
            switch (mService.getCallState()) {
                case Connected:
                    setState(State.GuestCallStateConnected);
                    // The remote sink is attached again on every Connected, and again whenever
                    // incoming video changes in OnVideoInMuteStateChanged.
                    mService.setRemoteRenderSink(mRemoteRenderSink, RENDER_SINK_LAYOUT);
                    break;
                case Connecting:
                    setState(State.GuestCallStateConnecting);
                    break;
                case Disconnected:
                    setState(State.GuestCallStateDisconnected);
                    break;
                case Disconnecting:
                    // end() only calls endCall while Connecting or Connected and leaves stopping
                    // the self view to this case.
                    setState(State.GuestCallStateDisconnecting);
                    // stop the self renderer
                    mService.stopSelfView();
                    break;
                case NotInitialized:
                    setState(State.GuestCallStateNotInitialized);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void OnSentDTMFChanged() {
            // Each character of the sent string is published as its own event and sounded on its
            // own, e.g. "12#" gives three dtmfSent events and three keypad tones.
            final String sentDTMF = mService.getSentDTMF();
            for (char digit : sentDTMF.toCharArray()) {
                publishCallControlEvent(CallControlEvent.dtmfSent, ARG_DTMF_SENT, String.valueOf(digit));
                playKeyPadSound(digit);
            }
        }

        @Override
        public void OnAudioOutMuteStateChanged() {
            // Mute states other than Muted and Unmuted publish nothing.
            JGMuteState state = mService.getAudioOutMuteState();
            if (state == JGMuteState.Muted) {
                publishCallControlEvent(CallControlEvent.audioMuted);
            } else if (state == JGMuteState.Unmuted) {
                publishCallControlEvent(CallControlEvent.audioUnmuted);
            }
        }

        @Override
        public void OnVideoOutMuteStateChanged() {
            // As for audio, mute states other than Muted and Unmuted publish nothing.
            JGMuteState state = mService.getVideoOutMuteState();
            if (state == JGMuteState.Muted) {
                publishCallControlEvent(CallControlEvent.videoMuted);
            } else if (state == JGMuteState.Unmuted) {
                publishCallControlEvent(CallControlEvent.videoUnmuted);
            }
        }

        @Override
        public void OnCameraSwitchedChanged() {
            // No camera detail is published; listeners read it back through isFrontCamera.
            publishCallControlEvent(CallControlEvent.cameraSwitched);
        }

        @Override
        public void OnVideoInMuteStateChanged() {
            super.OnVideoInMuteStateChanged();
            // streamsUpdated is published before the remote sink is registered again, so a
            // listener that sets a new remote view here has it picked up by the next line.
            publishCallControlEvent(CallControlEvent.streamsUpdated);
            mService.setRemoteRenderSink(mRemoteRenderSink, RENDER_SINK_LAYOUT);
        }

        @Override
        public void OnServerConfigurationPreparedChanged() {
            // Only a change to true publishes; a change back to false is silent.
            if (mService.getServerConfigurationPrepared()) {
                publishServerConfigurationPrepared();
            }
        }

        @Override
        public void OnRemoteDisplayNameChanged() {
            // The far end's name from the server replaces the one taken from the URI.
            final String name = mService.getRemoteDisplayName();
            // An empty name keeps the name taken from the URI, yet listeners are still told the
            // name changed.
            if (!TextUtils.isEmpty(name)) {
                mToDisplayName = name;
            }
            publishRemoteDisplayNameChanged();
        }

        @Override
        public void OnAutoCallPreparedChanged() {
            // A cancelled auto call publishes nothing.
            if (mService.getAutoCallPrepared()) {
                // The delay is sent as a string under ARG_AUTO_CALL_DELAY_SECS.
                publishAutoCallEvent(AutoCallEvent.PREPARED, ARG_AUTO_CALL_DELAY_SECS,
                        String.valueOf(mService.getAutoCallDelayTime()));
            }
        }

        @Override
        public void OnAutoCallExecutedChanged() {
            // The call is started here, behind the same license check as the call button, unless
            // it was ended and its preview not shown again since: a call ended for good never
            // starts by itself. EXECUTED tells the preview that the call was placed, so it is
            // published only then.
            if (mService.getAutoCallExecuted() && !mEnded && start()) {
                publishAutoCallEvent(AutoCallEvent.EXECUTED);
            }
        }

        @Override
        public void OnRemoteScreenShareActiveChanged() {
            // The event is chosen from the value at callback time, so each change gives exactly
            // one started or ended event.
            publishCallControlEvent(mService.getRemoteScreenShareActive()
                    ? CallControlEvent.remoteScreenShareStarted : CallControlEvent.remoteScreenShareEnded);
        }

        @Override
        public void OnVideoControlEnabledChanged() {
            // Like screen share, one enabled or disabled event per change, chosen from the current
            // value.
            publishCallControlEvent(mService.getVideoControlEnabled()
                    ? CallControlEvent.videoControlEnabled : CallControlEvent.videoControlDisabled);
        }

        @Override
        public void OnVideoLicenseActivatedChanged() {
            // Acts only when activation has become true; a change to false does nothing.
            if (mService.getVideoLicenseActivated()) {
                Context context;
                // The same Context choice as start(), so the check there and this call use one
                // Context.
                if (mApplicationContext == null) {
                    context = mRecentActiveViewContext;
                } else {
                    context = mApplicationContext;
                }
                disableVideoLicenseActivation(context);

                // A dialog already closed (Later) is no longer added and is left alone.
                if (mVideoLicenseDlgFragment != null && mVideoLicenseDlgFragment.isAdded()) {
                    // Closing the dialog also hides its progress bar and lowers
                    // mVideoLicenseDlgOnScreen through the dialog's own dismiss.
                    mVideoLicenseDlgFragment.dismiss();
                }

                // The call is placed without the user pressing call again; start() checks
                // activation once more and shows the dialog again if it is still required.
                start();
            }
        }
    };

    /**
     * Creates a new instance.
     */
    private JcfJabberGuestCall(Context context, final Uri toUri) {
        super(context, toUri);
        // Checked before anything is registered, so a call from another thread leaves no receiver
        // or observer behind.
        ensureMainThread();

        mApplicationContext = context.getApplicationContext();
        // Native debug logging follows the SDK's current log level from the moment the instance
        // exists.
        setJcfLogLevel(Log.getLogLevel());

        // Register for network changes
        mNetworkReceiver = new NetworkReceiver();
        // The receiver is unregistered in end(), or when the next instance is created.
        mApplicationContext.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The app's cache directory path is handed to the render sink library before any sink is
        // registered below.
        RenderSink.setenv(mApplicationContext.getCacheDir().getAbsolutePath());

        // Created on the main thread, so render listener callbacks posted through it run on the
        // main looper.
        mHandler = new Handler();

        // The previous call is finished before this one adds its observer. That removes the old
        // observer and certificate callback, so JCF events do not reach two instances. Its network
        // receiver goes too, which only end() unregisters.
        final JabberGuestCall instance = JabberGuestCall.getInstance();
        // Only an earlier JcfJabberGuestCall is finished here; its receiver is unregistered and
        // nulled so its own later end() skips unregistering it again.
        if (instance != null && instance instanceof JcfJabberGuestCall) {
            final JcfJabberGuestCall previous = (JcfJabberGuestCall) instance;
            previous.finish();
            if (previous.mApplicationContext != null && previous.mNetworkReceiver != null) {
                previous.mApplicationContext.unregisterReceiver(previous.mNetworkReceiver);
                previous.mNetworkReceiver = null;
            }
        }

        // Both services are fetched from the factory by numeric id and cast to the expected types.
        mService = (JGCall) ServiceFactory.getInstance().getService(100001L);
        SystemService systemService = (SystemService) ServiceFactory.getInstance().getService(1000L);
        //Connect certificate handler with the call
        mJCFInvalidCertHandler = systemService.getInvalidCertificateHandler();
        // The certificate callback is registered before the native cache is cleared and before the
        // observer is added, so a certificate event for this call reaches this instance.
        mJCFInvalidCertHandler.RegisterInvalidCertificateCallback(mJCFInvalidCertCallback);
        //Clear certificate cache (if any)
        mJCFInvalidCertHandler.ClearInvalidCertificateCache();

        // Added only after the previous instance has removed its observer, so each native event
        // reaches one instance.
        mService.addObserver(mObserver);
        // Uri.getAuthority keeps any port and user info, so the server name includes them when the
        // URI has them.
        mServer = toUri.getAuthority();

        // The dispatcher starts after the observer is in place, so no early event is lost to a
        // missing observer.
        JcfDispatcher.startAsThread();

        // The address, server, client type and client id are all set before any call is started.
        mService.setToAddress(mAddress);
        mService.setServerName(mServer);
        mService.setClientType("android");
        // The device id from TelephonyManager becomes the service's client id.
        mService.setClientId(getDeviceId(mApplicationContext));
        // createUri passes a custom caller name as the "callerName" query parameter.
        final String callerName = toUri.getQueryParameter("callerName");
        if (!TextUtils.isEmpty(callerName)) {
            // An empty or absent caller name leaves the service's caller name unset here.
            setCallerName(callerName);
        }

        // MODE_PRIVATE keeps the accepted-certificate cache readable by this app only.
        mSharedPrefs = mApplicationContext.getSharedPreferences(SHARED_PREFS_FILE, Context.MODE_PRIVATE);

        // The self sink is registered without a view at first; setSelfTextureView attaches a view
        // and registers it again.
        mService.setSelfRenderSink(mSelfRenderSink, RENDER_SINK_LAYOUT);

        // Setup the network state
        updateCurrentNetworkState();
    }

    /**
     * TelephonyManager.getDeviceId needs the phone-state permission and can return null when the
     * device has no such id; the value is passed on unchanged.
     */
    private String getDeviceId(Context context) {
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Compares the calling thread's looper with the main looper and throws IllegalStateException
     * on any other thread; most entry points call this first.
     */
    private void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from main thread");
        }
    }

    @Override
    public boolean canSwitchCamera() {
        ensureMainThread();
        return mService.getCanSwitchCamera();
    }

    @Override
    public void switchCamera() {
        ensureMainThread();
        // The switch is reported back through OnCameraSwitchedChanged as a cameraSwitched event.
        mService.switchCamera();
    }

    @Override
    public boolean isFrontCamera() {
        ensureMainThread();
        return mService.getIsFrontCamera();
    }

    /**
     * The self view is started by setSelfTextureView, so there is nothing for this call to do
     * here.
     */
    @Override
    public void preview() {
        // Intentionally does nothing.
    }

    @Override
    public boolean start() {
        ensureMainThread();
        // checkActivation returning true means activation is still needed, so no call is placed
        // and false is returned; false means the call is placed and true is returned.
        if (JabberGuestCall.checkActivation(
                        (mApplicationContext != null) ? mApplicationContext : mRecentActiveViewContext))
        {
            if (!mInvalidCertDlgOnScreen) {
                createVideoLicenseDlg();
            }
            else {
                // While a certificate decision is on screen the dialog is only marked as wanted,
                // and acceptInvalidCertificate shows it later.
                synchronized (lockVideoLicenseDelayed) {
                    mVideoLicenseDelayed = true;
                }
            }
            return false;
        } else {
            mService.startCall();
            return true;
        }
    }

    @Override
    public void end() {
        ensureMainThread();
        mEnded = true;
        // A live or connecting call is ended through the service and its state change arrives
        // through the observer; in other states, except Disconnecting, the self view stops and
        // Disconnected is set here; Disconnecting needs nothing more.
        if (mState == State.GuestCallStateConnecting || mState == State.GuestCallStateConnected) {
            mService.endCall();
        } else if (mState != State.GuestCallStateDisconnecting) {
            mService.stopSelfView();
            setState(State.GuestCallStateDisconnected);
        }
        // Runs only once, since both fields are nulled; afterwards code needing a Context falls
        // back to mRecentActiveViewContext, and the receiver no longer calls
        // updateCurrentNetworkState.
        if (mApplicationContext != null && mNetworkReceiver != null) {
            mApplicationContext.unregisterReceiver(mNetworkReceiver);
            mApplicationContext = null;
            mNetworkReceiver = null;
        }
    }

    @Override
    public void setSelfTextureView(TextureView textureView, RenderCallbacks callbacks) {
        ensureMainThread();
        mEnded = false;
        mSelfRenderSink.setTextureView(textureView);
        mSelfRenderSink.setRenderSinkListener(mHandler, new RenderCallbackMapper(callbacks));
        mService.setSelfRenderSink(mSelfRenderSink, RENDER_SINK_LAYOUT);
        if (JabberGuestCall.checkActivation(
                (mApplicationContext != null) ? mApplicationContext : mRecentActiveViewContext))
        {
            if (!mInvalidCertDlgOnScreen) {
                createVideoLicenseDlg();
            }
            else {
                synchronized (lockVideoLicenseDelayed) {
                    mVideoLicenseDelayed = true;
                }
            }
        } else {
            mService.startSelfView();
        }
    }

    @Override
    public void setRemoteTextureView(TextureView textureView,
                                     RenderCallbacks callbacks) {
        ensureMainThread();
        // The remote sink is also registered again on Connected and on every incoming-video
        // change, so a view set before the call connects still receives frames.
        mRemoteRenderSink.setTextureView(textureView);
        mRemoteRenderSink.setRenderSinkListener(mHandler,
                new RenderCallbackMapper(callbacks));
        mService.setRemoteRenderSink(mRemoteRenderSink, RENDER_SINK_LAYOUT);
    }

    @Override
    public void setRemoteScreenShareTextureView(TextureView textureView,
                                                RenderCallbacks callbacks) {
        ensureMainThread();
        // The same pattern as the remote view, on the separate screen-share sink.
        mRemoteScreenShareRenderSink.setTextureView(textureView);
        mRemoteScreenShareRenderSink.setRenderSinkListener(mHandler,
                new RenderCallbackMapper(callbacks));
        mService.setRemoteScreenShareRenderSink(mRemoteScreenShareRenderSink, RENDER_SINK_LAYOUT);
    }

    @Override
    public boolean isRemoteScreenShareActive() {
        ensureMainThread();
        return mService.getRemoteScreenShareActive();
    }

    @Override
    public boolean isVideoControlEnabled() {
        ensureMainThread();
        return mService.getVideoControlEnabled();
    }

    @Override
    public boolean isServerConfigPrepared() {
        ensureMainThread();
        return mService.getServerConfigurationPrepared();
    }

    @Override
    public boolean isAutoCallPrepared() {
        ensureMainThread();
        return mService.getAutoCallPrepared();
    }

    @Override
    public int getAutoCallDelayTime() {
        ensureMainThread();
        return mService.getAutoCallDelayTime();
    }

    @Override
    public void cancelAutoCall() {
        ensureMainThread();
        mService.cancelAutoCall();
    }

    @Override
    public void setCallerName(String callerName) {
        ensureMainThread();
        mService.setCallerName(callerName);
    }

    @Override
    public boolean isLocalVideoActive() {
        ensureMainThread();
        return mService.getSelfVideoActive();
    }

    @Override
    public boolean isRemoteVideoActive() {
        ensureMainThread();
        // Both must hold: incoming video unmuted while the call is Connecting still gives false.
        return (mState == State.GuestCallStateConnected &&
                mService.getVideoInUnmuted());
    }

    @Override
    public boolean isVideoMuted() {
        ensureMainThread();
        return mService.getVideoOutMuted();
    }

    @Override
    public void muteVideo() {
        ensureMainThread();
        mService.muteVideoOut(true);
    }

    @Override
    public void unmuteVideo() {
        ensureMainThread();
        mService.muteVideoOut(false);
    }

    @Override
    public boolean isAudioMuted() {
        ensureMainThread();
        return mService.getAudioOutMuted();
    }

    @Override
    public void muteAudio() {
        ensureMainThread();
        mService.muteAudioOut(true);
    }

    @Override
    public void unmuteAudio() {
        ensureMainThread();
        mService.muteAudioOut(false);
    }

    @Override
    public void sendDigits(String digits) {
        ensureMainThread();
        mService.sendDTMF(digits);
    }

    @Override
    protected void onRotationChanged(int rotation) {
        ensureMainThread();
        // Unknown stays for any value other than the four Surface constants; e.g. ROTATION_90
        // becomes Left and ROTATION_270 becomes Right.
        JGOrientation orientation = JGOrientation.Unknown;
        if (rotation == Surface.ROTATION_0) {
            orientation = JGOrientation.Up;
        } else if (rotation == Surface.ROTATION_90) {
            orientation = JGOrientation.Left;
        } else if (rotation == Surface.ROTATION_180) {
            orientation = JGOrientation.Down;
        } else if (rotation == Surface.ROTATION_270) {
            orientation = JGOrientation.Right;
        }

        Log.d("JabberGuestSDK", "onRotationChanged: " + orientation.toString());
        mService.setOrientation(orientation);
    }

    @Override
    protected void setSessionStatistics(CallStatistics statsStruct) {
        // Fills the caller's struct in place and does not check the thread; any statistics object
        // or codec that is null leaves its fields as they were.
        Log.d("JabberGuestSDK", "setSessionStatistics");

        // Audio fields are filled for both directions: receive counters first, then transmit
        // counters including round trip.
        JGAudioStatistics audioStats = mService.getAudioStatistics();
        if (audioStats != null) {
            JGCodecStatistics audioReceiveCodec = audioStats.getReceiveCodec();
            if (audioReceiveCodec != null) {
                statsStruct.audioReceiveCodecName = audioReceiveCodec.getName();
                statsStruct.audioReceiveCodecType = audioReceiveCodec.getType();
                statsStruct.audioReceiveCodecPayloadType = audioReceiveCodec.getPayloadType();
                statsStruct.audioReceiveCodecClockRate = audioReceiveCodec.getClockRate();
            }

            statsStruct.audioReceivePacketsReceived = audioStats.getReceivedPackets();
            statsStruct.audioReceivePacketsLost = audioStats.getReceivePacketsLost();
            statsStruct.audioReceivePercentLost = audioStats.getReceivePercentLost();
            statsStruct.audioReceiveCumPercentLost = audioStats.getReceiveCumPercentLost();
            statsStruct.audioReceiveBitrate = audioStats.getReceiveBitrate();
            statsStruct.audioReceiveJitter = audioStats.getReceiveJitter();

            JGCodecStatistics audioTransmitCodec = audioStats.getTransmitCodec();
            if (audioTransmitCodec != null) {
                statsStruct.audioTransmitCodecName = audioTransmitCodec.getName();
                statsStruct.audioTransmitCodecType = audioTransmitCodec.getType();
                statsStruct.audioTransmitCodecPayloadType = audioTransmitCodec.getPayloadType();
                statsStruct.audioTransmitCodecClockRate = audioTransmitCodec.getClockRate();
            }

            statsStruct.audioTransmitSentPackets = audioStats.getSentPackets();
            statsStruct.audioTransmitPacketsReceived = audioStats.getTransmitPacketsReceived();
            statsStruct.audioTransmitPacketsLost = audioStats.getTransmitPacketsLost();
            statsStruct.audioTransmitPercentLost = audioStats.getTransmitPercentLost();
            statsStruct.audioTransmitCumPercentLost = audioStats.getTransmitCumPercentLost();
            statsStruct.audioTransmitBitrate = audioStats.getTransmitBitrate();
            statsStruct.audioTransmitJitter = audioStats.getTransmitJitter();
            statsStruct.audioTransmitRoundTrip = audioStats.getTransmitRoundTrip();
        }

        // Video adds frame rate and frame size to the audio set of counters, in both directions.
        JGVideoStatistics videoStats = mService.getVideoStatistics();
        if (videoStats != null) {
            JGCodecStatistics videoReceiveCodec = videoStats.getReceiveCodec();
            if (videoReceiveCodec != null) {
                statsStruct.videoReceiveCodecName = videoReceiveCodec.getName();
                statsStruct.videoReceiveCodecType = videoReceiveCodec.getType();
                statsStruct.videoReceiveCodecPayloadType = videoReceiveCodec.getPayloadType();
                statsStruct.videoReceiveCodecClockRate = videoReceiveCodec.getClockRate();
            }

            statsStruct.videoReceivePacketsReceived = videoStats.getReceivedPackets();
            statsStruct.videoReceivePacketsLost = videoStats.getReceivePacketsLost();
            statsStruct.videoReceivePercentLost = videoStats.getReceivePercentLost();
            statsStruct.videoReceiveCumPercentLost = videoStats.getReceiveCumPercentLost();
            statsStruct.videoReceiveBitrate = videoStats.getReceiveBitrate();
            statsStruct.videoReceiveJitter = videoStats.getReceiveJitter();
            statsStruct.videoReceiveFramesPerSecond = videoStats.getReceivedFramesPerSecond();
            statsStruct.videoReceiveFrameHeight = videoStats.getReceiveFrameHeight();
            statsStruct.videoReceiveFrameWidth = videoStats.getReceiveFrameWidth();

            JGCodecStatistics videoTransmitCodec = videoStats.getTransmitCodec();
            if (videoTransmitCodec != null) {
                statsStruct.videoTransmitCodecName = videoTransmitCodec.getName();
                statsStruct.videoTransmitCodecType = videoTransmitCodec.getType();
                statsStruct.videoTransmitCodecPayloadType = videoTransmitCodec.getPayloadType();
                statsStruct.videoTransmitCodecClockRate = videoTransmitCodec.getClockRate();
            }

            statsStruct.videoTransmitSentPackets = videoStats.getSentPackets();
            statsStruct.videoTransmitPacketsReceived = videoStats.getTransmitPacketsReceived();
            statsStruct.videoTransmitPacketsLost = videoStats.getTransmitPacketsLost();
            statsStruct.videoTransmitPercentLost = videoStats.getTransmitPercentLost();
            statsStruct.videoTransmitCumPercentLost = videoStats.getTransmitCumPercentLost();
            statsStruct.videoTransmitBitrate = videoStats.getTransmitBitrate();
            statsStruct.videoTransmitJitter = videoStats.getTransmitJitter();
            statsStruct.videoTransmitRoundTrip = videoStats.getTransmitRoundTrip();
            statsStruct.videoTransmitFramesPerSecond = videoStats.getTransmittedFramesPerSecond();
            statsStruct.videoTransmitFrameHeight = videoStats.getTransmitFrameHeight();
            statsStruct.videoTransmitFrameWidth = videoStats.getTransmitFrameWidth();
        }

        // The far end's shared screen is only received.
        JGVideoStatistics shareStats = mService.getScreenShareStatistics();
        if (shareStats != null) {
            JGCodecStatistics shareReceiveCodec = shareStats.getReceiveCodec();
            if (shareReceiveCodec != null) {
                statsStruct.shareReceiveCodecName = shareReceiveCodec.getName();
                statsStruct.shareReceiveCodecType = shareReceiveCodec.getType();
                statsStruct.shareReceiveCodecPayloadType = shareReceiveCodec.getPayloadType();
                statsStruct.shareReceiveCodecClockRate = shareReceiveCodec.getClockRate();
            }

            statsStruct.shareReceivePacketsReceived = shareStats.getReceivedPackets();
            statsStruct.shareReceivePacketsLost = shareStats.getReceivePacketsLost();
            statsStruct.shareReceivePercentLost = shareStats.getReceivePercentLost();
            statsStruct.shareReceiveCumPercentLost = shareStats.getReceiveCumPercentLost();
            statsStruct.shareReceiveBitrate = shareStats.getReceiveBitrate();
            statsStruct.shareReceiveJitter = shareStats.getReceiveJitter();
            statsStruct.shareReceiveFramesPerSecond = shareStats.getReceivedFramesPerSecond();
            statsStruct.shareReceiveFrameHeight = shareStats.getReceiveFrameHeight();
            statsStruct.shareReceiveFrameWidth = shareStats.getReceiveFrameWidth();
        }
     }

    @Override
    public void acceptInvalidCertificate(String referenceID, String subjectCertificateData) {
        ensureMainThread();
        mInvalidCertDlgOnScreen = false;
        if (mJCFInvalidCertCallbackResponse != null) {
            // The one option accepts the certificate for the current session only.
            List<AcceptInvalidCertOption> acceptOptions = new LinkedList<AcceptInvalidCertOption>();
            acceptOptions.add(AcceptInvalidCertOption.ACCEPT_FOR_SESSION);
            mJCFInvalidCertCallbackResponse.AcceptInvalidCert(acceptOptions);
            mJCFInvalidCertCallbackResponse = null;
            if (!TextUtils.isEmpty(referenceID) && !TextUtils.isEmpty(subjectCertificateData)) {
                // The entry is saved only when both values are non-empty. commit() writes
                // synchronously, and the lookup in OnInvalidCert compares against this stored text.
                mSharedPrefs.edit().putString(referenceID, subjectCertificateData).commit();
            }
        }

        // Runs even when no response was pending, so a license dialog deferred during the decision
        // is shown once the certificate is handled.
        synchronized (lockVideoLicenseDelayed) {
            if (mVideoLicenseDelayed) {
                // the certificate decision is done, so the delayed video license dialog can be shown now
                createVideoLicenseDlg();
                mVideoLicenseDelayed = false;
            }
        }
    }

    @Override
    public synchronized void rejectInvalidCertificate() {
        ensureMainThread();
        mInvalidCertDlgOnScreen = false;
        if (mJCFInvalidCertCallbackResponse != null) {
            Log.e("JabberGuestSDK", "Call failed, certificate is invalid.");
            mJCFInvalidCertCallbackResponse.RejectInvalidCert();
            mJCFInvalidCertHandler.ClearInvalidCertificateCache();
            mJCFInvalidCertCallbackResponse = null;
            // end() marks the call ended, ends or stops it according to its state, and unregisters
            // the network receiver.
            this.end();
            // finish() removes the observer, so a started call's end would never arrive through it
            setState(State.GuestCallStateDisconnected);
            this.finish();
        }
    }

    /**
     * Check the network state of the device and detect if network has changed,
     * then expose the changes to the SDK.
     */
    private void updateCurrentNetworkState() {
        // Uses mApplicationContext, which end() nulls at the same moment it unregisters the
        // receiver that calls this method.
        final ConnectivityManager conn =  (ConnectivityManager)
                mApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        NetworkState newState;
        // Wi-Fi or mobile count only when connected; any other network type, or no active network,
        // counts as Disconnected.
        if (networkInfo != null &&
                networkInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                networkInfo.isConnected())
        {
            newState = NetworkState.WifiConnected;
            Log.d("JabberGuestSDK", "Current connected network - wifi");
        }
        else if (networkInfo != null &&
                networkInfo.getType() == ConnectivityManager.TYPE_MOBILE &&
                networkInfo.isConnected())
        {
            newState = NetworkState.MobileConnected;
            Log.d("JabberGuestSDK", "Current connected network - mobile");
        }
        else {
            newState = NetworkState.Disconnected;
            Log.d("JabberGuestSDK", "Current connected network - none");
        }

        // now notify JCF network status changes.
        if (mNetworkState == null || newState != mNetworkState) {
            // Transitions reported: first reading or Disconnected to Wi-Fi or mobile gives Online,
            // mobile to Wi-Fi or the reverse gives Changed, and anything to Disconnected gives
            // Offline; e.g. a first reading with no network gives Offline.
            switch (newState)
            {
                case WifiConnected:
                    if (mNetworkState != null &&
                            mNetworkState == NetworkState.MobileConnected) {
                        mService.updateNetworkStatus(JGNetworkStatus.Changed);
                    }
                    else {
                        mService.updateNetworkStatus(JGNetworkStatus.Online);
                    }
                    break;
                case MobileConnected:
                    if (mNetworkState != null &&
                            mNetworkState == NetworkState.WifiConnected) {
                        mService.updateNetworkStatus(JGNetworkStatus.Changed);
                    }
                    else {
                        mService.updateNetworkStatus(JGNetworkStatus.Online);
                    }
                    break;
                case Disconnected:
                    mService.updateNetworkStatus(JGNetworkStatus.Offline);
                    break;
            }
        }
        // Stored even when unchanged, so only a real move between cases is ever reported.
        mNetworkState = newState;
    }

    /**
     * Android log levels rise with importance, so VERBOSE (2) and DEBUG turn native debug logging
     * on, and INFO (4) or higher turns it off.
     */
    public void setJcfLogLevel(int logLevel)
    {
        // debug logging is enabled for levels up to debug (3)
        CSFLogHelper.setDebugLoggingEnabled(logLevel <= android.util.Log.DEBUG);
    }

    /**
     * Guards mVideoLicenseDelayed between start(), setSelfTextureView and
     * acceptInvalidCertificate.
     */
    private Object lockVideoLicenseDelayed = new Object();

    /**
     * The videoLicenseActivate dialog
     */
    protected VideoLicenseActivateDialog mVideoLicenseDlgFragment = null;

    /**
     * A static nested fragment with a public no-argument constructor, as the framework needs to
     * create it again after a configuration change.
     */
    public static class VideoLicenseActivateDialog extends DialogFragment
    {
        private ListView mVideoLicenseResponseView;

        public VideoLicenseActivateDialog() {
        }

        /**
         * The system creates the dialog again after a rotation, so it reaches its call through the
         * current instance.
         */
        private static JcfJabberGuestCall call() {
            // Assumes the current instance is a JcfJabberGuestCall; the dialog reaches the service
            // and the on-screen flag only through this.
            return (JcfJabberGuestCall) JabberGuestCall.getInstance();
        }

        public void onCreate(Bundle savedInstanceState) {
            setShowsDialog(true);
            // The style and theme must be set before super.onCreate so the dialog is built with
            // them.
            setStyle(DialogFragment.STYLE_NO_TITLE, 16973840);
            super.onCreate(savedInstanceState);
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            // Neither touching outside nor Back closes the dialog, so the user has to pick one of
            // the options.
            getDialog().setCanceledOnTouchOutside(false);
            setCancelable(false);
            View v = inflater.inflate(R.layout.jgsdk_video_license_view, container, true);
            return v;
        }

        public void onStart() {
            super.onStart();
            Dialog dlg = getDialog();
            if (dlg != null) {
                // Window.setLayout takes pixels, so the width is a fixed 700 pixels and the height
                // wraps its content.
                final int width = 700;
                final int height = LinearLayout.LayoutParams.WRAP_CONTENT;
                dlg.getWindow().setLayout(width, height);
            }
            // The option list is built again on every onStart, so the adapter and click listener
            // match the current dialog.
            createVideoLicenseResponseList(dlg);
        }

        /**
         * Hides the progress bar found through the "videoLicenseDialog" tag, lowers the call's
         * on-screen flag under its lock, then closes the dialog; used by the third option and by
         * OnVideoLicenseActivatedChanged.
         */
        public void dismiss() {
            ProgressBar bar =
                    (ProgressBar)getActivity().getFragmentManager()
                            .findFragmentByTag("videoLicenseDialog")
                            .getView()
                            .findViewById(R.id.jgsdk_progressbar1);
            bar.setVisibility(View.GONE);
            synchronized (call().lockVideoLicenseDlgOnScreen) {
                call().mVideoLicenseDlgOnScreen = false;
            }
            super.dismiss();
        }
        private void createVideoLicenseResponseList(Dialog dlg) {
            mVideoLicenseResponseView = (ListView) dlg.findViewById(R.id.jgsdk_video_license_options);
            // Item positions follow the order of this string array, which the switch in
            // onItemClick depends on.
            String[] titles = getResources().getStringArray(R.array.jgsdk_video_license_options);
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(getActivity().getBaseContext(),
                            R.layout.jgsdk_video_license_view_item,
                            titles);
            mVideoLicenseResponseView.setAdapter(adapter);
            mVideoLicenseResponseView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            ProgressBar bar =
                                    (ProgressBar)getActivity().getFragmentManager()
                                            .findFragmentByTag("videoLicenseDialog")
                                            .getView()
                                            .findViewById(R.id.jgsdk_progressbar1);
                            // Position 0 activates in place and shows the progress bar until
                            // OnVideoLicenseActivatedChanged closes the dialog; position 1 opens a
                            // browser; position 2 closes the dialog; any other position does
                            // nothing.
                            switch (position) {
                                case 0:
                                {
                                    if(bar != null){
                                        bar.setVisibility(View.VISIBLE);
                                        bar.bringToFront();
                                    }
                                    // direct video license activate
                                    call().mService.activateVideoLicense();
                                }
                                break;
                                case 1:
                                {
                                    // direct them to web
                                    JabberGuestCall jgCall = JabberGuestCall.getInstance();
                                    String server = jgCall.getToUri().getAuthority();
                                    String licenseUrl = getActivity().getResources().getString(R.string.url_videolicense);
                                    // The license URL resource is a format string into which the
                                    // call's server authority is substituted.
                                    Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse(String.format(licenseUrl, server)));
                                    getActivity().startActivity(intent);
                                }
                                break;
                                case 2:
                                {
                                    dismiss();
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Protects access to mVideoLicenseDlgOnScreen.
     */
    private Object lockVideoLicenseDlgOnScreen = new Object();

    /**
     * Shows the license dialog at most once at a time: returns if one is already on screen, needs
     * a registered Context, reuses a fragment already under the tag or shows a new one, and then
     * raises the on-screen flag.
     */
    private void createVideoLicenseDlg() {
        synchronized (lockVideoLicenseDlgOnScreen) {
            if (mVideoLicenseDlgOnScreen) {
                Log.w("JabberGuestSDK",
                        "Skip creating a new Video license dialog, already one on screen");
                return;
            }
        }
        // With no registered Context nothing is shown and the flag stays false, so a later request
        // tries again.
        if (mRecentActiveViewContext == null) {
            Log.e("JabberGuestSDK",
                    "Failed to display Video License activation dialog. Context not registered!");
            return;
        }

        // The registered context must be an Activity for this cast. A dialog the system restored
        // there after a rotation is taken over rather than shown twice.
        FragmentManager fragmentManager = ((Activity) mRecentActiveViewContext).getFragmentManager();
        // The same tag lets the dialog find its own progress bar in dismiss and onItemClick.
        mVideoLicenseDlgFragment = (VideoLicenseActivateDialog) fragmentManager.findFragmentByTag("videoLicenseDialog");
        if (mVideoLicenseDlgFragment == null) {
            mVideoLicenseDlgFragment = new VideoLicenseActivateDialog();
            mVideoLicenseDlgFragment.show(fragmentManager, "videoLicenseDialog");
        }

        synchronized (lockVideoLicenseDlgOnScreen) {
            // The flag is raised for a reused fragment too, so the dialog's dismiss clears it
            // either way.
            mVideoLicenseDlgOnScreen = true;
        }
    }

    @Override
    protected void finish() {
        super.finish();
        if (mJCFInvalidCertHandler != null) {
            mJCFInvalidCertHandler.ClearInvalidCertificateCache();
        }
        if (mService != null && mObserver != null) {
            mService.removeObserver(mObserver);
        }
        if (mJCFInvalidCertHandler != null && mJCFInvalidCertCallback != null) {
            mJCFInvalidCertHandler.UnRegisterInvalidCertificateCallback(mJCFInvalidCertCallback);
        }
    }

    @Override
    public void registerContext(Context context) {
        if (context == null) {
            Log.w("JabberGuestSDK", "registerContext with a null");
        }
        mRecentActiveViewContext = context;
    }
}
