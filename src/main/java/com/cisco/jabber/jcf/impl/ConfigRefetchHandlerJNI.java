package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ConfigRefetchHandlerObserver;

/**
 * Observer bridge of ConfigRefetchHandlerImpl: each observer is kept on its native handle behind a
 * ConfigRefetchHandlerObserverDelegate until it is removed.
 */
public class ConfigRefetchHandlerJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, ConfigRefetchHandlerObserver observer)
	{
		register(cPtr, new ConfigRefetchHandlerObserverDelegate(observer));
	}
}
