package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ServiceEventObserver;

/**
 * Observer bridge of ServiceEventImpl: each observer is kept on its native handle behind a
 * ServiceEventObserverDelegate until it is removed.
 */
public class ServiceEventJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, ServiceEventObserver observer)
	{
		register(cPtr, new ServiceEventObserverDelegate(observer));
	}
}
