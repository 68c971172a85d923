/*
 * Declares the Java entry points of a native system-service layer, covering password policy,
 * credentials, service events, server health, feature sets, startup, life cycle, discovery,
 * certificates, proxy and encryption. Every method is a static native function whose body lives in
 * a library loaded by the static block at the bottom of the class. Each function first takes a
 * long that names the native object it acts on, then a Java object of the type named by the
 * function's prefix. Object-valued data crosses the boundary as long values or long arrays,
 * secrets as char arrays, and callbacks and observers as live Java references. No call can run
 * until that library has loaded.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.AuthenticationHandler;
import com.cisco.jabber.jcf.AuthenticationHandlerCallback;
import com.cisco.jabber.jcf.AuthenticationService;
import com.cisco.jabber.jcf.AuthenticationServiceLocation;
import com.cisco.jabber.jcf.AuthenticatorInfo;
import com.cisco.jabber.jcf.BrowserListener;
import com.cisco.jabber.jcf.CheckForUpdatesCallback;
import com.cisco.jabber.jcf.ConfigRefetchCallback;
import com.cisco.jabber.jcf.ConfigRefetchHandler;
import com.cisco.jabber.jcf.ConnectionSettingEntry;
import com.cisco.jabber.jcf.Credentials;
import com.cisco.jabber.jcf.DecryptionResult;
import com.cisco.jabber.jcf.DiscoveryCallback;
import com.cisco.jabber.jcf.DiscoveryHandler;
import com.cisco.jabber.jcf.EdgeConfigurationRetrievedCallback;
import com.cisco.jabber.jcf.EncryptionResult;
import com.cisco.jabber.jcf.FeatureSetInfo;
import com.cisco.jabber.jcf.FeatureSetLifecycleCallback;
import com.cisco.jabber.jcf.FeatureSets;
import com.cisco.jabber.jcf.GlobalEdgeState;
import com.cisco.jabber.jcf.GlobalEdgeStateCallback;
import com.cisco.jabber.jcf.InvalidCertificateCallback;
import com.cisco.jabber.jcf.InvalidCertificateCallbackResponse;
import com.cisco.jabber.jcf.InvalidCertificateHandler;
import com.cisco.jabber.jcf.LifeCycle;
import com.cisco.jabber.jcf.LifeCycleCallback;
import com.cisco.jabber.jcf.LifeCycleCapabilities;
import com.cisco.jabber.jcf.MRAPolicyCallback;
import com.cisco.jabber.jcf.MRAPolicyHandler;
import com.cisco.jabber.jcf.ManualConnectionSettings;
import com.cisco.jabber.jcf.PasswordPolicy;
import com.cisco.jabber.jcf.PasswordPolicyStruct;
import com.cisco.jabber.jcf.PasswordResetCallback;
import com.cisco.jabber.jcf.ProductInformation;
import com.cisco.jabber.jcf.ProviderResetDataCallback;
import com.cisco.jabber.jcf.ProviderResetToDayZeroCallback;
import com.cisco.jabber.jcf.ProxyCallback;
import com.cisco.jabber.jcf.ProxyManager;
import com.cisco.jabber.jcf.RefreshTokenAboutToExpirePromptCallback;
import com.cisco.jabber.jcf.SCFCallback;
import com.cisco.jabber.jcf.SSOAuthorizationCallback;
import com.cisco.jabber.jcf.SSOBrowser;
import com.cisco.jabber.jcf.SSOSessionExpiryPromptCallback;
import com.cisco.jabber.jcf.ServerAddress;
import com.cisco.jabber.jcf.ServerHealthAdditionalInformation;
import com.cisco.jabber.jcf.ServerHealthInformation;
import com.cisco.jabber.jcf.ServiceEvent;
import com.cisco.jabber.jcf.ServiceEventHandler;
import com.cisco.jabber.jcf.StartupHandler;
import com.cisco.jabber.jcf.StartupHandlerCallback;
import com.cisco.jabber.jcf.SystemService;
import com.cisco.jabber.jcf.SystemServiceCapabilities;
import com.cisco.jabber.jcf.UnsupportedAuthenticatorCallback;
import com.cisco.jabber.jcf.VersionNumber;

/**
 * Holds no state of its own: it has no fields and no Java method bodies, so all behaviour,
 * checking and error reporting comes from the native library. Because the methods are static, only
 * the long handle passed first ties a call to a native object. A handle of the wrong type, or one
 * whose object was already destroyed, is not caught on the Java side.
 */
public class SystemServiceModuleJNI {
    /**
     * PasswordPolicy values are read and written one field at a time through set/get pairs named
     * after the field. The first argument is the native object's handle and the second is the
     * PasswordPolicy object itself. JNI holds each object argument as a local reference for the
     * length of the call, so that object stays reachable while native code runs.
     */
    public final static native void PasswordPolicy_setrequireNotAllowDynamicText(long jarg1, PasswordPolicy jarg1_, boolean jarg2);
    public final static native boolean PasswordPolicy_getrequireNotAllowDynamicText(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setnotAcceptableStringsEnable(long jarg1, PasswordPolicy jarg1_, boolean jarg2);
    public final static native boolean PasswordPolicy_getnotAcceptableStringsEnable(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setrequireLock(long jarg1, PasswordPolicy jarg1_, boolean jarg2);
    public final static native boolean PasswordPolicy_getrequireLock(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setrequireMixedCase(long jarg1, PasswordPolicy jarg1_, boolean jarg2);
    public final static native boolean PasswordPolicy_getrequireMixedCase(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setrestrictReuseLastPasswords(long jarg1, PasswordPolicy jarg1_, boolean jarg2);
    public final static native boolean PasswordPolicy_getrestrictReuseLastPasswords(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setrequireExpired(long jarg1, PasswordPolicy jarg1_, boolean jarg2);
    public final static native boolean PasswordPolicy_getrequireExpired(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setrequireAutoUnlock(long jarg1, PasswordPolicy jarg1_, boolean jarg2);
    public final static native boolean PasswordPolicy_getrequireAutoUnlock(long jarg1, PasswordPolicy jarg1_);
    /**
     * Numeric policy limits cross as plain Java int with no range check here. A negative value,
     * such as setminimumLength with -1, is forwarded exactly as -1, and any rejection or clamping
     * happens in native code.
     */
    public final static native void PasswordPolicy_setminimumLength(long jarg1, PasswordPolicy jarg1_, int jarg2);
    public final static native int PasswordPolicy_getminimumLength(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setminimumAlpha(long jarg1, PasswordPolicy jarg1_, int jarg2);
    public final static native int PasswordPolicy_getminimumAlpha(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setminimumNumeric(long jarg1, PasswordPolicy jarg1_, int jarg2);
    public final static native int PasswordPolicy_getminimumNumeric(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setminimumSpecial(long jarg1, PasswordPolicy jarg1_, int jarg2);
    public final static native int PasswordPolicy_getminimumSpecial(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setrestrictReuseLastPasswordNumber(long jarg1, PasswordPolicy jarg1_, int jarg2);
    public final static native int PasswordPolicy_getrestrictReuseLastPasswordNumber(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setrequireExpiredDays(long jarg1, PasswordPolicy jarg1_, int jarg2);
    public final static native int PasswordPolicy_getrequireExpiredDays(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setrequireLockNumber(long jarg1, PasswordPolicy jarg1_, int jarg2);
    public final static native int PasswordPolicy_getrequireLockNumber(long jarg1, PasswordPolicy jarg1_);
    public final static native void PasswordPolicy_setrequireAutoUnlockMins(long jarg1, PasswordPolicy jarg1_, int jarg2);
    public final static native int PasswordPolicy_getrequireAutoUnlockMins(long jarg1, PasswordPolicy jarg1_);
    /**
     * The unacceptable-strings list crosses as a whole String array, not entry by entry. Changing
     * one entry therefore means reading the array through the getter, changing it and writing the
     * full array back through the setter.
     */
    public final static native void PasswordPolicy_setnotAcceptableStrings(long jarg1, PasswordPolicy jarg1_, String[] jarg2);
    public final static native String[] PasswordPolicy_getnotAcceptableStrings(long jarg1, PasswordPolicy jarg1_);
    /**
     * Releases the native PasswordPolicy. Like every destructor in this class it takes the handle,
     * the object and one further long. Nothing on the Java side records that the handle was freed,
     * so it must not be passed to any accessor afterwards.
     */
    public final static native void PasswordPolicy_destructor(long jarg1, PasswordPolicy jarg1_, long jarg1_out);

    /**
     * PasswordPolicyStruct exposes only a destructor here; this class gives no way to read or
     * write any of its fields.
     */
    public final static native void PasswordPolicyStruct_destructor(long jarg1, PasswordPolicyStruct jarg1_, long jarg1_out);

    /**
     * The current service event is exchanged as a long, not as a ServiceEvent object, so reading
     * its details goes through the ServiceEvent functions further down, which take a long as their
     * handle.
     */
    public final static native void ServiceEventHandler_setCurrentServiceEvent(long jarg1, ServiceEventHandler jarg1_, long jarg2);
    public final static native long ServiceEventHandler_getCurrentServiceEvent(long jarg1, ServiceEventHandler jarg1_);
    public final static native void ServiceEventHandler_destructor(long jarg1, ServiceEventHandler jarg1_, long jarg1_out);

    /**
     * SystemService properties follow the same set/get pattern. Properties whose type is another
     * object, such as the life cycle, feature sets, handlers and capabilities, are exchanged as
     * long values, so setLifeCycle and getLifeCycle move a long and never a Java reference.
     */
    public final static native void SystemService_setLifeCycle(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getLifeCycle(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setFeatureSets(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getFeatureSets(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setAuthenticationHandler(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getAuthenticationHandler(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setManualConnectionSettings(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getManualConnectionSettings(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setDiscoveryHandler(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getDiscoveryHandler(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setStartupHandler(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getStartupHandler(long jarg1, SystemService jarg1_);
    /**
     * List-valued properties, such as service events, server health entries and server addresses,
     * travel as long arrays with one long per entry. An empty array and a null array are different
     * Java values; how each is treated is decided in native code.
     */
    public final static native void SystemService_setServiceEvents(long jarg1, SystemService jarg1_, long[] jarg2);
    public final static native long[] SystemService_getServiceEvents(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setServiceEventHandler(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getServiceEventHandler(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setSystemServiceCapabilities(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getSystemServiceCapabilities(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setProductInformation(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getProductInformation(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setServerHealthInformation(long jarg1, SystemService jarg1_, long[] jarg2);
    public final static native long[] SystemService_getServerHealthInformation(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setCombinedServerHealthStatus(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getCombinedServerHealthStatus(long jarg1, SystemService jarg1_);
    /**
     * The unread error count is a plain int with no bounds check in Java, so setting -1 reaches
     * native code as -1.
     */
    public final static native void SystemService_setUnreadErrorsCount(long jarg1, SystemService jarg1_, int jarg2);
    public final static native int SystemService_getUnreadErrorsCount(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setServerAddresses(long jarg1, SystemService jarg1_, long[] jarg2);
    public final static native long[] SystemService_getServerAddresses(long jarg1, SystemService jarg1_);
    /**
     * Locale, profile email, suggested username and history user id are plain String properties.
     * The primary config stores are exchanged as one String array, replaced whole on each set.
     */
    public final static native void SystemService_setLocale(long jarg1, SystemService jarg1_, String jarg2);
    public final static native String SystemService_getLocale(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setPrimaryConfigStores(long jarg1, SystemService jarg1_, String[] jarg2);
    public final static native String[] SystemService_getPrimaryConfigStores(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setUserProfileEmailAddress(long jarg1, SystemService jarg1_, String jarg2);
    public final static native String SystemService_getUserProfileEmailAddress(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setSuggestedUsername(long jarg1, SystemService jarg1_, String jarg2);
    public final static native String SystemService_getSuggestedUsername(long jarg1, SystemService jarg1_);
    /**
     * The invalid-certificate handler, global edge state, config refetch handler, MRA policy
     * handler and proxy manager are all exchanged as long values. The handler functions further
     * down take such a long as their first argument.
     */
    public final static native void SystemService_setInvalidCertificateHandler(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getInvalidCertificateHandler(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setHistoryUserId(long jarg1, SystemService jarg1_, String jarg2);
    public final static native String SystemService_getHistoryUserId(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setGlobalEdgeState(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getGlobalEdgeState(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setConfigRefetchHandler(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getConfigRefetchHandler(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setFastLoginEnabled(long jarg1, SystemService jarg1_, boolean jarg2);
    public final static native boolean SystemService_getFastLoginEnabled(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setMRAPolicyHandler(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getMRAPolicyHandler(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setProxyManager(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getProxyManager(long jarg1, SystemService jarg1_);
    public final static native void SystemService_setLocalAuthenticationState(long jarg1, SystemService jarg1_, long jarg2);
    public final static native long SystemService_getLocalAuthenticationState(long jarg1, SystemService jarg1_);
    /**
     * Takes the username as a String but the password as a char[], which the caller can overwrite
     * once the call returns, unlike an immutable String. The long and the trailing boolean are
     * forwarded untouched. The next function adds a second boolean, and the one after it has no
     * password argument at all.
     */
    public final static native void SystemService_SecureUpdateCredentials(long jarg1, SystemService jarg1_, String jarg2, char[] jarg3, long jarg4, boolean jarg5);
    public final static native void SystemService_SecureUpdateCredentialsWithEditableFlag(long jarg1, SystemService jarg1_, String jarg2, char[] jarg3, long jarg4, boolean jarg5, boolean jarg6);
    public final static native void SystemService_SecureUpdateCredentialsSimplified(long jarg1, SystemService jarg1_, String jarg2, long jarg3, boolean jarg4);
    /**
     * VerifyCredentials, SetCredentialAsNonLocal and SetAuthenticateError each return void. Their
     * outcome cannot come back as a return value; it can only show up later through other calls.
     */
    public final static native void SystemService_VerifyCredentials(long jarg1, SystemService jarg1_, long jarg2, boolean jarg3);
    public final static native void SystemService_SetCredentialAsNonLocal(long jarg1, SystemService jarg1_, long jarg2);
    public final static native void SystemService_SetAuthenticateError(long jarg1, SystemService jarg1_, long jarg2, boolean jarg3);
    public final static native void SystemService_VerifyCredentialsAndAlterUsername(long jarg1, SystemService jarg1_, String jarg2, long jarg3, boolean jarg4);
    public final static native void SystemService_UpdateServerAddress(long jarg1, SystemService jarg1_, String jarg2, long jarg3);
    /**
     * Maps a long argument to a long result rather than to a Credentials object. The Credentials
     * accessors further down take a long as their handle.
     */
    public final static native long SystemService_GetCredentialsForService(long jarg1, SystemService jarg1_, long jarg2);
    /**
     * Unlike UpdateServerAddress, which returns void, this update returns a boolean. The whole
     * presence address list is passed as one String array.
     */
    public final static native boolean SystemService_UpdatePresenceServerAddressList(long jarg1, SystemService jarg1_, String[] jarg2);
    /**
     * Takes only the handle and object and returns a String. No parsing of the stored email
     * happens on the Java side.
     */
    public final static native String SystemService_getDomainFromUserProfileEmailAddress(long jarg1, SystemService jarg1_);
    /**
     * Returns nothing, so any result reaches Java only through the CheckForUpdatesCallback passed
     * last. That object must stay usable for as long as native code may call it. The int argument
     * is forwarded without a range check.
     */
    public final static native void SystemService_CheckForUpdates(long jarg1, SystemService jarg1_, String jarg2, String jarg3, String jarg4, int jarg5, boolean jarg6, CheckForUpdatesCallback jarg7);
    /**
     * Four Strings are forwarded as they are; Java does no null or empty check on any of them.
     */
    public final static native void SystemService_SubmitUsageData(long jarg1, SystemService jarg1_, String jarg2, String jarg3, String jarg4, String jarg5);
    /**
     * Observer registration is symmetric: RemovePWResetObserver takes the same callback type, so
     * removal should pass the very object that was added. Adding one object twice, or removing one
     * that was never added, is handled by native code.
     */
    public final static native void SystemService_AddPWResetObserver(long jarg1, SystemService jarg1_, PasswordResetCallback jarg2);
    public final static native void SystemService_RemovePWResetObserver(long jarg1, SystemService jarg1_, PasswordResetCallback jarg2);
    /**
     * Returns a long rather than a PasswordPolicy object. The PasswordPolicy accessors and
     * destructor above are the functions here that take a long handle of that kind.
     */
    public final static native long SystemService_createPasswordPolicyObject(long jarg1, SystemService jarg1_);
    /**
     * RetrievePasswordPolicyRules, VerifyOldPassword, VerifyNewPassword and ChangeUserPassword all
     * return void, so none of them reports success directly. Unlike the credential updates above,
     * they take passwords as String and not char[].
     */
    public final static native void SystemService_RetrievePasswordPolicyRules(long jarg1, SystemService jarg1_);
    public final static native void SystemService_VerifyOldPassword(long jarg1, SystemService jarg1_, String jarg2);
    public final static native void SystemService_VerifyNewPassword(long jarg1, SystemService jarg1_, String jarg2);
    public final static native void SystemService_ChangeUserPassword(long jarg1, SystemService jarg1_, String jarg2, String jarg3);
    /**
     * AddServiceEvent comes in several forms, and each has its own name and so its own native
     * symbol. Forms 7, 6, 4 and 2 share three leading longs; 6 adds a String, 4 a String and a
     * boolean, and 2 a String and a long. Form 1 takes only one long and a String.
     */
    public final static native void SystemService_AddServiceEvent7(long jarg1, SystemService jarg1_, long jarg2, long jarg3, long jarg4);
    public final static native void SystemService_AddServiceEvent6(long jarg1, SystemService jarg1_, long jarg2, long jarg3, long jarg4, String jarg5);
    public final static native void SystemService_AddServiceEvent4(long jarg1, SystemService jarg1_, long jarg2, long jarg3, long jarg4, String jarg5, boolean jarg6);
    public final static native void SystemService_AddServiceEvent2(long jarg1, SystemService jarg1_, long jarg2, long jarg3, long jarg4, String jarg5, long jarg6);
    public final static native void SystemService_AddServiceEvent1(long jarg1, SystemService jarg1_, long jarg2, String jarg3);
    /**
     * Takes nothing beyond the handle and object; what remains in getServiceEvents afterwards is
     * up to native code.
     */
    public final static native void SystemService_ClearServiceEvents(long jarg1, SystemService jarg1_);
    /**
     * Returns a boolean and also takes a callback. removeEdgeConfigurationRetrievedCallback takes
     * the same callback type, so a callback passed here is withdrawn by passing the same object
     * there.
     */
    public final static native boolean SystemService_isEdgeConfigurationRetrievedOrNotOnEdge(long jarg1, SystemService jarg1_, EdgeConfigurationRetrievedCallback jarg2);
    public final static native void SystemService_removeEdgeConfigurationRetrievedCallback(long jarg1, SystemService jarg1_, EdgeConfigurationRetrievedCallback jarg2);
    /**
     * SCF callbacks are registered and unregistered in pairs, and the unregister call should
     * receive the same object that was registered.
     */
    public final static native void SystemService_registerSCFCallback(long jarg1, SystemService jarg1_, SCFCallback jarg2);
    public final static native void SystemService_unregisterSCFCallback(long jarg1, SystemService jarg1_, SCFCallback jarg2);
    public final static native boolean SystemService_isEdgeAvailable(long jarg1, SystemService jarg1_);
    /**
     * Takes a URL String and returns a String. Java does no parsing, so a malformed or null URL
     * reaches native code as it is.
     */
    public final static native String SystemService_TransformUrlForEdge(long jarg1, SystemService jarg1_, String jarg2);
    /**
     * Edge cookies come back as one String array. The next function takes a boolean and returns a
     * long rather than a result object.
     */
    public final static native String[] SystemService_getEdgeCookies(long jarg1, SystemService jarg1_);
    public final static native long SystemService_getEdgeConfigRetrieveResult(long jarg1, SystemService jarg1_, boolean jarg2);
    public final static native String SystemService_getEdgeUserAgent(long jarg1, SystemService jarg1_);
    /**
     * Takes no argument beyond the handle and object; it only signals native code that the network
     * interface changed.
     */
    public final static native void SystemService_NotifyIpInterfaceChangedEvent(long jarg1, SystemService jarg1_);
    /**
     * Takes two String and char[] pairs and returns a long rather than the encrypted data. The
     * secret-bearing inputs are char[], so callers can clear them after the call.
     */
    public final static native long SystemService_Encrypt(long jarg1, SystemService jarg1_, String jarg2, char[] jarg3, String jarg4, char[] jarg5);
    /**
     * Mirrors Encrypt, except that its last input is a String instead of a char[]; its result also
     * arrives as a long.
     */
    public final static native long SystemService_Decrypt(long jarg1, SystemService jarg1_, String jarg2, char[] jarg3, String jarg4, String jarg5);
    /**
     * Maps a long argument to a boolean. The mode checks below take only the handle and object,
     * and the site getter returns a String.
     */
    public final static native boolean SystemService_isServiceEnabledByMRAPolicy(long jarg1, SystemService jarg1_, long jarg2);
    public final static native boolean SystemService_isSparkMessagingMode(long jarg1, SystemService jarg1_);
    public final static native boolean SystemService_isWebexMeetingMode(long jarg1, SystemService jarg1_);
    public final static native String SystemService_getWebexMeetingSite(long jarg1, SystemService jarg1_);
    /**
     * Takes a mix of String and char[] inputs and returns a char[]. Both char[] inputs and the
     * returned array can be cleared by the caller once used.
     */
    public final static native char[] SystemService_getMeetingJoingPasswd(long jarg1, SystemService jarg1_, String jarg2, String jarg3, char[] jarg4, String jarg5, String jarg6, char[] jarg7);
    /**
     * Releases the native SystemService; its handle must not be used again after this call.
     */
    public final static native void SystemService_destructor(long jarg1, SystemService jarg1_, long jarg1_out);

    /**
     * Refetch callbacks are registered and unregistered in pairs. The two trigger functions take
     * nothing beyond the handle and object, so the Java side passes no reason or timing to native
     * code.
     */
    public final static native void ConfigRefetchHandler_RegisterConfigRefetchCallback(long jarg1, ConfigRefetchHandler jarg1_, ConfigRefetchCallback jarg2);
    public final static native void ConfigRefetchHandler_UnregisterConfigRefetchCallback(long jarg1, ConfigRefetchHandler jarg1_, ConfigRefetchCallback jarg2);
    public final static native void ConfigRefetchHandler_TriggerConfigRefetch(long jarg1, ConfigRefetchHandler jarg1_);
    public final static native void ConfigRefetchHandler_TriggerConfigRefetchByLongRunningTimer(long jarg1, ConfigRefetchHandler jarg1_);
    public final static native void ConfigRefetchHandler_destructor(long jarg1, ConfigRefetchHandler jarg1_, long jarg1_out);

    /**
     * MRAPolicyHandler offers only callback registration, its paired unregistration and a
     * destructor.
     */
    public final static native void MRAPolicyHandler_RegisterMRAPolicyCallback(long jarg1, MRAPolicyHandler jarg1_, MRAPolicyCallback jarg2);
    public final static native void MRAPolicyHandler_UnregisterMRAPolicyCallback(long jarg1, MRAPolicyHandler jarg1_, MRAPolicyCallback jarg2);
    public final static native void MRAPolicyHandler_destructor(long jarg1, MRAPolicyHandler jarg1_, long jarg1_out);

    /**
     * Proxy callbacks are registered and unregistered in pairs. setProxyCredential takes the user
     * as a String and the secret as a char[]. requireProxyAuthentication takes one String, and
     * notifyProxySettingsChanged takes no extra argument.
     */
    public final static native void ProxyManager_registerProxyCallback(long jarg1, ProxyManager jarg1_, ProxyCallback jarg2);
    public final static native void ProxyManager_unregisterProxyCallback(long jarg1, ProxyManager jarg1_, ProxyCallback jarg2);
    public final static native void ProxyManager_setProxyCredential(long jarg1, ProxyManager jarg1_, String jarg2, char[] jarg3);
    public final static native void ProxyManager_requireProxyAuthentication(long jarg1, ProxyManager jarg1_, String jarg2);
    public final static native void ProxyManager_notifyProxySettingsChanged(long jarg1, ProxyManager jarg1_);
    public final static native void ProxyManager_destructor(long jarg1, ProxyManager jarg1_, long jarg1_out);

    /**
     * SystemServiceCapabilities holds four boolean flags, each with its own setter and getter.
     * There is no bulk read, so each flag costs one native call.
     */
    public final static native void SystemServiceCapabilities_setPasswordResetEnabled(long jarg1, SystemServiceCapabilities jarg1_, boolean jarg2);
    public final static native boolean SystemServiceCapabilities_getPasswordResetEnabled(long jarg1, SystemServiceCapabilities jarg1_);
    public final static native void SystemServiceCapabilities_setCucmSSOEnabled(long jarg1, SystemServiceCapabilities jarg1_, boolean jarg2);
    public final static native boolean SystemServiceCapabilities_getCucmSSOEnabled(long jarg1, SystemServiceCapabilities jarg1_);
    public final static native void SystemServiceCapabilities_setLdapSSOEnabled(long jarg1, SystemServiceCapabilities jarg1_, boolean jarg2);
    public final static native boolean SystemServiceCapabilities_getLdapSSOEnabled(long jarg1, SystemServiceCapabilities jarg1_);
    public final static native void SystemServiceCapabilities_setCheckForUpdatesEnabled(long jarg1, SystemServiceCapabilities jarg1_, boolean jarg2);
    public final static native boolean SystemServiceCapabilities_getCheckForUpdatesEnabled(long jarg1, SystemServiceCapabilities jarg1_);
    public final static native void SystemServiceCapabilities_destructor(long jarg1, SystemServiceCapabilities jarg1_, long jarg1_out);

    /**
     * The authenticator id and the credential source are exchanged as longs, and the username as a
     * String.
     */
    public final static native void Credentials_setAuthenticatorId(long jarg1, Credentials jarg1_, long jarg2);
    public final static native long Credentials_getAuthenticatorId(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setUseCredentialsFrom(long jarg1, Credentials jarg1_, long jarg2);
    public final static native long Credentials_getUseCredentialsFrom(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setUsername(long jarg1, Credentials jarg1_, String jarg2);
    public final static native String Credentials_getUsername(long jarg1, Credentials jarg1_);
    /**
     * The password and each token are exchanged as char[] in both directions. An array returned by
     * a getter is an ordinary Java array that the caller can clear after use.
     */
    public final static native void Credentials_setSecurePassword(long jarg1, Credentials jarg1_, char[] jarg2);
    public final static native char[] Credentials_getSecurePassword(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setSecureOAuthToken(long jarg1, Credentials jarg1_, char[] jarg2);
    public final static native char[] Credentials_getSecureOAuthToken(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setSecureWebexToken(long jarg1, Credentials jarg1_, char[] jarg2);
    public final static native char[] Credentials_getSecureWebexToken(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setSecureSIPToken(long jarg1, Credentials jarg1_, char[] jarg2);
    public final static native char[] Credentials_getSecureSIPToken(long jarg1, Credentials jarg1_);
    /**
     * The SSO, editable, synced, verified, non-local, empty, error, primary and token-reuse states
     * are separate boolean fields, each with its own set/get pair, so related flags are not
     * updated together in one call.
     */
    public final static native void Credentials_setIsSSOEnabled(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getIsSSOEnabled(long jarg1, Credentials jarg1_);
    /**
     * The authorization mode is a long, and its value and the secondary value are both exchanged
     * as char[].
     */
    public final static native void Credentials_setAuthorizationMode(long jarg1, Credentials jarg1_, long jarg2);
    public final static native long Credentials_getAuthorizationMode(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setSecureAuthorizationValue(long jarg1, Credentials jarg1_, char[] jarg2);
    public final static native char[] Credentials_getSecureAuthorizationValue(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setSecureSecondaryAuthorizationValue(long jarg1, Credentials jarg1_, char[] jarg2);
    public final static native char[] Credentials_getSecureSecondaryAuthorizationValue(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setIsEditable(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getIsEditable(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setSynced(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getSynced(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setVerified(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getVerified(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setUserNameVerified(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getUserNameVerified(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setNonLocal(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getNonLocal(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setIsEmpty(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getIsEmpty(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setAuthenticateError(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getAuthenticateError(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setIsPrimary(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getIsPrimary(long jarg1, Credentials jarg1_);
    public final static native void Credentials_setIsTokenReuse(long jarg1, Credentials jarg1_, boolean jarg2);
    public final static native boolean Credentials_getIsTokenReuse(long jarg1, Credentials jarg1_);
    /**
     * The expiry time is a raw long; no unit or epoch is declared here.
     */
    public final static native void Credentials_setExpiryTime(long jarg1, Credentials jarg1_, long jarg2);
    public final static native long Credentials_getExpiryTime(long jarg1, Credentials jarg1_);
    /**
     * The only token getter that takes an extra argument; that long is forwarded unchanged to
     * native code.
     */
    public final static native char[] Credentials_getSecureOAuthTokenWaitMode(long jarg1, Credentials jarg1_, long jarg2);
    public final static native void Credentials_destructor(long jarg1, Credentials jarg1_, long jarg1_out);

    /**
     * ServerAddress pairs an address String with a type carried as a long.
     */
    public final static native void ServerAddress_setAddress(long jarg1, ServerAddress jarg1_, String jarg2);
    public final static native String ServerAddress_getAddress(long jarg1, ServerAddress jarg1_);
    public final static native void ServerAddress_setType(long jarg1, ServerAddress jarg1_, long jarg2);
    public final static native long ServerAddress_getType(long jarg1, ServerAddress jarg1_);
    public final static native void ServerAddress_destructor(long jarg1, ServerAddress jarg1_, long jarg1_out);

    /**
     * ServiceEvent fields are mostly longs: code, service id, severity, time, priority and action.
     * The description and extra info are Strings.
     */
    public final static native void ServiceEvent_setCode(long jarg1, ServiceEvent jarg1_, long jarg2);
    public final static native long ServiceEvent_getCode(long jarg1, ServiceEvent jarg1_);
    public final static native void ServiceEvent_setServiceId(long jarg1, ServiceEvent jarg1_, long jarg2);
    public final static native long ServiceEvent_getServiceId(long jarg1, ServiceEvent jarg1_);
    public final static native void ServiceEvent_setEventDescription(long jarg1, ServiceEvent jarg1_, String jarg2);
    public final static native String ServiceEvent_getEventDescription(long jarg1, ServiceEvent jarg1_);
    public final static native void ServiceEvent_setSeverity(long jarg1, ServiceEvent jarg1_, long jarg2);
    public final static native long ServiceEvent_getSeverity(long jarg1, ServiceEvent jarg1_);
    public final static native void ServiceEvent_setTime(long jarg1, ServiceEvent jarg1_, long jarg2);
    public final static native long ServiceEvent_getTime(long jarg1, ServiceEvent jarg1_);
    /**
     * The read and connection-failure flags are booleans, each with its own set/get pair.
     */
    public final static native void ServiceEvent_setRead(long jarg1, ServiceEvent jarg1_, boolean jarg2);
    public final static native boolean ServiceEvent_getRead(long jarg1, ServiceEvent jarg1_);
    public final static native void ServiceEvent_setConnectionFailure(long jarg1, ServiceEvent jarg1_, boolean jarg2);
    public final static native boolean ServiceEvent_getConnectionFailure(long jarg1, ServiceEvent jarg1_);
    public final static native void ServiceEvent_setPriority(long jarg1, ServiceEvent jarg1_, long jarg2);
    public final static native long ServiceEvent_getPriority(long jarg1, ServiceEvent jarg1_);
    public final static native void ServiceEvent_setEventAction(long jarg1, ServiceEvent jarg1_, long jarg2);
    public final static native long ServiceEvent_getEventAction(long jarg1, ServiceEvent jarg1_);
    public final static native void ServiceEvent_setExtraInfo(long jarg1, ServiceEvent jarg1_, String jarg2);
    public final static native String ServiceEvent_getExtraInfo(long jarg1, ServiceEvent jarg1_);
    /**
     * ServiceEvent has both Delete, which takes only the handle and object, and a destructor,
     * which takes the extra long like every destructor here. They are separate native entry
     * points.
     */
    public final static native void ServiceEvent_Delete(long jarg1, ServiceEvent jarg1_);
    /**
     * Looks up an argument by String key and returns a String. What comes back for an unknown key
     * is decided in native code.
     */
    public final static native String ServiceEvent_getEventArgument(long jarg1, ServiceEvent jarg1_, String jarg2);
    public final static native void ServiceEvent_destructor(long jarg1, ServiceEvent jarg1_, long jarg1_out);

    /**
     * A version is four separate long parts: major, middle, minor and build. Each part is read
     * with its own call.
     */
    public final static native void VersionNumber_setMajor(long jarg1, VersionNumber jarg1_, long jarg2);
    public final static native long VersionNumber_getMajor(long jarg1, VersionNumber jarg1_);
    public final static native void VersionNumber_setMiddle(long jarg1, VersionNumber jarg1_, long jarg2);
    public final static native long VersionNumber_getMiddle(long jarg1, VersionNumber jarg1_);
    public final static native void VersionNumber_setMinor(long jarg1, VersionNumber jarg1_, long jarg2);
    public final static native long VersionNumber_getMinor(long jarg1, VersionNumber jarg1_);
    public final static native void VersionNumber_setBuild(long jarg1, VersionNumber jarg1_, long jarg2);
    public final static native long VersionNumber_getBuild(long jarg1, VersionNumber jarg1_);
    public final static native void VersionNumber_destructor(long jarg1, VersionNumber jarg1_, long jarg1_out);

    /**
     * The product version is exchanged as a long, not as a VersionNumber object; the VersionNumber
     * accessors above take a long handle.
     */
    public final static native void ProductInformation_setVersion(long jarg1, ProductInformation jarg1_, long jarg2);
    public final static native long ProductInformation_getVersion(long jarg1, ProductInformation jarg1_);
    public final static native void ProductInformation_destructor(long jarg1, ProductInformation jarg1_, long jarg1_out);

    /**
     * Address, friendly name, port and transport protocol are Strings. Because the port is a
     * String, a caller that needs a number has to parse it.
     */
    public final static native void ServerHealthInformation_setAddress(long jarg1, ServerHealthInformation jarg1_, String jarg2);
    public final static native String ServerHealthInformation_getAddress(long jarg1, ServerHealthInformation jarg1_);
    /**
     * Address family, error reason, type, connection status and health status are each exchanged
     * as a long.
     */
    public final static native void ServerHealthInformation_setAddressFamily(long jarg1, ServerHealthInformation jarg1_, long jarg2);
    public final static native long ServerHealthInformation_getAddressFamily(long jarg1, ServerHealthInformation jarg1_);
    public final static native void ServerHealthInformation_setErrorReason(long jarg1, ServerHealthInformation jarg1_, long jarg2);
    public final static native long ServerHealthInformation_getErrorReason(long jarg1, ServerHealthInformation jarg1_);
    public final static native void ServerHealthInformation_setFriendlyName(long jarg1, ServerHealthInformation jarg1_, String jarg2);
    public final static native String ServerHealthInformation_getFriendlyName(long jarg1, ServerHealthInformation jarg1_);
    public final static native void ServerHealthInformation_setPort(long jarg1, ServerHealthInformation jarg1_, String jarg2);
    public final static native String ServerHealthInformation_getPort(long jarg1, ServerHealthInformation jarg1_);
    public final static native void ServerHealthInformation_setTransportProtocol(long jarg1, ServerHealthInformation jarg1_, String jarg2);
    public final static native String ServerHealthInformation_getTransportProtocol(long jarg1, ServerHealthInformation jarg1_);
    public final static native void ServerHealthInformation_setType(long jarg1, ServerHealthInformation jarg1_, long jarg2);
    public final static native long ServerHealthInformation_getType(long jarg1, ServerHealthInformation jarg1_);
    public final static native void ServerHealthInformation_setConnectionStatus(long jarg1, ServerHealthInformation jarg1_, long jarg2);
    public final static native long ServerHealthInformation_getConnectionStatus(long jarg1, ServerHealthInformation jarg1_);
    public final static native void ServerHealthInformation_setHealthStatus(long jarg1, ServerHealthInformation jarg1_, long jarg2);
    public final static native long ServerHealthInformation_getHealthStatus(long jarg1, ServerHealthInformation jarg1_);
    /**
     * Additional information is a long array. The ServerHealthAdditionalInformation accessors
     * below take a long handle and expose a name and a value String.
     */
    public final static native void ServerHealthInformation_setAdditionalInformation(long jarg1, ServerHealthInformation jarg1_, long[] jarg2);
    public final static native long[] ServerHealthInformation_getAdditionalInformation(long jarg1, ServerHealthInformation jarg1_);
    /**
     * The reconnection timer is an int with no unit declared and no range check here.
     */
    public final static native void ServerHealthInformation_setReconnectionTimer(long jarg1, ServerHealthInformation jarg1_, int jarg2);
    public final static native int ServerHealthInformation_getReconnectionTimer(long jarg1, ServerHealthInformation jarg1_);
    public final static native void ServerHealthInformation_destructor(long jarg1, ServerHealthInformation jarg1_, long jarg1_out);

    public final static native void ServerHealthAdditionalInformation_setName(long jarg1, ServerHealthAdditionalInformation jarg1_, String jarg2);
    public final static native String ServerHealthAdditionalInformation_getName(long jarg1, ServerHealthAdditionalInformation jarg1_);
    public final static native void ServerHealthAdditionalInformation_setValue(long jarg1, ServerHealthAdditionalInformation jarg1_, String jarg2);
    public final static native String ServerHealthAdditionalInformation_getValue(long jarg1, ServerHealthAdditionalInformation jarg1_);
    public final static native void ServerHealthAdditionalInformation_destructor(long jarg1, ServerHealthAdditionalInformation jarg1_, long jarg1_out);

    /**
     * GetFeatureSetInfo maps a long to a long. Start, StartIfProvisioned and Stop return void,
     * taking a FeatureSetLifecycleCallback and a long array. StartSynchronously and
     * StopSynchronously instead take a single long and return a long array directly.
     */
    public final static native long FeatureSets_GetFeatureSetInfo(long jarg1, FeatureSets jarg1_, long jarg2);
    public final static native void FeatureSets_Start(long jarg1, FeatureSets jarg1_, FeatureSetLifecycleCallback jarg2, long[] jarg3);
    public final static native void FeatureSets_StartIfProvisioned(long jarg1, FeatureSets jarg1_, FeatureSetLifecycleCallback jarg2, long[] jarg3);
    public final static native void FeatureSets_Stop(long jarg1, FeatureSets jarg1_, FeatureSetLifecycleCallback jarg2, long[] jarg3);
    public final static native long[] FeatureSets_StartSynchronously(long jarg1, FeatureSets jarg1_, long jarg2);
    public final static native long[] FeatureSets_StopSynchronously(long jarg1, FeatureSets jarg1_, long jarg2);
    /**
     * Destroy takes only the handle and object, while the destructor takes the extra long; they
     * are separate native entry points.
     */
    public final static native void FeatureSets_Destroy(long jarg1, FeatureSets jarg1_);
    public final static native void FeatureSets_destructor(long jarg1, FeatureSets jarg1_, long jarg1_out);

    /**
     * The current state is a long. Start, Stop and Logout take only a callback, while Login and
     * FastLogin take a long before the callback.
     */
    public final static native void StartupHandler_setCurrentState(long jarg1, StartupHandler jarg1_, long jarg2);
    public final static native long StartupHandler_getCurrentState(long jarg1, StartupHandler jarg1_);
    public final static native void StartupHandler_Start(long jarg1, StartupHandler jarg1_, StartupHandlerCallback jarg2);
    public final static native void StartupHandler_Stop(long jarg1, StartupHandler jarg1_, StartupHandlerCallback jarg2);
    public final static native void StartupHandler_Login(long jarg1, StartupHandler jarg1_, long jarg2, StartupHandlerCallback jarg3);
    public final static native void StartupHandler_FastLogin(long jarg1, StartupHandler jarg1_, long jarg2, StartupHandlerCallback jarg3);
    public final static native void StartupHandler_Logout(long jarg1, StartupHandler jarg1_, StartupHandlerCallback jarg2);
    /**
     * Selectable authenticators come back as a long array, the login authenticator as one long and
     * the product mode as a String.
     */
    public final static native long[] StartupHandler_GetSelectableAuthenticators(long jarg1, StartupHandler jarg1_);
    public final static native long StartupHandler_GetLoginAuthenticator(long jarg1, StartupHandler jarg1_);
    public final static native String StartupHandler_GetProductMode(long jarg1, StartupHandler jarg1_);
    public final static native void StartupHandler_destructor(long jarg1, StartupHandler jarg1_, long jarg1_out);

    /**
     * A connection setting entry is a display name, a value and a mandatory flag, each read and
     * written separately.
     */
    public final static native void ConnectionSettingEntry_setDisplayName(long jarg1, ConnectionSettingEntry jarg1_, String jarg2);
    public final static native String ConnectionSettingEntry_getDisplayName(long jarg1, ConnectionSettingEntry jarg1_);
    public final static native void ConnectionSettingEntry_setValue(long jarg1, ConnectionSettingEntry jarg1_, String jarg2);
    public final static native String ConnectionSettingEntry_getValue(long jarg1, ConnectionSettingEntry jarg1_);
    public final static native void ConnectionSettingEntry_setMandatory(long jarg1, ConnectionSettingEntry jarg1_, boolean jarg2);
    public final static native boolean ConnectionSettingEntry_getMandatory(long jarg1, ConnectionSettingEntry jarg1_);
    public final static native void ConnectionSettingEntry_destructor(long jarg1, ConnectionSettingEntry jarg1_, long jarg1_out);

    /**
     * AuthenticatorInfo carries an id as a long, a display name, a default-settings flag and a
     * list of connection settings as a long array.
     */
    public final static native void AuthenticatorInfo_setAuthenticatorId(long jarg1, AuthenticatorInfo jarg1_, long jarg2);
    public final static native long AuthenticatorInfo_getAuthenticatorId(long jarg1, AuthenticatorInfo jarg1_);
    public final static native void AuthenticatorInfo_setDisplayName(long jarg1, AuthenticatorInfo jarg1_, String jarg2);
    public final static native String AuthenticatorInfo_getDisplayName(long jarg1, AuthenticatorInfo jarg1_);
    public final static native void AuthenticatorInfo_setUseDefaultConnectionSettings(long jarg1, AuthenticatorInfo jarg1_, boolean jarg2);
    public final static native boolean AuthenticatorInfo_getUseDefaultConnectionSettings(long jarg1, AuthenticatorInfo jarg1_);
    public final static native void AuthenticatorInfo_setConnectionSettings(long jarg1, AuthenticatorInfo jarg1_, long[] jarg2);
    public final static native long[] AuthenticatorInfo_getConnectionSettings(long jarg1, AuthenticatorInfo jarg1_);
    public final static native void AuthenticatorInfo_destructor(long jarg1, AuthenticatorInfo jarg1_, long jarg1_out);

    /**
     * The selected authenticator is one long and the selectable ones are a long array. Java does
     * not check that the selected value appears in that array.
     */
    public final static native void ManualConnectionSettings_setSelectedAuthenticator(long jarg1, ManualConnectionSettings jarg1_, long jarg2);
    public final static native long ManualConnectionSettings_getSelectedAuthenticator(long jarg1, ManualConnectionSettings jarg1_);
    public final static native void ManualConnectionSettings_setSelectableAuthenticators(long jarg1, ManualConnectionSettings jarg1_, long[] jarg2);
    public final static native long[] ManualConnectionSettings_getSelectableAuthenticators(long jarg1, ManualConnectionSettings jarg1_);
    public final static native void ManualConnectionSettings_destructor(long jarg1, ManualConnectionSettings jarg1_, long jarg1_out);

    /**
     * The host is a String and the port a long, so values outside the TCP port range 0 to 65535
     * are not rejected here.
     */
    public final static native void AuthenticationServiceLocation_setHost(long jarg1, AuthenticationServiceLocation jarg1_, String jarg2);
    public final static native String AuthenticationServiceLocation_getHost(long jarg1, AuthenticationServiceLocation jarg1_);
    public final static native void AuthenticationServiceLocation_setPort(long jarg1, AuthenticationServiceLocation jarg1_, long jarg2);
    public final static native long AuthenticationServiceLocation_getPort(long jarg1, AuthenticationServiceLocation jarg1_);
    public final static native void AuthenticationServiceLocation_destructor(long jarg1, AuthenticationServiceLocation jarg1_, long jarg1_out);

    /**
     * An authentication service has a long id, a name and its locations as a long array. The
     * AuthenticationServiceLocation accessors above take a long handle.
     */
    public final static native void AuthenticationService_setAuthenticatorId(long jarg1, AuthenticationService jarg1_, long jarg2);
    public final static native long AuthenticationService_getAuthenticatorId(long jarg1, AuthenticationService jarg1_);
    public final static native void AuthenticationService_setName(long jarg1, AuthenticationService jarg1_, String jarg2);
    public final static native String AuthenticationService_getName(long jarg1, AuthenticationService jarg1_);
    public final static native void AuthenticationService_setLocation(long jarg1, AuthenticationService jarg1_, long[] jarg2);
    public final static native long[] AuthenticationService_getLocation(long jarg1, AuthenticationService jarg1_);
    public final static native void AuthenticationService_destructor(long jarg1, AuthenticationService jarg1_, long jarg1_out);

    /**
     * The single listener function takes a long and two char[] arrays, so navigation data handed
     * to native code can be cleared afterwards.
     */
    public final static native void BrowserListener_SecureOnNavigationCompleted(long jarg1, BrowserListener jarg1_, long jarg2, char[] jarg3, char[] jarg4);
    public final static native void BrowserListener_destructor(long jarg1, BrowserListener jarg1_, long jarg1_out);

    /**
     * The login authenticator, state, SSO session state and capabilities are longs, and the
     * product mode is a String.
     */
    public final static native void LifeCycle_setLoginAuthenticator(long jarg1, LifeCycle jarg1_, long jarg2);
    public final static native long LifeCycle_getLoginAuthenticator(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_setState(long jarg1, LifeCycle jarg1_, long jarg2);
    public final static native long LifeCycle_getState(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_setSSOSessionState(long jarg1, LifeCycle jarg1_, long jarg2);
    public final static native long LifeCycle_getSSOSessionState(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_setProductMode(long jarg1, LifeCycle jarg1_, String jarg2);
    public final static native String LifeCycle_getProductMode(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_setLifeCycleCapabilities(long jarg1, LifeCycle jarg1_, long jarg2);
    public final static native long LifeCycle_getLifeCycleCapabilities(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_setAllowEmbeddedSafariOnIos(long jarg1, LifeCycle jarg1_, boolean jarg2);
    public final static native boolean LifeCycle_getAllowEmbeddedSafariOnIos(long jarg1, LifeCycle jarg1_);
    /**
     * The SSO browser and the local authentication result are set-only, with no getter in this
     * class. The browser passes as a Java object, unlike the other LifeCycle properties, which are
     * longs, Strings or booleans.
     */
    public final static native void LifeCycle_setSSOBrowser(long jarg1, LifeCycle jarg1_, SSOBrowser jarg2);
    public final static native void LifeCycle_setLocalAuthenticationResult(long jarg1, LifeCycle jarg1_, boolean jarg2);
    /**
     * Start and StartWithoutLogin each take a LifeCycleCallback; Stop takes none.
     */
    public final static native void LifeCycle_Start(long jarg1, LifeCycle jarg1_, LifeCycleCallback jarg2);
    public final static native void LifeCycle_StartWithoutLogin(long jarg1, LifeCycle jarg1_, LifeCycleCallback jarg2);
    public final static native void LifeCycle_Stop(long jarg1, LifeCycle jarg1_);
    /**
     * The three session functions take nothing beyond the handle and object and return void, so
     * they report back only through other calls.
     */
    public final static native void LifeCycle_RestablishSSOSession(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_RenewOAuthSession(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_RefreshNewAccessToken(long jarg1, LifeCycle jarg1_);
    /**
     * Takes a long before the SSOAuthorizationCallback.
     */
    public final static native void LifeCycle_AuthorizeOAuthService(long jarg1, LifeCycle jarg1_, long jarg2, SSOAuthorizationCallback jarg3);
    /**
     * Takes a LifeCycleCallback followed by a long.
     */
    public final static native void LifeCycle_ResetData(long jarg1, LifeCycle jarg1_, LifeCycleCallback jarg2, long jarg3);
    /**
     * Reset callbacks register through either this plain form or the priority form, which adds a
     * long first. Both are removed through UnregisterResetCallback, which takes only the callback.
     */
    public final static native void LifeCycle_RegisterResetCallback(long jarg1, LifeCycle jarg1_, ProviderResetDataCallback jarg2);
    public final static native void LifeCycle_RegisterPriorityResetCallback(long jarg1, LifeCycle jarg1_, long jarg2, ProviderResetDataCallback jarg3);
    public final static native void LifeCycle_UnregisterResetCallback(long jarg1, LifeCycle jarg1_, ProviderResetDataCallback jarg2);
    /**
     * Day-zero reset callbacks register and unregister in pairs with the same object.
     */
    public final static native void LifeCycle_RegisterResetToDayZeroCallback(long jarg1, LifeCycle jarg1_, ProviderResetToDayZeroCallback jarg2);
    public final static native void LifeCycle_UnregisterResetToDayZeroCallback(long jarg1, LifeCycle jarg1_, ProviderResetToDayZeroCallback jarg2);
    /**
     * The remaining SSO session time is a raw long with no unit declared here.
     */
    public final static native long LifeCycle_getSSOSessionTimeRemaining(long jarg1, LifeCycle jarg1_);
    /**
     * Both take nothing beyond the handle and object.
     */
    public final static native void LifeCycle_CancelSingleSignOn(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_RefreshSSOSession(long jarg1, LifeCycle jarg1_);
    /**
     * Takes an UnsupportedAuthenticatorCallback and a long array.
     */
    public final static native void LifeCycle_limitSupport(long jarg1, LifeCycle jarg1_, UnsupportedAuthenticatorCallback jarg2, long[] jarg3);
    /**
     * Suppress takes no argument while Unsuppress takes a boolean, so the two are not exact
     * mirrors.
     */
    public final static native void LifeCycle_SuppressSSOSessionExpiryPrompt(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_UnsuppressSSOSessionExpiryPrompt(long jarg1, LifeCycle jarg1_, boolean jarg2);
    /**
     * Expiry-prompt callbacks, and the refresh-token prompt callbacks below, each register and
     * unregister in pairs with the same object.
     */
    public final static native void LifeCycle_RegisterSSOSessionExpiryPromptCallback(long jarg1, LifeCycle jarg1_, SSOSessionExpiryPromptCallback jarg2);
    public final static native void LifeCycle_UnregisterSSOSessionExpiryPromptCallback(long jarg1, LifeCycle jarg1_, SSOSessionExpiryPromptCallback jarg2);
    public final static native void LifeCycle_RegisterRefreshTokenAboutToExpirePromptCallback(long jarg1, LifeCycle jarg1_, RefreshTokenAboutToExpirePromptCallback jarg2);
    public final static native void LifeCycle_UnregisterRefreshTokenAboutToExpirePromptCallback(long jarg1, LifeCycle jarg1_, RefreshTokenAboutToExpirePromptCallback jarg2);
    /**
     * The refresh token's remaining time is a raw long with no unit declared here.
     */
    public final static native long LifeCycle_GetRefreshTokenRemainingTime(long jarg1, LifeCycle jarg1_);
    public final static native boolean LifeCycle_IsTeamsUserAuthenticated(long jarg1, LifeCycle jarg1_);
    public final static native void LifeCycle_destructor(long jarg1, LifeCycle jarg1_, long jarg1_out);

    /**
     * LifeCycleCapabilities holds a single boolean flag with a set/get pair.
     */
    public final static native void LifeCycleCapabilities_setCanCancelSingleSignOn(long jarg1, LifeCycleCapabilities jarg1_, boolean jarg2);
    public final static native boolean LifeCycleCapabilities_getCanCancelSingleSignOn(long jarg1, LifeCycleCapabilities jarg1_);
    public final static native void LifeCycleCapabilities_destructor(long jarg1, LifeCycleCapabilities jarg1_, long jarg1_out);

    /**
     * The display name is looked up by a long. Authenticate and AuthenticatorCleanup each take a
     * long and an AuthenticationHandlerCallback and return void.
     */
    public final static native String AuthenticationHandler_getAuthenticatorDisplayName(long jarg1, AuthenticationHandler jarg1_, long jarg2);
    public final static native void AuthenticationHandler_Authenticate(long jarg1, AuthenticationHandler jarg1_, long jarg2, AuthenticationHandlerCallback jarg3);
    public final static native void AuthenticationHandler_AuthenticatorCleanup(long jarg1, AuthenticationHandler jarg1_, long jarg2, AuthenticationHandlerCallback jarg3);
    public final static native void AuthenticationHandler_destructor(long jarg1, AuthenticationHandler jarg1_, long jarg1_out);

    /**
     * Registration, unregistration and the three connectivity checks all return a long rather than
     * a boolean, so callers compare the result against values defined in native code.
     */
    public final static native long GlobalEdgeState_RegisterForNetworkSensingChange(long jarg1, GlobalEdgeState jarg1_, GlobalEdgeStateCallback jarg2);
    public final static native long GlobalEdgeState_UnRegisterForNetworkSensingChange(long jarg1, GlobalEdgeState jarg1_, GlobalEdgeStateCallback jarg2);
    public final static native long GlobalEdgeState_isInternalConnectivityAvailable(long jarg1, GlobalEdgeState jarg1_);
    public final static native long GlobalEdgeState_isNoConnectivityAvailable(long jarg1, GlobalEdgeState jarg1_);
    public final static native long GlobalEdgeState_isEdgeRequired(long jarg1, GlobalEdgeState jarg1_);
    public final static native void GlobalEdgeState_destructor(long jarg1, GlobalEdgeState jarg1_, long jarg1_out);

    /**
     * Authentication services and alternative authenticators are exchanged as long arrays, each
     * replaced whole on set.
     */
    public final static native void DiscoveryHandler_setAuthenticationServices(long jarg1, DiscoveryHandler jarg1_, long[] jarg2);
    public final static native long[] DiscoveryHandler_getAuthenticationServices(long jarg1, DiscoveryHandler jarg1_);
    public final static native void DiscoveryHandler_setAlternativeAuthenticators(long jarg1, DiscoveryHandler jarg1_, long[] jarg2);
    public final static native long[] DiscoveryHandler_getAlternativeAuthenticators(long jarg1, DiscoveryHandler jarg1_);
    /**
     * Discover and FastDiscover take only a callback, and DiscoverForConfigRefetch adds a long.
     * GetAuthenticationServiceById maps a long to a long, and resetDiscoveryData takes no
     * argument.
     */
    public final static native void DiscoveryHandler_Discover(long jarg1, DiscoveryHandler jarg1_, DiscoveryCallback jarg2);
    public final static native void DiscoveryHandler_FastDiscover(long jarg1, DiscoveryHandler jarg1_, DiscoveryCallback jarg2);
    public final static native void DiscoveryHandler_DiscoverForConfigRefetch(long jarg1, DiscoveryHandler jarg1_, DiscoveryCallback jarg2, long jarg3);
    public final static native long DiscoveryHandler_GetAuthenticationServiceById(long jarg1, DiscoveryHandler jarg1_, long jarg2);
    public final static native void DiscoveryHandler_resetDiscoveryData(long jarg1, DiscoveryHandler jarg1_);
    public final static native void DiscoveryHandler_destructor(long jarg1, DiscoveryHandler jarg1_, long jarg1_out);

    /**
     * A feature set's type and state are longs and its provisioned flag is a boolean.
     */
    public final static native void FeatureSetInfo_setType(long jarg1, FeatureSetInfo jarg1_, long jarg2);
    public final static native long FeatureSetInfo_getType(long jarg1, FeatureSetInfo jarg1_);
    public final static native void FeatureSetInfo_setState(long jarg1, FeatureSetInfo jarg1_, long jarg2);
    public final static native long FeatureSetInfo_getState(long jarg1, FeatureSetInfo jarg1_);
    public final static native void FeatureSetInfo_setProvisioned(long jarg1, FeatureSetInfo jarg1_, boolean jarg2);
    public final static native boolean FeatureSetInfo_getProvisioned(long jarg1, FeatureSetInfo jarg1_);
    public final static native void FeatureSetInfo_destructor(long jarg1, FeatureSetInfo jarg1_, long jarg1_out);

    /**
     * Certificate callbacks register and unregister in pairs; clearing the cache takes no
     * argument.
     */
    public final static native void InvalidCertificateHandler_RegisterInvalidCertificateCallback(long jarg1, InvalidCertificateHandler jarg1_, InvalidCertificateCallback jarg2);
    public final static native void InvalidCertificateHandler_UnRegisterInvalidCertificateCallback(long jarg1, InvalidCertificateHandler jarg1_, InvalidCertificateCallback jarg2);
    public final static native void InvalidCertificateHandler_ClearInvalidCertificateCache(long jarg1, InvalidCertificateHandler jarg1_);
    public final static native void InvalidCertificateHandler_destructor(long jarg1, InvalidCertificateHandler jarg1_, long jarg1_out);

    /**
     * The fingerprint is a String. AcceptInvalidCert takes a long array, while both reject
     * functions take nothing, and all three return a boolean.
     */
    public final static native void InvalidCertificateCallbackResponse_setCertFingerprint(long jarg1, InvalidCertificateCallbackResponse jarg1_, String jarg2);
    public final static native String InvalidCertificateCallbackResponse_getCertFingerprint(long jarg1, InvalidCertificateCallbackResponse jarg1_);
    public final static native boolean InvalidCertificateCallbackResponse_AcceptInvalidCert(long jarg1, InvalidCertificateCallbackResponse jarg1_, long[] jarg2);
    public final static native boolean InvalidCertificateCallbackResponse_RejectInvalidCert(long jarg1, InvalidCertificateCallbackResponse jarg1_);
    public final static native boolean InvalidCertificateCallbackResponse_RejectInvalidCertOnce(long jarg1, InvalidCertificateCallbackResponse jarg1_);
    public final static native void InvalidCertificateCallbackResponse_destructor(long jarg1, InvalidCertificateCallbackResponse jarg1_, long jarg1_out);

    /**
     * The Base64 text and the success flag are separate fields, so a caller has to read both to
     * know whether the text is usable.
     */
    public final static native void EncryptionResult_setBase64EncryptedData(long jarg1, EncryptionResult jarg1_, String jarg2);
    public final static native String EncryptionResult_getBase64EncryptedData(long jarg1, EncryptionResult jarg1_);
    public final static native void EncryptionResult_setResult(long jarg1, EncryptionResult jarg1_, boolean jarg2);
    public final static native boolean EncryptionResult_getResult(long jarg1, EncryptionResult jarg1_);
    public final static native void EncryptionResult_destructor(long jarg1, EncryptionResult jarg1_, long jarg1_out);

    /**
     * Decrypted data is exchanged as a char[], which the caller can clear after use, with a
     * separate boolean success flag.
     */
    public final static native void DecryptionResult_setDecryptedData(long jarg1, DecryptionResult jarg1_, char[] jarg2);
    public final static native char[] DecryptionResult_getDecryptedData(long jarg1, DecryptionResult jarg1_);
    public final static native void DecryptionResult_setResult(long jarg1, DecryptionResult jarg1_, boolean jarg2);
    public final static native boolean DecryptionResult_getResult(long jarg1, DecryptionResult jarg1_);
    public final static native void DecryptionResult_destructor(long jarg1, DecryptionResult jarg1_, long jarg1_out);

    static {
        // Runs once, when the class is first initialized. That happens before any static native
        // method here can be invoked, so a library is loaded before the first call resolves its
        // native symbol. If JCF loads but lacks a symbol, that call fails on its own with
        // UnsatisfiedLinkError, and the fallback below is not tried.
        try {
            // System.loadLibrary maps the name to the platform's file name, such as libJCF.so on
            // Linux or JCF.dll on Windows, and searches java.library.path for it.
            System.loadLibrary("JCF");
        } catch (UnsatisfiedLinkError ule) {
            // Reached only when JCF fails to load. If this load also fails, its
            // UnsatisfiedLinkError leaves the static initializer unchanged, because it is an
            // Error. The class is then marked erroneous, and any later use of it throws
            // NoClassDefFoundError.
            System.loadLibrary("SystemService-java");
        }
    }
}
