package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.DiscoveryHandlerObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

/**
 * Adds no event methods; it only keeps the observer typed as DiscoveryHandlerObserver.
 */
public class DiscoveryHandlerObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
	private DiscoveryHandlerObserver observer = null;

	public UnifiedBusinessObjectObserver getObserver()
	{
		return this.observer;
	}

	/**
	 * A null observer throws RuntimeException, and one of another type throws ClassCastException.
	 */
	public DiscoveryHandlerObserverDelegate( UnifiedBusinessObjectObserver argObserver )
	{
		super( argObserver );
		if( argObserver == null )
		{
			throw new RuntimeException( "DiscoveryHandlerDelegate() - null observer" );
		}
		this.observer = (DiscoveryHandlerObserver)argObserver;
	}
}
