/*
 * Java wrapper for a native credentials object. Each getter and setter is one
 * SystemServiceModuleJNI call with the inherited jcfPtr handle and this object, so values are read
 * from native state on every call rather than cached here. Secret values such as the password,
 * tokens and authorization values come back as char arrays, while the username is a String. Only
 * NonLocal and AuthenticateError can be set from Java, and observers are added and removed through
 * a per-object JNI helper.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.Credentials;
import com.cisco.jabber.jcf.CredentialsAuthorizationMode;
import com.cisco.jabber.jcf.CredentialsObserver;

public class CredentialsImpl extends UnifiedBusinessObjectImpl implements Credentials
{ 
    /**
     * Helper through which observer add and remove calls reach native code.
     */
    private CredentialsJNI myObserver;
	    
    public CredentialsImpl(long cPtr)
    {
	    super(cPtr);
	    
	    this.myObserver = new CredentialsJNI();
	    
    }
    
    public void addObserver(CredentialsObserver observer)
    {
    	this.myObserver.register( this.jcfPtr, observer );
    }
    
    public void removeObserver(CredentialsObserver observer)
    {
    	this.myObserver.remove( this.jcfPtr, observer );

    }
    
    //API properties     
    public long getAuthenticatorId()
    {
		return SystemServiceModuleJNI.Credentials_getAuthenticatorId( this.jcfPtr, this );		
    }
     
    public long getUseCredentialsFrom()
    {
		return SystemServiceModuleJNI.Credentials_getUseCredentialsFrom( this.jcfPtr, this );		
    }
     
    public String getUsername()
    {
		return SystemServiceModuleJNI.Credentials_getUsername( this.jcfPtr, this );		
    }
     
    public char[] getSecurePassword()
    {
		// Unlike a String, the returned char array can be cleared by the caller after use; the
		// other secure getters return char arrays in the same way.
		return SystemServiceModuleJNI.Credentials_getSecurePassword( this.jcfPtr, this );		
    }
     
    public char[] getSecureOAuthToken()
    {
		return SystemServiceModuleJNI.Credentials_getSecureOAuthToken( this.jcfPtr, this );		
    }
     
    public char[] getSecureWebexToken()
    {
		return SystemServiceModuleJNI.Credentials_getSecureWebexToken( this.jcfPtr, this );		
    }
     
    public char[] getSecureSIPToken()
    {
		return SystemServiceModuleJNI.Credentials_getSecureSIPToken( this.jcfPtr, this );		
    }
     
    public boolean getIsSSOEnabled()
    {
		return SystemServiceModuleJNI.Credentials_getIsSSOEnabled( this.jcfPtr, this );		
    }
     
    public CredentialsAuthorizationMode getAuthorizationMode()
    {
		// Native code returns a numeric mode, which getValue converts to the enum.
		return CredentialsAuthorizationMode.getValue( SystemServiceModuleJNI.Credentials_getAuthorizationMode( this.jcfPtr, this ) );		
    }
     
    public char[] getSecureAuthorizationValue()
    {
		return SystemServiceModuleJNI.Credentials_getSecureAuthorizationValue( this.jcfPtr, this );		
    }
     
    public char[] getSecureSecondaryAuthorizationValue()
    {
		return SystemServiceModuleJNI.Credentials_getSecureSecondaryAuthorizationValue( this.jcfPtr, this );		
    }
     
    public boolean getIsEditable()
    {
		return SystemServiceModuleJNI.Credentials_getIsEditable( this.jcfPtr, this );		
    }
     
    public boolean getSynced()
    {
		return SystemServiceModuleJNI.Credentials_getSynced( this.jcfPtr, this );		
    }
     
    public boolean getVerified()
    {
		return SystemServiceModuleJNI.Credentials_getVerified( this.jcfPtr, this );		
    }
     
    public boolean getUserNameVerified()
    {
		return SystemServiceModuleJNI.Credentials_getUserNameVerified( this.jcfPtr, this );		
    }
     
    public boolean getNonLocal()
    {
		return SystemServiceModuleJNI.Credentials_getNonLocal( this.jcfPtr, this );		
    }
     
    public void setNonLocal( boolean newValue )
    {
		// One of the two properties that can be written from Java; the value goes to native state,
		// not to a field here.
		SystemServiceModuleJNI.Credentials_setNonLocal( this.jcfPtr, this, newValue );		
    }
     
    public boolean getIsEmpty()
    {
		return SystemServiceModuleJNI.Credentials_getIsEmpty( this.jcfPtr, this );		
    }
     
    public boolean getAuthenticateError()
    {
		return SystemServiceModuleJNI.Credentials_getAuthenticateError( this.jcfPtr, this );		
    }
     
    public void setAuthenticateError( boolean newValue )
    {
		// The second settable property; like setNonLocal, it is a single native call with no local
		// copy.
		SystemServiceModuleJNI.Credentials_setAuthenticateError( this.jcfPtr, this, newValue );		
    }
     
    public boolean getIsPrimary()
    {
		return SystemServiceModuleJNI.Credentials_getIsPrimary( this.jcfPtr, this );		
    }
     
    public boolean getIsTokenReuse()
    {
		return SystemServiceModuleJNI.Credentials_getIsTokenReuse( this.jcfPtr, this );		
    }
     
    public long getExpiryTime()
    {
		// Returned as a raw long; this class applies no unit or conversion.
		return SystemServiceModuleJNI.Credentials_getExpiryTime( this.jcfPtr, this );		
    }
     

   

    //API functions
	public char[] getSecureOAuthTokenWaitMode( long waitTimeInSeconds )
	{
		// Variant of getSecureOAuthToken that takes a wait time in seconds, which is passed to
		// native code unchanged.
		return SystemServiceModuleJNI.Credentials_getSecureOAuthTokenWaitMode( this.jcfPtr, this, waitTimeInSeconds );

	}
	 

}
