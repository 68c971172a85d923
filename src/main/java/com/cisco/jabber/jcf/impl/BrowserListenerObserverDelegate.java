package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.BrowserListenerObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

/**
 * Adds no event methods; it only keeps the observer typed as BrowserListenerObserver.
 */
public class BrowserListenerObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
	private BrowserListenerObserver observer = null;

	public UnifiedBusinessObjectObserver getObserver()
	{
		return this.observer;
	}

	/**
	 * A null observer throws RuntimeException, and one of another type throws ClassCastException.
	 */
	public BrowserListenerObserverDelegate( UnifiedBusinessObjectObserver argObserver )
	{
		super( argObserver );
		if( argObserver == null )
		{
			throw new RuntimeException( "BrowserListenerDelegate() - null observer" );
		}
		this.observer = (BrowserListenerObserver)argObserver;
	}
}
