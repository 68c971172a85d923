/*
 * Forwards password-reset events to a PasswordResetCallback, converting native values first. Long
 * handles become PasswordPolicy objects through ObjectFoundry, and a long state code becomes a
 * PasswordState through PasswordState.getValue. The three verification and change events pass
 * their boolean result and string through unchanged.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ObjectFoundry;
import com.cisco.jabber.jcf.PasswordPolicy;
import com.cisco.jabber.jcf.PasswordResetCallback;
import com.cisco.jabber.jcf.PasswordState;
import com.cisco.jabber.jcf.UnifiedCallback;

public class PasswordResetCallbackDelegate implements CallbackDelegate {

    private PasswordResetCallback callback = null;

    public UnifiedCallback getCallBack(){
        return this.callback;
    }
	public PasswordResetCallbackDelegate(UnifiedCallback argCallBack) {
		if (argCallBack == null) {

		    throw new RuntimeException("PasswordResetCallbackDelegate() - null callback");

		}

		// The cast makes an argument of the wrong type fail here, before any event arrives.
		this.callback = (PasswordResetCallback) argCallBack;

	}
	
	public void OnPasswordExpired(long rules, long passwordState, String passwordExpireDays) {

		// rules is a native handle turned into a wrapper by forge, and the cast assumes the result
		// is a PasswordPolicy. The expiry days arrive as a string and are passed on without
		// parsing.
		this.callback.OnPasswordExpired((PasswordPolicy) ObjectFoundry.getInstance().forge(rules), PasswordState.getValue(passwordState), passwordExpireDays);

	};

	public void OnPasswordPolicyRulesRetrieved(long rules) {

		this.callback.OnPasswordPolicyRulesRetrieved((PasswordPolicy) ObjectFoundry.getInstance().forge(rules));

	};

	public void OnOldPasswordVerified(boolean result, String arg) {

		this.callback.OnOldPasswordVerified(result, arg);

	};

	public void OnNewPasswordVerified(boolean result, String arg) {

		this.callback.OnNewPasswordVerified(result, arg);

	};

	public void OnUserPasswordChanged(boolean result, String arg) {

		this.callback.OnUserPasswordChanged(result, arg);

	};


};
