package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.SystemServiceObserver;

/**
 * Observer bridge of SystemServiceImpl: each observer is kept on its native handle behind a
 * SystemServiceObserverDelegate until it is removed.
 */
public class SystemServiceJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, SystemServiceObserver observer)
	{
		register(cPtr, new SystemServiceObserverDelegate(observer));
	}
}
