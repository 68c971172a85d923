package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ManualConnectionSettingsObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

/**
 * Adds no event methods; it only keeps the observer typed as ManualConnectionSettingsObserver.
 */
public class ManualConnectionSettingsObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
	private ManualConnectionSettingsObserver observer = null;

	public UnifiedBusinessObjectObserver getObserver()
	{
		return this.observer;
	}

	/**
	 * A null observer throws RuntimeException, and one of another type throws ClassCastException.
	 */
	public ManualConnectionSettingsObserverDelegate( UnifiedBusinessObjectObserver argObserver )
	{
		super( argObserver );
		if( argObserver == null )
		{
			throw new RuntimeException( "ManualConnectionSettingsDelegate() - null observer" );
		}
		this.observer = (ManualConnectionSettingsObserver)argObserver;
	}
}
