/*
 * Wraps an encryption result observer and relays its two property-change notices, Base64 encrypted
 * data and result, with no arguments.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.EncryptionResultObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class EncryptionResultObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
	private EncryptionResultObserver observer = null;

	public UnifiedBusinessObjectObserver getObserver()
	{
		return this.observer;
	}
    
    /**
     * super gets the argument first. Null then raises RuntimeException, and a wrong observer type
     * fails the cast.
     */
    public EncryptionResultObserverDelegate( UnifiedBusinessObjectObserver argObserver )
    {
    	super( argObserver );
    	if( argObserver != null )
    	{
    		this.observer = (EncryptionResultObserver)argObserver;
    	}
    	else
    	{
    		throw new RuntimeException( "EncryptionResultDelegate() - null observer" );
    	}

    }
     
    
    // Propery changed events
    public void OnBase64EncryptedDataChanged()
    {
    	    this.observer.OnBase64EncryptedDataChanged();
    }
     
    public void OnResultChanged()
    {
    	    this.observer.OnResultChanged();
    }
     
}
