/*
 * Holds a ProxyManagerObserver for the base observer-delegate class; it rejects null, casts the
 * argument in the constructor, and defines no notification methods of its own.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ProxyManagerObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class ProxyManagerObserverDelegate extends UnifiedBusinessObjectObserverDelegate {

    private ProxyManagerObserver observer = null;

    public UnifiedBusinessObjectObserver getObserver(){
        return this.observer;
    }

	public ProxyManagerObserverDelegate(UnifiedBusinessObjectObserver argObserver) {
		super(argObserver);

		if (argObserver == null) {

		    throw new RuntimeException("ProxyManagerDelegate() - null observer");

		}

		this.observer = (ProxyManagerObserver) argObserver;

	}


};
