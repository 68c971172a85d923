/*
 * Forwards application-startup and user-authentication events to an SCFCallback, with no
 * arguments. The callback is fixed in the constructor, which rejects null and casts it to
 * SCFCallback.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.SCFCallback;
import com.cisco.jabber.jcf.UnifiedCallback;

public class SCFCallbackDelegate implements CallbackDelegate {

    private SCFCallback callback = null;

    public UnifiedCallback getCallBack(){
        return this.callback;
    }
	public SCFCallbackDelegate(UnifiedCallback argCallBack) {
		if (argCallBack == null) {

		    throw new RuntimeException("SCFCallbackDelegate() - null callback");

		}

		this.callback = (SCFCallback) argCallBack;

	}
	
	public void onApplicationStartupCompleted() {

		this.callback.onApplicationStartupCompleted();

	};

	public void onUserAuthenticated() {

		this.callback.onUserAuthenticated();

	};


};
