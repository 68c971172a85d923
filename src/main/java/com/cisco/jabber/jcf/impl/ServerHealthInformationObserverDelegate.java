/*
 * Adapts native change callbacks to a ServerHealthInformationObserver. Each On...Changed method
 * forwards to the wrapped observer with no arguments. OnAdditionalInformationChanged is the
 * exception: it first converts arrays of native handles into lists of
 * ServerHealthAdditionalInformation objects. The observer is fixed at construction and must be
 * non-null.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ObjectFoundry;
import com.cisco.jabber.jcf.ServerHealthAdditionalInformation;
import com.cisco.jabber.jcf.ServerHealthInformationObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

import java.util.ArrayList;

public class ServerHealthInformationObserverDelegate extends UnifiedBusinessObjectObserverDelegate{
	/**
	 * Same object as the constructor argument, held under its narrower type so the forwarding
	 * methods can call the health-specific callbacks.
	 */
	private ServerHealthInformationObserver observer = null;


    /**
     * Returns the wrapped observer under the base observer type.
     */
    public UnifiedBusinessObjectObserver getObserver() {
        return observer;
    }

    public ServerHealthInformationObserverDelegate(UnifiedBusinessObjectObserver argObserver)
    {
        // Java requires super to run first, so the null check follows it. A null observer then
        // raises RuntimeException, and an observer of another type fails the cast with
        // ClassCastException.
        super(argObserver);
        if (argObserver == null) {
            throw new RuntimeException("ServerHealthInformationDelegate() - null observer");
        }
        observer = (ServerHealthInformationObserver) argObserver;
    }

    public void OnAddressChanged() {
        observer.OnAddressChanged();
    }

    public void OnAddressFamilyChanged() {
        observer.OnAddressFamilyChanged();
    }

    public void OnErrorReasonChanged() {
        observer.OnErrorReasonChanged();
    }

    public void OnFriendlyNameChanged() {
        observer.OnFriendlyNameChanged();
    }

    public void OnPortChanged() {
        observer.OnPortChanged();
    }

    public void OnTransportProtocolChanged() {
        observer.OnTransportProtocolChanged();
    }

    public void OnTypeChanged() {
        observer.OnTypeChanged();
    }

    public void OnConnectionStatusChanged() {
        observer.OnConnectionStatusChanged();
    }

    public void OnHealthStatusChanged() {
        observer.OnHealthStatusChanged();
    }

	/**
	 * Each array is converted on its own. A null array stays a null list, while an empty array
	 * gives an empty list, and the observer receives that difference as is. Order is kept: added
	 * {a, b} with removed null gives listAdded [forge(a), forge(b)] and listRemoved null.
	 */
	public void OnAdditionalInformationChanged(long[] added,long[] removed) {
		ArrayList<ServerHealthAdditionalInformation> listAdded = null;
		ArrayList<ServerHealthAdditionalInformation> listRemoved = null;
		if(added != null) {
			int addedsize = added.length;
			listAdded = new ArrayList<ServerHealthAdditionalInformation>(addedsize);
			for(int i=0;i<addedsize;i++) {
				listAdded.add(i, (ServerHealthAdditionalInformation) ObjectFoundry.getInstance().forge(added[i]));
		    }
		}
		if(removed != null) {
			int removedsize = removed.length;
			listRemoved = new ArrayList<ServerHealthAdditionalInformation>(removedsize);
			for(int i=0;i<removedsize;i++) {
				listRemoved.add(i, (ServerHealthAdditionalInformation) ObjectFoundry.getInstance().forge(removed[i]));
		    }
		}

		 observer.OnAdditionalInformationChanged(listAdded, listRemoved);
	}

    public void OnReconnectionTimerChanged() {
        observer.OnReconnectionTimerChanged();
    }
}
