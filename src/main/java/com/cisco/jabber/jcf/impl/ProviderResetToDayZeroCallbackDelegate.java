/*
 * Forwards the reset request to a ProviderResetToDayZeroCallback, converting the long option code
 * into a ResetToDayZeroOption with getValue. The callback is checked for null and cast in the
 * constructor.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ProviderResetToDayZeroCallback;
import com.cisco.jabber.jcf.ResetToDayZeroOption;
import com.cisco.jabber.jcf.UnifiedCallback;

public class ProviderResetToDayZeroCallbackDelegate implements CallbackDelegate {

    private ProviderResetToDayZeroCallback callback = null;

    public UnifiedCallback getCallBack(){
        return this.callback;
    }
	public ProviderResetToDayZeroCallbackDelegate(UnifiedCallback argCallBack) {
		// A null callback is rejected here, so the forwarding method never has to check for null.
		if (argCallBack == null) {

		    throw new RuntimeException("ProviderResetToDayZeroCallbackDelegate() - null callback");

		}

		this.callback = (ProviderResetToDayZeroCallback) argCallBack;

	}
	
	public void InvokeResetToDayZero(long resetToDayZeroOption) {

		this.callback.InvokeResetToDayZero(ResetToDayZeroOption.getValue(resetToDayZeroOption));

	};


};
