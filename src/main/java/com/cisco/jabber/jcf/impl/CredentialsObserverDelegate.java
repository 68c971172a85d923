/*
 * Wraps a credentials observer and relays property-change notices to it, with one method for each
 * Credentials property. Each notice is a no-argument call that carries no new value, so an
 * observer that needs the value reads it back through the matching CredentialsImpl getter.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.CredentialsObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class CredentialsObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
	private CredentialsObserver observer = null;

	public UnifiedBusinessObjectObserver getObserver()
	{
		return this.observer;
	}
    
    /**
     * super receives the argument before the null check. Null then raises RuntimeException, and an
     * observer of another type fails the cast.
     */
    public CredentialsObserverDelegate( UnifiedBusinessObjectObserver argObserver )
    {
    	super( argObserver );
    	if( argObserver != null )
    	{
    		this.observer = (CredentialsObserver)argObserver;
    	}
    	else
    	{
    		throw new RuntimeException( "CredentialsDelegate() - null observer" );
    	}

    }
     
    
    // Propery changed events
    public void OnAuthenticatorIdChanged()
    {
    	// The constructor rejects null, so this and every other relay method call the observer
    	// without a check.
    	this.observer.OnAuthenticatorIdChanged();
    }
     
    public void OnUseCredentialsFromChanged()
    {
    	this.observer.OnUseCredentialsFromChanged();
    }
     
    public void OnUsernameChanged()
    {
    	this.observer.OnUsernameChanged();
    }
     
    public void OnSecurePasswordChanged()
    {
    	// Like the other secure-value notices, this one carries no data, so no secret is copied
    	// through the delegate.
    	this.observer.OnSecurePasswordChanged();
    }
     
    public void OnSecureOAuthTokenChanged()
    {
    	this.observer.OnSecureOAuthTokenChanged();
    }
     
    public void OnSecureWebexTokenChanged()
    {
    	this.observer.OnSecureWebexTokenChanged();
    }
     
    public void OnSecureSIPTokenChanged()
    {
    	this.observer.OnSecureSIPTokenChanged();
    }
     
    public void OnIsSSOEnabledChanged()
    {
    	this.observer.OnIsSSOEnabledChanged();
    }
     
    public void OnAuthorizationModeChanged()
    {
    	this.observer.OnAuthorizationModeChanged();
    }
     
    public void OnSecureAuthorizationValueChanged()
    {
    	this.observer.OnSecureAuthorizationValueChanged();
    }
     
    public void OnSecureSecondaryAuthorizationValueChanged()
    {
    	this.observer.OnSecureSecondaryAuthorizationValueChanged();
    }
     
    public void OnIsEditableChanged()
    {
    	this.observer.OnIsEditableChanged();
    }
     
    public void OnSyncedChanged()
    {
    	this.observer.OnSyncedChanged();
    }
     
    public void OnVerifiedChanged()
    {
    	this.observer.OnVerifiedChanged();
    }
     
    public void OnUserNameVerifiedChanged()
    {
    	this.observer.OnUserNameVerifiedChanged();
    }
     
    public void OnNonLocalChanged()
    {
    	// NonLocal and AuthenticateError are the only properties CredentialsImpl lets Java set,
    	// and these two notices match those setters.
    	this.observer.OnNonLocalChanged();
    }
     
    public void OnIsEmptyChanged()
    {
    	this.observer.OnIsEmptyChanged();
    }
     
    public void OnAuthenticateErrorChanged()
    {
    	this.observer.OnAuthenticateErrorChanged();
    }
     
    public void OnIsPrimaryChanged()
    {
    	this.observer.OnIsPrimaryChanged();
    }
     
    public void OnIsTokenReuseChanged()
    {
    	this.observer.OnIsTokenReuseChanged();
    }
     
    public void OnExpiryTimeChanged()
    {
    	// The last relay; the method order follows the getter order in CredentialsImpl.
    	this.observer.OnExpiryTimeChanged();
    }
     
}
