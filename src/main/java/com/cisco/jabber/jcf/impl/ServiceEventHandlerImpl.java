/*
 * Wraps a native service event handler whose one property, the current service event, is read
 * through SystemServiceModuleJNI using the held handle and turned into a Java object by
 * ObjectFoundry. Observers are attached and detached through a per-instance ServiceEventHandlerJNI
 * helper.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ObjectFoundry;
import com.cisco.jabber.jcf.ServiceEvent;
import com.cisco.jabber.jcf.ServiceEventHandler;
import com.cisco.jabber.jcf.ServiceEventHandlerObserver;

public class ServiceEventHandlerImpl extends UnifiedBusinessObjectImpl
        implements ServiceEventHandler {

	private ServiceEventHandlerJNI myObserver = new ServiceEventHandlerJNI();


    public ServiceEventHandlerImpl(long cPtr)
    {
        super(cPtr);
    }


    public void addObserver(ServiceEventHandlerObserver observer) {
    	myObserver.register(jcfPtr, observer);
    }

    public void removeObserver(ServiceEventHandlerObserver observer) {
    	myObserver.remove(jcfPtr, observer);
    }

    @Override
    public ServiceEvent getCurrentServiceEvent() {
        // The handle is fetched again on every call and passed to ObjectFoundry.forge, then cast
        // to ServiceEvent.
        return (ServiceEvent) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.ServiceEventHandler_getCurrentServiceEvent(jcfPtr, this));
    }


}
