/*
 * Wraps a config refetch handler observer for the generic observer delegate. It adds no event
 * methods of its own, only the typed field and getObserver.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ConfigRefetchHandlerObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class ConfigRefetchHandlerObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
	private ConfigRefetchHandlerObserver observer = null;

	public UnifiedBusinessObjectObserver getObserver()
	{
		return this.observer;
	}
    
    /**
     * super runs before the null check, so the superclass receives the argument even when this
     * constructor then throws for null.
     */
    public ConfigRefetchHandlerObserverDelegate( UnifiedBusinessObjectObserver argObserver )
    {
    	super( argObserver );
    	if( argObserver != null )
    	{
    		this.observer = (ConfigRefetchHandlerObserver)argObserver;
    	}
    	else
    	{
    		throw new RuntimeException( "ConfigRefetchHandlerDelegate() - null observer" );
    	}

    }
     
    
     
}
