package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.DiscoveryHandlerObserver;

/**
 * Observer bridge of DiscoveryHandlerImpl: each observer is kept on its native handle behind a
 * DiscoveryHandlerObserverDelegate until it is removed.
 */
public class DiscoveryHandlerJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, DiscoveryHandlerObserver observer)
	{
		register(cPtr, new DiscoveryHandlerObserverDelegate(observer));
	}
}
