/*
 * Exposes a system-level service to Java by forwarding each call to a static native entry point in
 * SystemServiceModuleJNI, passing the inherited native handle jcfPtr and this wrapper along with
 * the arguments. Getters that yield objects receive a long handle from the native side and pass it
 * to the ObjectFoundry singleton, casting whatever it forges to the expected interface.
 * List-valued getters receive a native array and copy it into a new ArrayList in the same order,
 * while list setters copy a Java List into a plain array before crossing the boundary. Enum
 * arguments travel as their C value, with null sent as 0, and enum results are mapped back through
 * each enum's getValue. Observer registration goes through a separate SystemServiceJNI helper, and
 * the callback interfaces are handed to paired add/remove or register/unregister native calls.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ActionType;
import com.cisco.jabber.jcf.AuthenticationHandler;
import com.cisco.jabber.jcf.CheckForUpdatesCallback;
import com.cisco.jabber.jcf.ConfigRefetchHandler;
import com.cisco.jabber.jcf.Credentials;
import com.cisco.jabber.jcf.DecryptionResult;
import com.cisco.jabber.jcf.DiscoveryHandler;
import com.cisco.jabber.jcf.EdgeConfigRetrieveResult;
import com.cisco.jabber.jcf.EdgeConfigurationRetrievedCallback;
import com.cisco.jabber.jcf.EncryptionResult;
import com.cisco.jabber.jcf.FeatureSets;
import com.cisco.jabber.jcf.GlobalEdgeState;
import com.cisco.jabber.jcf.InvalidCertificateHandler;
import com.cisco.jabber.jcf.LifeCycle;
import com.cisco.jabber.jcf.LocalAuthenticationState;
import com.cisco.jabber.jcf.MRAPolicyEnabledService;
import com.cisco.jabber.jcf.MRAPolicyHandler;
import com.cisco.jabber.jcf.ManualConnectionSettings;
import com.cisco.jabber.jcf.ObjectFoundry;
import com.cisco.jabber.jcf.PasswordPolicy;
import com.cisco.jabber.jcf.PasswordResetCallback;
import com.cisco.jabber.jcf.ProductInformation;
import com.cisco.jabber.jcf.ProxyManager;
import com.cisco.jabber.jcf.SCFCallback;
import com.cisco.jabber.jcf.ServerAddress;
import com.cisco.jabber.jcf.ServerHealthInformation;
import com.cisco.jabber.jcf.ServerHealthStatus;
import com.cisco.jabber.jcf.ServerType;
import com.cisco.jabber.jcf.ServiceEvent;
import com.cisco.jabber.jcf.ServiceEventHandler;
import com.cisco.jabber.jcf.ServiceEventSeverity;
import com.cisco.jabber.jcf.StartupHandler;
import com.cisco.jabber.jcf.SystemService;
import com.cisco.jabber.jcf.SystemServiceCapabilities;
import com.cisco.jabber.jcf.SystemServiceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The class holds no state of its own beyond the observer helper; every result comes from the
 * native object addressed by jcfPtr, so two calls to the same getter can return different values
 * if the native state changed in between.
 */
public class SystemServiceImpl extends UnifiedServiceImpl implements SystemService {
    /**
     * Created once per wrapper and reused by addObserver and removeObserver, so both calls work
     * through the same helper instance for this service.
     */
    private SystemServiceJNI myObserver = new SystemServiceJNI();

    /**
     * The native pointer is stored by the base class as jcfPtr, which every method below passes as
     * the first argument to identify which native service the call targets.
     */
    public SystemServiceImpl( long cPtr) {
        super(cPtr);
    }

    /**
     * Registration is keyed by jcfPtr and the observer object; removeObserver must be given the
     * same observer instance to undo it.
     */
    public void addObserver(SystemServiceObserver observer) {
        myObserver.register(jcfPtr, observer);
    }

    public void removeObserver(SystemServiceObserver observer) {
        myObserver.remove(jcfPtr, observer);
    }

    public LifeCycle getLifeCycle() {
      // Same conversion as the other handle-returning getters: the native call yields a long
      // handle, ObjectFoundry.forge turns it into a Java object, and the cast to LifeCycle fails
      // with ClassCastException if forge produces some other type.
      return (com.cisco.jabber.jcf.LifeCycle) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getLifeCycle(jcfPtr, this));
    }

    public FeatureSets getFeatureSets() {
      return (com.cisco.jabber.jcf.FeatureSets) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getFeatureSets(jcfPtr, this));
    }

    public AuthenticationHandler getAuthenticationHandler() {
      return (com.cisco.jabber.jcf.AuthenticationHandler) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getAuthenticationHandler(jcfPtr, this));
    }

    public ManualConnectionSettings getManualConnectionSettings() {
      return (com.cisco.jabber.jcf.ManualConnectionSettings) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getManualConnectionSettings(jcfPtr, this));
    }

    public DiscoveryHandler getDiscoveryHandler() {
      return (com.cisco.jabber.jcf.DiscoveryHandler) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getDiscoveryHandler(jcfPtr, this));
    }

    public StartupHandler getStartupHandler() {
      return (com.cisco.jabber.jcf.StartupHandler) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getStartupHandler(jcfPtr, this));
    }

    /**
     * Builds a fresh list on each call: a null native array yields null rather than an empty list,
     * while an empty array yields an empty list; for example three handles become a three-element
     * list with the forged events in the same order.
     */
    public List<ServiceEvent> getServiceEvents() {
      long [] arrayReturnValue = SystemServiceModuleJNI.SystemService_getServiceEvents(jcfPtr, this);
      if (arrayReturnValue != null) {
        int arrayReturnValuesize = arrayReturnValue.length;
        // Presized to the array length so the copy loop below never has to grow the list.
        ArrayList<ServiceEvent> returnValue = new ArrayList<ServiceEvent>(arrayReturnValuesize);
        for(int i = 0 ; i < arrayReturnValuesize ; i++) {
          // Since i always equals the list's current size here, add(i, ...) appends, keeping each
          // event at the same index as its handle.
          returnValue.add(i, (com.cisco.jabber.jcf.ServiceEvent) ObjectFoundry.getInstance().forge(arrayReturnValue[i]));
        }
        return returnValue;
      } else {
        return null;
      }
    }

    public ServiceEventHandler getServiceEventHandler() {
      return (com.cisco.jabber.jcf.ServiceEventHandler) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getServiceEventHandler(jcfPtr, this));
    }

    public SystemServiceCapabilities getSystemServiceCapabilities() {
      return (com.cisco.jabber.jcf.SystemServiceCapabilities) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getSystemServiceCapabilities(jcfPtr, this));
    }

    public ProductInformation getProductInformation() {
      return (com.cisco.jabber.jcf.ProductInformation) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getProductInformation(jcfPtr, this));
    }

    /**
     * Uses the same array-to-list conversion as getServiceEvents, including returning null when
     * the native side returns no array.
     */
    public List<ServerHealthInformation> getServerHealthInformation() {
      long [] arrayReturnValue = SystemServiceModuleJNI.SystemService_getServerHealthInformation(jcfPtr, this);
      if (arrayReturnValue != null) {
        int arrayReturnValuesize = arrayReturnValue.length;
        ArrayList<ServerHealthInformation> returnValue = new ArrayList<ServerHealthInformation>(arrayReturnValuesize);
        for(int i = 0 ; i < arrayReturnValuesize ; i++) {
          returnValue.add(i, (com.cisco.jabber.jcf.ServerHealthInformation) ObjectFoundry.getInstance().forge(arrayReturnValue[i]));
        }
        return returnValue;
      } else {
        return null;
      }
    }

    public ServerHealthStatus getCombinedServerHealthStatus() {
      // The native side returns a numeric status that ServerHealthStatus.getValue maps back to the
      // enum constant.
      return ServerHealthStatus.getValue(SystemServiceModuleJNI.SystemService_getCombinedServerHealthStatus(jcfPtr, this));
    }

    public int getUnreadErrorsCount() {
      return SystemServiceModuleJNI.SystemService_getUnreadErrorsCount(jcfPtr, this);
    }

    /**
     * Same handle-array conversion as the other list getters; callers must check for null before
     * iterating.
     */
    public List<ServerAddress> getServerAddresses() {
      long [] arrayReturnValue = SystemServiceModuleJNI.SystemService_getServerAddresses(jcfPtr, this);
      if (arrayReturnValue != null) {
        int arrayReturnValuesize = arrayReturnValue.length;
        ArrayList<ServerAddress> returnValue = new ArrayList<ServerAddress>(arrayReturnValuesize);
        for(int i = 0 ; i < arrayReturnValuesize ; i++) {
          returnValue.add(i, (com.cisco.jabber.jcf.ServerAddress) ObjectFoundry.getInstance().forge(arrayReturnValue[i]));
        }
        return returnValue;
      } else {
        return null;
      }
    }

    public String getLocale() {
      return SystemServiceModuleJNI.SystemService_getLocale(jcfPtr, this);
    }

    public void setLocale(String newValue) {
      SystemServiceModuleJNI.SystemService_setLocale(jcfPtr, this, newValue);
    }

    public List<String> getPrimaryConfigStores() {
      // Strings come back directly from the native array, so no forging step is needed, only a
      // copy into a new ArrayList.
      String [] arrayReturnValue = SystemServiceModuleJNI.SystemService_getPrimaryConfigStores(jcfPtr, this);
      if (arrayReturnValue != null) {
        int arrayReturnValuesize = arrayReturnValue.length;
        ArrayList<String> returnValue = new ArrayList<String>(arrayReturnValuesize);
        for(int i = 0 ; i < arrayReturnValuesize ; i++) {
          returnValue.add(i, arrayReturnValue[i]);
        }
        return returnValue;
      } else {
        return null;
      }
    }

    /**
     * A null list is passed on as a null array rather than an empty one, so the native side can
     * tell "no value" apart from an empty list; a list of two entries becomes a String array of
     * length two in the same order.
     */
    public void setPrimaryConfigStores(List<String> newValue) {
      String [] newValueNative = null;
      if (newValue != null) {
        int newValuesize = newValue.size();
        newValueNative = new String[newValuesize];
        for(int i = 0 ; i < newValuesize ; i++) {
          // Uses get(i), so a LinkedList argument makes this copy quadratic in its length.
          newValueNative[i] = newValue.get(i);
        }
      }
      SystemServiceModuleJNI.SystemService_setPrimaryConfigStores(jcfPtr, this, newValueNative);
    }

    public String getUserProfileEmailAddress() {
      return SystemServiceModuleJNI.SystemService_getUserProfileEmailAddress(jcfPtr, this);
    }

    public void setUserProfileEmailAddress(String newValue) {
      SystemServiceModuleJNI.SystemService_setUserProfileEmailAddress(jcfPtr, this, newValue);
    }

    public String getSuggestedUsername() {
      return SystemServiceModuleJNI.SystemService_getSuggestedUsername(jcfPtr, this);
    }

    public InvalidCertificateHandler getInvalidCertificateHandler() {
      return (com.cisco.jabber.jcf.InvalidCertificateHandler) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getInvalidCertificateHandler(jcfPtr, this));
    }

    public String getHistoryUserId() {
      return SystemServiceModuleJNI.SystemService_getHistoryUserId(jcfPtr, this);
    }

    public GlobalEdgeState getGlobalEdgeState() {
      return (com.cisco.jabber.jcf.GlobalEdgeState) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getGlobalEdgeState(jcfPtr, this));
    }

    public ConfigRefetchHandler getConfigRefetchHandler() {
      return (com.cisco.jabber.jcf.ConfigRefetchHandler) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getConfigRefetchHandler(jcfPtr, this));
    }

    public boolean getFastLoginEnabled() {
      return SystemServiceModuleJNI.SystemService_getFastLoginEnabled(jcfPtr, this);
    }

    public void setFastLoginEnabled(boolean newValue) {
      SystemServiceModuleJNI.SystemService_setFastLoginEnabled(jcfPtr, this, newValue);
    }

    public MRAPolicyHandler getMRAPolicyHandler() {
      return (com.cisco.jabber.jcf.MRAPolicyHandler) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getMRAPolicyHandler(jcfPtr, this));
    }

    public ProxyManager getProxyManager() {
      return (com.cisco.jabber.jcf.ProxyManager) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_getProxyManager(jcfPtr, this));
    }

    public LocalAuthenticationState getLocalAuthenticationState() {
      // The native state value is converted back into a LocalAuthenticationState constant by
      // getValue.
      return LocalAuthenticationState.getValue(SystemServiceModuleJNI.SystemService_getLocalAuthenticationState(jcfPtr, this));
    }

    public void setLocalAuthenticationState(LocalAuthenticationState newValue) {
      // A null argument is sent as 0 instead of throwing, so the native side receives whatever
      // state its 0 value stands for.
      SystemServiceModuleJNI.SystemService_setLocalAuthenticationState(jcfPtr, this, newValue != null ? newValue.getCValue() : 0);
    }

    public void SecureUpdateCredentials(String username, char[] password, long authenticatorId, boolean verified) {
      // The password is handed over as a char array, the same array object the caller supplied, so
      // clearing it afterwards is left to the caller.
      SystemServiceModuleJNI.SystemService_SecureUpdateCredentials(jcfPtr, this, username, password, authenticatorId, verified);
    }

    public void SecureUpdateCredentialsWithEditableFlag(String username, char[] password, long authenticatorId, boolean verified, boolean isEditable) {
      SystemServiceModuleJNI.SystemService_SecureUpdateCredentialsWithEditableFlag(jcfPtr, this, username, password, authenticatorId, verified, isEditable);
    }

    public void SecureUpdateCredentialsSimplified(String username, long authenticatorId, boolean verified) {
      // Unlike the two methods above it takes no password, only the username and the verification
      // flag for the given authenticator.
      SystemServiceModuleJNI.SystemService_SecureUpdateCredentialsSimplified(jcfPtr, this, username, authenticatorId, verified);
    }

    public void VerifyCredentials(long authenticatorId, boolean verified) {
      SystemServiceModuleJNI.SystemService_VerifyCredentials(jcfPtr, this, authenticatorId, verified);
    }

    public void SetCredentialAsNonLocal(long authenticatorId) {
      SystemServiceModuleJNI.SystemService_SetCredentialAsNonLocal(jcfPtr, this, authenticatorId);
    }

    public void SetAuthenticateError(long authenticatorId, boolean hasError) {
      SystemServiceModuleJNI.SystemService_SetAuthenticateError(jcfPtr, this, authenticatorId, hasError);
    }

    public void VerifyCredentialsAndAlterUsername(String username, long authenticatorId, boolean verified) {
      SystemServiceModuleJNI.SystemService_VerifyCredentialsAndAlterUsername(jcfPtr, this, username, authenticatorId, verified);
    }

    public void UpdateServerAddress(String Address, ServerType Type) {
      // A null ServerType is sent as 0, the same null convention used for every enum argument in
      // this class.
      SystemServiceModuleJNI.SystemService_UpdateServerAddress(jcfPtr, this, Address, Type != null ? Type.getCValue() : 0);
    }

    public Credentials GetCredentialsForService(long authenticatorId) {
      // Returns the credentials stored for the given authenticator id, forged from the native
      // handle like the other object getters.
      return (com.cisco.jabber.jcf.Credentials) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_GetCredentialsForService(jcfPtr, this, authenticatorId));
    }

    /**
     * Same list-to-array copy as setPrimaryConfigStores, with null passed through; the boolean
     * result is whatever the native call reports.
     */
    public boolean UpdatePresenceServerAddressList(List<String> addressList) {
      String [] addressListArray = null;

      if ( addressList != null )
      {
          int addressListsize = addressList.size();
          addressListArray = new String[addressListsize];

          for(int i = 0 ; i < addressListsize ; i++) {
              addressListArray[i] = addressList.get(i);
            }
      }

      return SystemServiceModuleJNI.SystemService_UpdatePresenceServerAddressList(jcfPtr, this, addressListArray);
    }


    public String getDomainFromUserProfileEmailAddress() {
      return SystemServiceModuleJNI.SystemService_getDomainFromUserProfileEmailAddress(jcfPtr, this);
    }

    public void CheckForUpdates(String appName, String locale, String currentVersion, int buildNumber, boolean manualUpdate, CheckForUpdatesCallback callback) {
      // The callback object itself is passed to the native side, which is expected to invoke it
      // once the update check completes instead of returning a result here.
      SystemServiceModuleJNI.SystemService_CheckForUpdates(jcfPtr, this, appName, locale, currentVersion, buildNumber, manualUpdate, callback);
    }

    public void SubmitUsageData(String eventType, String eventName, String extraData, String extendedData) {
      SystemServiceModuleJNI.SystemService_SubmitUsageData(jcfPtr, this, eventType, eventName, extraData, extendedData);
    }

    public void AddPWResetObserver(PasswordResetCallback callback) {
      // Pairs with RemovePWResetObserver; both pass the callback object straight through, so
      // removal needs the same instance that was added.
      SystemServiceModuleJNI.SystemService_AddPWResetObserver(jcfPtr, this, callback);
    }

    public void RemovePWResetObserver(PasswordResetCallback callback) {
      SystemServiceModuleJNI.SystemService_RemovePWResetObserver(jcfPtr, this, callback);
    }

    public PasswordPolicy createPasswordPolicyObject() {
      // Each call asks the native side for a new policy object and wraps the returned handle.
      return (com.cisco.jabber.jcf.PasswordPolicy) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_createPasswordPolicyObject(jcfPtr, this));
    }

    public void RetrievePasswordPolicyRules() {
      // Returns nothing; any rules it retrieves must be reported through other channels such as
      // the password reset observers.
      SystemServiceModuleJNI.SystemService_RetrievePasswordPolicyRules(jcfPtr, this);
    }

    public void VerifyOldPassword(String oldPassword) {
      SystemServiceModuleJNI.SystemService_VerifyOldPassword(jcfPtr, this, oldPassword);
    }

    public void VerifyNewPassword(String newPassword) {
      SystemServiceModuleJNI.SystemService_VerifyNewPassword(jcfPtr, this, newPassword);
    }

    public void ChangeUserPassword(String oldPassword, String newPassword) {
      // Takes both passwords as Strings, unlike the credential methods above which use char arrays
      // for the password.
      SystemServiceModuleJNI.SystemService_ChangeUserPassword(jcfPtr, this, oldPassword, newPassword);
    }

    /**
     * The overloads each map to a different numbered native entry point; severity follows the
     * null-as-0 rule, and the shorter forms simply omit the description and the other extra
     * fields.
     */
    public void AddServiceEvent(long code, long serviceId, ServiceEventSeverity severity) {
      SystemServiceModuleJNI.SystemService_AddServiceEvent7(jcfPtr, this, code, serviceId, severity != null ? severity.getCValue() : 0);
    }

    public void AddServiceEvent(long code, long serviceId, ServiceEventSeverity severity, String description) {
      SystemServiceModuleJNI.SystemService_AddServiceEvent6(jcfPtr, this, code, serviceId, severity != null ? severity.getCValue() : 0, description);
    }

    public void AddServiceEvent(long code, long serviceId, ServiceEventSeverity severity, String description, boolean connectionFailure) {
      // Adds a flag marking whether the event stems from a connection failure, on top of the
      // description taken by the previous overload.
      SystemServiceModuleJNI.SystemService_AddServiceEvent4(jcfPtr, this, code, serviceId, severity != null ? severity.getCValue() : 0, description, connectionFailure);
    }

    public void AddServiceEvent(long code, long serviceId, ServiceEventSeverity severity, String description, ActionType EventAction) {
      // Both enum arguments are converted independently, so either may be null and is then sent as
      // 0.
      SystemServiceModuleJNI.SystemService_AddServiceEvent2(jcfPtr, this, code, serviceId, severity != null ? severity.getCValue() : 0, description, EventAction != null ? EventAction.getCValue() : 0);
    }

    public void AddServiceEvent(ActionType EventAction, String extraInfo) {
      // This overload takes no code, service id or severity, only an action and free text.
      SystemServiceModuleJNI.SystemService_AddServiceEvent1(jcfPtr, this, EventAction != null ? EventAction.getCValue() : 0, extraInfo);
    }

    public void ClearServiceEvents() {
      // Clears the events held on the native side; lists already returned by getServiceEvents are
      // separate copies.
      SystemServiceModuleJNI.SystemService_ClearServiceEvents(jcfPtr, this);
    }

    public boolean isEdgeConfigurationRetrievedOrNotOnEdge(EdgeConfigurationRetrievedCallback edgeConfigurationRetrievedCallback) {
        // The callback is passed in with the query, so the native side can hold on to it; pair
        // with removeEdgeConfigurationRetrievedCallback to drop it later.
        return SystemServiceModuleJNI.SystemService_isEdgeConfigurationRetrievedOrNotOnEdge(jcfPtr, this, edgeConfigurationRetrievedCallback);
    }

    public void removeEdgeConfigurationRetrievedCallback(EdgeConfigurationRetrievedCallback edgeConfigurationRetrievedCallback) {
        SystemServiceModuleJNI.SystemService_removeEdgeConfigurationRetrievedCallback(jcfPtr, this, edgeConfigurationRetrievedCallback);
    }

    public void registerSCFCallback(SCFCallback scfCallback) {
        // Pairs with unregisterSCFCallback, which must receive the same callback object.
        SystemServiceModuleJNI.SystemService_registerSCFCallback(jcfPtr, this, scfCallback);
    }

    public void unregisterSCFCallback(SCFCallback scfCallback) {
        SystemServiceModuleJNI.SystemService_unregisterSCFCallback(jcfPtr, this, scfCallback);
    }

    public boolean isEdgeAvailable() {
        return SystemServiceModuleJNI.SystemService_isEdgeAvailable(jcfPtr, this);
    }

    public String TransformUrlForEdge(String url) {
        // Returns the native side's rewritten form of the given URL.
        return SystemServiceModuleJNI.SystemService_TransformUrlForEdge(jcfPtr, this, url);
    }

    public List<String> getEdgeCookies() {
        // Same string-array copy as getPrimaryConfigStores: null stays null and the order of
        // cookies is kept.
        String [] arrayReturnValue = SystemServiceModuleJNI.SystemService_getEdgeCookies(jcfPtr, this);
        if (arrayReturnValue != null) {
            int arrayReturnValuesize = arrayReturnValue.length;
            ArrayList<String> returnValue = new ArrayList<String>(arrayReturnValuesize);
            for(int i = 0 ; i < arrayReturnValuesize ; i++) {
                returnValue.add(i, arrayReturnValue[i]);
            }
            return returnValue;
        } else {
          return null;
        }
    }

    public EdgeConfigRetrieveResult getEdgeConfigRetrieveResult(boolean useCache) {
        // The useCache flag is forwarded unchanged and the numeric result is mapped to an
        // EdgeConfigRetrieveResult constant.
        return EdgeConfigRetrieveResult.getValue(SystemServiceModuleJNI.SystemService_getEdgeConfigRetrieveResult(jcfPtr, this, useCache));
    }

    public String getEdgeUserAgent() {
        return SystemServiceModuleJNI.SystemService_getEdgeUserAgent(jcfPtr, this);
    }

    public void NotifyIpInterfaceChangedEvent() {
        // Only notifies the native side; the method takes no details of which interface changed.
        SystemServiceModuleJNI.SystemService_NotifyIpInterfaceChangedEvent(jcfPtr, this);
    }

    public EncryptionResult Encrypt(String salt, char[] base64Key, String base64InitVector, char[] input) {
        // The key and plaintext are passed as char arrays and the salt and init vector as Strings,
        // exactly as supplied; the outcome comes back as a handle forged into an EncryptionResult.
        return (EncryptionResult) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_Encrypt(jcfPtr, this, salt, base64Key, base64InitVector, input));
    }

    public DecryptionResult Decrypt(String salt, char[] base64Key, String base64InitVector, String base64EncodedInput) {
        // Mirrors Encrypt, but the input is a base64 String, and the handle is forged and cast to
        // DecryptionResult.
        return (DecryptionResult) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.SystemService_Decrypt(jcfPtr, this, salt, base64Key, base64InitVector, base64EncodedInput));
    }

    /*
     * MRA Service Policy Enable/Disable
     */
    public boolean isServiceEnabledByMRAPolicy(MRAPolicyEnabledService service) {
        // A null service is sent as 0, so the answer then depends on how the native side treats
        // that value.
        return SystemServiceModuleJNI.SystemService_isServiceEnabledByMRAPolicy(jcfPtr, this, service != null ? service.getCValue() : 0);
    }


    public boolean isSparkMessagingMode() {
        return SystemServiceModuleJNI.SystemService_isSparkMessagingMode(jcfPtr, this);
    }

    public boolean isWebexMeetingMode() {
        return SystemServiceModuleJNI.SystemService_isWebexMeetingMode(jcfPtr, this);
    }

    public String getWebexMeetingSite() {
        return SystemServiceModuleJNI.SystemService_getWebexMeetingSite(jcfPtr, this);
    }

    /**
     * Returns the char array produced by the native call directly, with no copy or conversion in
     * Java; the two char array arguments are passed through as given.
     */
    public char[] getMeetingJoingPasswd(String joinUrl, String trackId, char [] sessionTicket, String device,
                                        String meetingUUID, char [] meetingPasswd) {
        return SystemServiceModuleJNI.SystemService_getMeetingJoingPasswd(jcfPtr, this, joinUrl, trackId,
                                                                          sessionTicket, device, meetingUUID, meetingPasswd);
     }
}
