package com.cisco.jabber.jcf;

import java.util.List;

/**
 * The top-level system service. Every property getter here has a callback of the same name in
 * SystemServiceObserver; list properties report the old and new lists there, all others report no
 * value. The credential methods take authenticator ids as long, where -1 means every authenticator
 * and the named ids are in SystemServiceAuthenticatorIds.
 */
public interface SystemService extends UnifiedService
{
	/**
	 * Adds an observer for this service.
	 * @param aNewObserver the new observer
	 */
	void addObserver(SystemServiceObserver aNewObserver);

	/**
	 * Removes an observer for this service.
	 * @param aObserver the observer to remove
	 */
	void removeObserver(SystemServiceObserver aObserver);

	/**
	 * The getters from here to getStartupHandler return sub-objects, each paired with a callback
	 * of the same name, such as OnLifeCycleChanged.
	 */
	LifeCycle getLifeCycle();

	FeatureSets getFeatureSets();

	AuthenticationHandler getAuthenticationHandler();

	ManualConnectionSettings getManualConnectionSettings();

	DiscoveryHandler getDiscoveryHandler();

	StartupHandler getStartupHandler();

	/**
	 * OnServiceEventsChanged passes both the old and the new list. AddServiceEvent and
	 * ClearServiceEvents add and remove these events, per their docs.
	 */
	List<ServiceEvent> getServiceEvents();

	/**
	 * Gives one current event, while getServiceEvents gives a list.
	 */
	ServiceEventHandler getServiceEventHandler();

	SystemServiceCapabilities getSystemServiceCapabilities();

	ProductInformation getProductInformation();

	/**
	 * A per-server list, next to getCombinedServerHealthStatus, which returns a single status;
	 * OnServerHealthInformationChanged passes both lists.
	 */
	List<ServerHealthInformation> getServerHealthInformation();

	ServerHealthStatus getCombinedServerHealthStatus();

	/**
	 * An int, whereas ids and codes in this API are long. OnUnreadErrorsCountChanged passes no
	 * value, so read this again.
	 */
	int getUnreadErrorsCount();

	/**
	 * List property; OnServerAddressesChanged gets the old and new lists.
	 */
	List<ServerAddress> getServerAddresses();

	/**
	 * Readable and writable; pairs with OnLocaleChanged.
	 */
	String getLocale();

	void setLocale(String aNewValue);

	/**
	 * OnPrimaryConfigStoresChanged passes the previous list and the new one.
	 */
	List<String> getPrimaryConfigStores();

	/**
	 * Takes a whole list in one call rather than single entries.
	 */
	void setPrimaryConfigStores(List<String> aNewValue);

	/**
	 * getDomainFromUserProfileEmailAddress takes its domain from this value.
	 */
	String getUserProfileEmailAddress();

	void setUserProfileEmailAddress(String aNewValue);

	/**
	 * There is no setter, only the OnSuggestedUsernameChanged callback.
	 */
	String getSuggestedUsername();

	/**
	 * Handler objects from here on pair with a callback of the same name, such as
	 * OnInvalidCertificateHandlerChanged.
	 */
	InvalidCertificateHandler getInvalidCertificateHandler();

	/**
	 * There is no setter, only OnHistoryUserIdChanged.
	 */
	String getHistoryUserId();

	GlobalEdgeState getGlobalEdgeState();

	ConfigRefetchHandler getConfigRefetchHandler();

	/**
	 * Settable flag; pairs with OnFastLoginEnabledChanged.
	 */
	boolean getFastLoginEnabled();

	void setFastLoginEnabled(boolean aNewValue);

	MRAPolicyHandler getMRAPolicyHandler();

	ProxyManager getProxyManager();

	/**
	 * Settable state; pairs with OnLocalAuthenticationStateChanged.
	 */
	LocalAuthenticationState getLocalAuthenticationState();

	void setLocalAuthenticationState(LocalAuthenticationState aNewValue);

	/**
	 * Called to securely update credentials.
	 * @param aUserName the username
	 * @param aPassword the password
	 * @param aAuthenticatorId The id of the authenticator to update. If -1, then all authenticators are updated.
	 * @param aNeedClientCertificate If client certificate is needed the value must be having true otherwise false
	 */
	void SecureUpdateCredentials(String aUserName, char aPassword[], long aAuthenticatorId,boolean aNeedClientCertificate);

	/**
	 * Called to securely update credentials.
	 * @param aUserName the username
	 * @param aPassword the password
	 * @param aAuthenticatorId The id of the authenticator to update. If -1, then all authenticators are updated.
	 * @param aNeedClientCertificate If client certificate is needed the value must be having true otherwise false.
	 * @param aIsLocal True if the credentials are created locally instead of from a backend, else false.
	 */
	void SecureUpdateCredentialsWithEditableFlag(String aUserName, char aPassword[], long aAuthenticatorId,boolean aNeedClientCertificate, boolean aIsLocal);

	/**
	 * Called to securely update credentials simplified and for just one authenticator.
	 * @param aUserName the username
	 * @param aAuthenticatorId The id of the authenticator to update. If -1, then all authenticators are updated.
	 * @param aIsLocal True if the credentials are created locally instead of from a backend, else false.
	 */
	void SecureUpdateCredentialsSimplified(String aUserName, long aAuthenticatorId, boolean aIsLocal);

	/**
	 * Called to verify and transfer credentials from a prime authenticator to the a dependent authenticator.
	 * @param aPrimeAuthenticatorId The id of the prime authenticator
	 * @param aIsEmailBased true for type of usename - EmailBased else UserBased.
	 */
	void VerifyCredentials(long aPrimeAuthenticatorId, boolean aIsEmailBased);

	/**
	 * Indicates that the password is difference from the primary authenticator.
	 * @param aAuthenticatorId The id of the authenticator that needs to be updated.
	 */
	void SetCredentialAsNonLocal(long aAuthenticatorId);

	/**
	 * Sets given authenticator as authenticated with errors
	 * @param aAuthenticatorId Authenticator to set the state for
	 * @param aValue Whether the authenticator state is authenticated with errors.	 
	 */
	void SetAuthenticateError(long aAuthenticatorId, boolean aValue);

	/**
	 * Called to verify Credentials from a prime authenticator to the a dependent authenticator.
	 * @param aUserName the username
	 * @param aAuthenticatorId The id of the authenticator to update. If -1, then all authenticators are updated.
	 * @param aIsEmailBased true for type of usename - EmailBased else UserBased
	 */
	void VerifyCredentialsAndAlterUsername(String aUserName, long aAuthenticatorId, boolean aIsEmailBased);

	/**
	 * Called to set server address to manual on service credentials
	 * @param aUserName Username to use
	 * @param aServerType The server type
	 */
	void UpdateServerAddress(String aUserName, ServerType aServerType);

	/**
	 * Called to get Credentials for the ServiceId
	 * @param aServiceId the aServiceId
	 * @return the credentials for the service
	 */
	Credentials GetCredentialsForService(long aServiceId);

	/**
	 * Called to update available server presence address list from icm teams service
	 * @param aAddressList Available server addresses for presence service
	 * @return true if address list is updated, otherwise false
	 */
	boolean UpdatePresenceServerAddressList(List<String> aAddressList);

	/**
	 * Called to get the domain name from email address
	 * @return the domain name.
	 */
	String getDomainFromUserProfileEmailAddress();

	/**
	 * Called to check for any available updates.
	 * @param aHostName The full URL of the server to check for updates.
	 * @param aChannel The string specifying which channel to retrieve updates from | CONFIG NAME for CUCM installs.
	 * @param aEndUserId The string specifying the end user ID to check for.
	 * @param aActivationCode The string specifying the activation code to use.
	 * @param aForceMode The boolean specifying the force update mode to check for.
	 * @param aCallback The instance of the callback object.
	 */
	void CheckForUpdates(String aHostName, String aChannel, String aEndUserId, int aActivationCode, boolean aForceMode, CheckForUpdatesCallback aCallback);

	/**
	 * Submit information to the historian.
	 * @param aCategory Feature category string
	 * @param aAction Action string
	 * @param aLabel Target string(eg. button name/window name/tab name/session name etc...)
	 * @param aValue extra information in text format
	 */
	void SubmitUsageData(String aCategory, String aAction, String aLabel, String aValue);

	/**
	 * Adds an observer for password reset.
	 * @param aNewObserver The instance of the callback object.
	 */
	void AddPWResetObserver(PasswordResetCallback aNewObserver);

	/**
	 * Removes an observer for password reset.
	 * @param aOldObserver The instance of the callback object.
	 */
	void RemovePWResetObserver(PasswordResetCallback aOldObserver);

	/**
	 * Creates a PasswordPolicy object. The rule and verify calls below return nothing, so no
	 * result comes back from the call itself.
	 */
	PasswordPolicy createPasswordPolicyObject();

	/**
	 * Returns void, so the rules are not handed back by this call.
	 */
	void RetrievePasswordPolicyRules();

	/**
	 * Returns void, so no verdict comes back from this call.
	 */
	void VerifyOldPassword(String aValue);

	void VerifyNewPassword(String aValue);

	/**
	 * Called to change user password.
	 * @param aOldPassword the old password
	 * @param aNewPassword the new password
	 */
	void ChangeUserPassword(String aOldPassword, String aNewPassword);

	/**
	 * Adds a service event
	 * @param aCode The code of the event
	 * @param aId The id of the service that raised the error (0 means general / ServiceId.SYSTEM - 1)
	 * @param aSeverity The severity of the event.
	 */
	void AddServiceEvent(long aCode, long aId, ServiceEventSeverity aSeverity);

	/**
	 * same as above, but supports adding a description
	 * @param aDescription The string containing the description of the service event.
	 */
	void AddServiceEvent(long aCode, long aId, ServiceEventSeverity aSeverity, String aDescription);

	/**
	 * same as above, but add read flag
	 * @param aRead set to true if already read;otherwise false
	 */
	void AddServiceEvent(long aCode, long aId, ServiceEventSeverity aSeverity, String aDescription, boolean aRead);

	/**
	 * same as above, but add action flag
	 * @param aAction An action type that is sometimes associated with the event.
	 */
	void AddServiceEvent(long aCode, long aId, ServiceEventSeverity aSeverity, String aDescription, ActionType aAction);

	/**
	 * Called to add a dynamic event
	 * @param aAction An action type that is sometimes associated with the event.
	 * @param aExtraInfo Vendor specific information in JSON format.
	 */
	void AddServiceEvent(ActionType aAction, String aExtraInfo);

	/**
	 * Called to remove service events
	 */
	void ClearServiceEvents();

	/**
	 * Call the callback with bool value, which indicates the Edge config is already retrieved or as not on Edge when edge is not available yet the callback is not invoked
	 * @param aEdgeConfigRetrievedCallback callback to invoke after fetching the config.
	 */
	boolean isEdgeConfigurationRetrievedOrNotOnEdge(EdgeConfigurationRetrievedCallback aEdgeConfigRetrievedCallback);

	/**
	 * Call this before you are going to register more than one callback, so no duplicates (the same callback object)
	 * are stored (will cause double invocation). Note: invoke EdgeConfigurationRetrievedCallback::Release() on the given
	 * callback yourself before you call this method. So don't call this from within the callback method, only call it
	 * after the get started wait phase, otherwise you wil get a deadlock! this is caused by the java side holding a reference
	 * to the callback until it is called from c++, which happens only after it is fetched from the array!
	 * @param aEdgeConfigRetrievedCallback delete registered EdgeConfigurationRetrieved object callback
	 */
	void removeEdgeConfigurationRetrievedCallback(EdgeConfigurationRetrievedCallback aEdgeConfigRetrievedCallback);

	/**
	 * register SCFCallback at the beginning to do ssoAssertion, called multiple times with different orders
	 * @param aCallback SCFCallback objects for ssoAssertion.
	 */
	void registerSCFCallback(SCFCallback aCallback);

	/**
	 * Unregister SCFCallback objects at the end of PIM provisioning, or server not configured event
	 * @param aCallback SCFCallback object for ssoAssertion.
	 */
	void unregisterSCFCallback(SCFCallback aCallback);

	/**
	 * can we go to the Edge now
	 */
	boolean isEdgeAvailable();

	/**
	 * rewrite the given url for on edge access
	 * @param aUrl URL to rewrite.
	 */
	String TransformUrlForEdge(String aUrl);

	/**
	 * get edge cookies string
	 */
	List<String> getEdgeCookies();

	/**
	 * get edge config retrieve result to check whether edge config retrieved or error
	 * @param aUseCache whether a cached result may be used
	 */
	EdgeConfigRetrieveResult getEdgeConfigRetrieveResult(boolean aUseCache);

	/**
	 * get edge UA string
	 */
	String getEdgeUserAgent();

	/**
	 * Notify Ip interface change event
	 */
	void NotifyIpInterfaceChangedEvent();

	/**
	 * Encrypt a string (aPlainText) using the certificate location in aCertFilePath
	 * @param aCertFilePath the cert file path
	 * @param aCertType Type of data to be encrypted
	 * @param aPlainText Text that needs to be encrypted
	 * @param aUuid UUID used to overwrite any lookup information instead of fetching new UUID
	 */
	EncryptionResult Encrypt(String aCertFilePath, char aCertType[], String aPlainText, char aUuid[]);

	/**
	 * Decrypt the given CipherText using the private key corresponding to the password cert-key value
	 * @param aPassword Password to set in password field on result object
	 * @param aCipherText Text that needs to be decrypted
	 * @param aCertKeyName KeyName to get the password
	 * @param aCertType Type of the certificate
	 */
	DecryptionResult Decrypt(String aPassword, char aCipherText[], String aCertKeyName, String aCertType);

	/**
	 * Checks if service is enabled by MRA policy.
	 * @param aServiceName Name of service.
	 * @return true if MRA policy checked service is enabled, else false.
	 */
	boolean isServiceEnabledByMRAPolicy(MRAPolicyEnabledService aServiceName);

	/**
	 * Checks to see if the client has been configured for spark messaging only mode.
	 * @return True if spark messaging only mode is enabled, false otherwise.
	 */
	boolean isSparkMessagingMode();

	/**
	 * Checks to see if the client has been configured for webex meeting mode.
	 * @return True if webex meeting mode is enabled, false otherwise.
	 */
	boolean isWebexMeetingMode();

	/**
	 * Gets a webex enabled site that is used by the webex meetings sdk samples. It's recommended to use this site for webex meetings mode sdk development. For other data centers, use roll server https://www.webex.com.
	 * @return webex site url.
	 */
	String getWebexMeetingSite();

	/**
	 * Calls the SDK API to retrieve a passwd which can be used to join a meeting. The passwd will be used to join the meeting instead of the user password, when you call IMeetingSession.connect().
	 * @param aSite A non-empty string to identify which webex site to access. Samples are https://webexdemo.webex.com https://webex.com
	 * @param aUserId The user id will be combined with the site to retrieve the jmt passwd. This should be the same value that will be used when calling connect to join the meeting.
	 * @param aUserPassword A non-empty string as login passwd. The passwd will not be kept in SDK and memory usage will be fully released after the passwd is received. String for userPassword will take ownership of it so for this to be secure the raw input string will be deallocated in this method. The raw input string should not be used outside this method.
	 * @param aMeetingNo The conference number as meeting destination. This should be the same value that will be used when joining the meeting.
	 * @param aJoinToken Getting JMT requires this join token, retrieved from XML meeting info. This should be received by calling getJoinMeetingToken in WebExMeetingSession.
	 * @param aMeetingPin The password needed to join the meeting if it requires one; otherwise an empty password.
	 */
	char[] getMeetingJoingPasswd(String aSite, String aUserId, char aUserPassword[], String aMeetingNo, String aJoinToken, char aMeetingPin[]);
}
