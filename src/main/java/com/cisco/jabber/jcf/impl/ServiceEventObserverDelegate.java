/*
 * Forwards each native property-change callback of a service event to a ServiceEventObserver given
 * at construction. There is one method per property and none takes arguments. A null observer
 * raises RuntimeException in the constructor, and an observer of another type fails the cast.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ServiceEventObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class ServiceEventObserverDelegate extends UnifiedBusinessObjectObserverDelegate{
	/**
	 * Held under its specific type so the ten forwarding methods can call it; getObserver returns
	 * the same reference under the base type.
	 */
	private ServiceEventObserver observer = null;


    public UnifiedBusinessObjectObserver getObserver() {
        return observer;
    }

    public ServiceEventObserverDelegate(UnifiedBusinessObjectObserver argObserver)
    {
        // Java requires super to come first, so the base constructor receives the argument before
        // the null check runs.
        super(argObserver);
        if (argObserver == null) {
            throw new RuntimeException("ServiceEventDelegate() - null observer");
        }
        observer = (ServiceEventObserver) argObserver;
    }

    public void OnCodeChanged() {
        observer.OnCodeChanged();
    }

    public void OnServiceIdChanged() {
        observer.OnServiceIdChanged();
    }

    public void OnEventDescriptionChanged() {
        observer.OnEventDescriptionChanged();
    }

    public void OnSeverityChanged() {
        observer.OnSeverityChanged();
    }

    public void OnTimeChanged() {
        observer.OnTimeChanged();
    }

    /**
     * Matches the property written by setRead on the event.
     */
    public void OnReadChanged() {
        observer.OnReadChanged();
    }

    public void OnConnectionFailureChanged() {
        observer.OnConnectionFailureChanged();
    }

    public void OnPriorityChanged() {
        observer.OnPriorityChanged();
    }

    public void OnEventActionChanged() {
        observer.OnEventActionChanged();
    }

    public void OnExtraInfoChanged() {
        observer.OnExtraInfoChanged();
    }

}
