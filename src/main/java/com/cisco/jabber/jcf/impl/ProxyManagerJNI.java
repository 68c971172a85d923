package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ProxyManagerObserver;

/**
 * Observer bridge of ProxyManagerImpl: each observer is kept on its native handle behind a
 * ProxyManagerObserverDelegate until it is removed.
 */
public class ProxyManagerJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, ProxyManagerObserver observer)
	{
		register(cPtr, new ProxyManagerObserverDelegate(observer));
	}
}
