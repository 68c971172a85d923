/*
 * Forwards proxy events to a ProxyCallback, passing the proxy address string through unchanged.
 * The constructor rejects null and casts, so an argument of the wrong type fails at construction
 * with a ClassCastException.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ProxyCallback;
import com.cisco.jabber.jcf.UnifiedCallback;

public class ProxyCallbackDelegate implements CallbackDelegate {

    private ProxyCallback callback = null;

    public UnifiedCallback getCallBack(){
        return this.callback;
    }
	public ProxyCallbackDelegate(UnifiedCallback argCallBack) {
		if (argCallBack == null) {

		    throw new RuntimeException("ProxyCallbackDelegate() - null callback");

		}

		this.callback = (ProxyCallback) argCallBack;

	}
	
	public void OnProxyAuthenticationRequired(String proxyAddress) {

		this.callback.OnProxyAuthenticationRequired(proxyAddress);

	};

	public void OnProxyCredentialUpdated(String proxyAddress) {

		this.callback.OnProxyCredentialUpdated(proxyAddress);

	};


};
