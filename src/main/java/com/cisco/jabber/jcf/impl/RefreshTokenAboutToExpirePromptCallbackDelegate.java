/*
 * Forwards the refresh-token expiry prompt to a RefreshTokenAboutToExpirePromptCallback with no
 * arguments. The constructor rejects null and casts, so a callback of the wrong type fails at
 * construction, not when the prompt fires.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.RefreshTokenAboutToExpirePromptCallback;
import com.cisco.jabber.jcf.UnifiedCallback;

public class RefreshTokenAboutToExpirePromptCallbackDelegate implements CallbackDelegate {

    private RefreshTokenAboutToExpirePromptCallback callback = null;

    public UnifiedCallback getCallBack(){
        return this.callback;
    }
	public RefreshTokenAboutToExpirePromptCallbackDelegate(UnifiedCallback argCallBack) {
		if (argCallBack == null) {

		    throw new RuntimeException("RefreshTokenAboutToExpirePromptCallbackDelegate() - null callback");

		}

		this.callback = (RefreshTokenAboutToExpirePromptCallback) argCallBack;

	}
	
	public void OnRefreshTokenAboutToExpirePromptRequired() {

		this.callback.OnRefreshTokenAboutToExpirePromptRequired();

	};


};
