/*
 * Holds an invalid-certificate callback for the callback delegate machinery. It defines no relay
 * methods, only the typed field and getCallBack.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.InvalidCertCallback;
import com.cisco.jabber.jcf.UnifiedCallback;

public class InvalidCertCallbackDelegate implements CallbackDelegate
{
	private InvalidCertCallback callback = null;

	public UnifiedCallback getCallBack()
	{
		return this.callback;
	}
    
    /**
     * Null raises RuntimeException, and a callback of another type fails the cast.
     */
    public InvalidCertCallbackDelegate( UnifiedCallback argCallBack )
	{
		if( argCallBack != null )
		{
			this.callback = (InvalidCertCallback)argCallBack;
		}
		else
		{
			throw new RuntimeException( "InvalidCertCallbackDelegate() - null callback" );
		}

	}
     

     
}
