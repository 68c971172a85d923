/*
 * Forwards the SSO session-expiry prompt to an SSOSessionExpiryPromptCallback with no arguments.
 * The constructor rejects null and casts the argument, so a callback of the wrong type fails at
 * construction, not when the prompt arrives.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.SSOSessionExpiryPromptCallback;
import com.cisco.jabber.jcf.UnifiedCallback;

public class SSOSessionExpiryPromptCallbackDelegate implements CallbackDelegate {

    private SSOSessionExpiryPromptCallback callback = null;

    public UnifiedCallback getCallBack(){
        return this.callback;
    }
	public SSOSessionExpiryPromptCallbackDelegate(UnifiedCallback argCallBack) {
		if (argCallBack == null) {

		    throw new RuntimeException("SSOSessionExpiryPromptCallbackDelegate() - null callback");

		}

		this.callback = (SSOSessionExpiryPromptCallback) argCallBack;

	}
	
	public void OnSSOSessionExpiryPromptRequired() {

		this.callback.OnSSOSessionExpiryPromptRequired();

	};


};
