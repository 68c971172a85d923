package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

/**
 * Base of the delegates of service observers, such as SystemServiceObserverDelegate.
 */
public abstract class UnifiedServiceObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
	public UnifiedServiceObserverDelegate(UnifiedBusinessObjectObserver argObserver)
	{
		super(argObserver);
	}
}
