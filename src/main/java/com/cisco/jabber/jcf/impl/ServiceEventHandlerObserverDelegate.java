/*
 * Forwards the native OnCurrentServiceEventChanged callback to a ServiceEventHandlerObserver
 * supplied at construction. A null observer raises RuntimeException, and an observer of another
 * type fails the cast.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ServiceEventHandlerObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class ServiceEventHandlerObserverDelegate extends UnifiedBusinessObjectObserverDelegate{
	private ServiceEventHandlerObserver observer = null;


    public UnifiedBusinessObjectObserver getObserver() {
        return observer;
    }

    public ServiceEventHandlerObserverDelegate(UnifiedBusinessObjectObserver argObserver)
    {
        super(argObserver);
        if (argObserver == null) {
            throw new RuntimeException("ServiceEventHandlerDelegate() - null observer");
        }
        observer = (ServiceEventHandlerObserver) argObserver;
    }

    /**
     * No value is passed; the new event can be read through getCurrentServiceEvent on the handler.
     */
    public void OnCurrentServiceEventChanged() {
        observer.OnCurrentServiceEventChanged();
    }

}
