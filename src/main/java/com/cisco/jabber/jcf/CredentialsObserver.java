/*
 * Adds one no-argument notification per Credentials property to the business-object observer. An
 * implementation learns only which property changed, including the secure token and password
 * properties.
 */
package com.cisco.jabber.jcf;

/**
 * One callback per Credentials property; none carries a value, so read the getter again.
 */
public interface CredentialsObserver extends UnifiedBusinessObjectObserver
{
	/**
	 * Each name is the property with On and Changed around it. A property added to Credentials
	 * needs a matching method here, and adding one forces every implementation to define it.
	 */
	public void OnAuthenticatorIdChanged();
	public void OnUseCredentialsFromChanged();
	public void OnUsernameChanged();
	public void OnSecurePasswordChanged();
	public void OnSecureOAuthTokenChanged();
	public void OnSecureWebexTokenChanged();
	public void OnSecureSIPTokenChanged();
	public void OnIsSSOEnabledChanged();
	public void OnAuthorizationModeChanged();
	public void OnSecureAuthorizationValueChanged();
	public void OnSecureSecondaryAuthorizationValueChanged();
	public void OnIsEditableChanged();
	public void OnSyncedChanged();
	public void OnVerifiedChanged();
	public void OnUserNameVerifiedChanged();
	public void OnNonLocalChanged();
	public void OnIsEmptyChanged();
	public void OnAuthenticateErrorChanged();
	public void OnIsPrimaryChanged();
	public void OnIsTokenReuseChanged();
	public void OnExpiryTimeChanged();
}
