/*
 * Wraps a decryption result observer and relays its two property-change notices, decrypted data
 * and result, without arguments.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.DecryptionResultObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class DecryptionResultObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
	private DecryptionResultObserver observer = null;

	public UnifiedBusinessObjectObserver getObserver()
	{
		return this.observer;
	}
    
    /**
     * super gets the argument before the null check. Null then raises RuntimeException, and an
     * observer of the wrong type fails the cast.
     */
    public DecryptionResultObserverDelegate( UnifiedBusinessObjectObserver argObserver )
    {
    	super( argObserver );
    	if( argObserver != null )
    	{
    		this.observer = (DecryptionResultObserver)argObserver;
    	}
    	else
    	{
    		throw new RuntimeException( "DecryptionResultDelegate() - null observer" );
    	}

    }
     
    
    // Propery changed events
    public void OnDecryptedDataChanged()
    {
    	this.observer.OnDecryptedDataChanged();
    }
     
    public void OnResultChanged()
    {
    	this.observer.OnResultChanged();
    }
     
}
