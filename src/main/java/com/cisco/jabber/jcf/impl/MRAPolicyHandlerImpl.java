/*
 * Wraps a native policy-handler object through its jcfPtr handle. Adding and removing observers
 * goes through a per-instance MRAPolicyHandlerJNI helper. Registering and unregistering callbacks
 * calls SystemServiceModuleJNI directly, passing the handle, this, and the callback object.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.MRAPolicyCallback;
import com.cisco.jabber.jcf.MRAPolicyHandler;
import com.cisco.jabber.jcf.MRAPolicyHandlerObserver;

public class MRAPolicyHandlerImpl extends UnifiedBusinessObjectImpl implements MRAPolicyHandler {

    private MRAPolicyHandlerJNI myObserver = new MRAPolicyHandlerJNI();

    public MRAPolicyHandlerImpl(long cPtr) {
        super(cPtr);
    }

    /*
     * JNI.i: observer is object
     */

    public void addObserver(MRAPolicyHandlerObserver observer) {
        // The observer is registered against this object's handle, and removeObserver passes that
        // same handle.
        this.myObserver.register(this.jcfPtr, observer);
    }

    public void removeObserver(MRAPolicyHandlerObserver observer) {
        this.myObserver.remove(this.jcfPtr, observer);
    }

    /*
     * JNI.i: Callback is object
     */

    public void RegisterMRAPolicyCallback(MRAPolicyCallback Callback) {
        SystemServiceModuleJNI.MRAPolicyHandler_RegisterMRAPolicyCallback(this.jcfPtr, this, Callback);
    }

    /*
     * JNI.i: Callback is object
     */

    public void UnregisterMRAPolicyCallback(MRAPolicyCallback Callback) {
        SystemServiceModuleJNI.MRAPolicyHandler_UnregisterMRAPolicyCallback(this.jcfPtr, this, Callback);
    }

}
