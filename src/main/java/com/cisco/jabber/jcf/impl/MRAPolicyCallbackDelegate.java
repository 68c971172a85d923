/*
 * Passes the policy-changed notification, which has no arguments, straight to the wrapped
 * MRAPolicyCallback. The constructor requires that callback to be non-null and to be an
 * MRAPolicyCallback.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.MRAPolicyCallback;
import com.cisco.jabber.jcf.UnifiedCallback;

public class MRAPolicyCallbackDelegate implements CallbackDelegate {

    public UnifiedCallback getCallBack() { return this.callback; }

    private MRAPolicyCallback callback = null;

    public MRAPolicyCallbackDelegate(UnifiedCallback argCallBack) {
        if (argCallBack == null) {
            throw new RuntimeException("MRAPolicyCallbackDelegate() - null callback");
        }

        this.callback = (MRAPolicyCallback) argCallBack;
    }

    public void OnMRAPolicyChanged() {
        callback.OnMRAPolicyChanged();
    }

}
