/*
 * Forwards the result of SSO authorization to an SSOAuthorizationCallback as a single boolean,
 * passed through unchanged. The constructor rejects null and casts, so an argument of the wrong
 * type fails there.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.SSOAuthorizationCallback;
import com.cisco.jabber.jcf.UnifiedCallback;

public class SSOAuthorizationCallbackDelegate implements CallbackDelegate {

    private SSOAuthorizationCallback callback = null;

    public UnifiedCallback getCallBack(){
        return this.callback;
    }
	public SSOAuthorizationCallbackDelegate(UnifiedCallback argCallBack) {
		if (argCallBack == null) {

		    throw new RuntimeException("SSOAuthorizationCallbackDelegate() - null callback");

		}

		this.callback = (SSOAuthorizationCallback) argCallBack;

	}
	
	public void OnSSOAuthorizationFinished(boolean succeed) {

		this.callback.OnSSOAuthorizationFinished(succeed);

	};


};
