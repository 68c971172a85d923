package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ServiceEventHandlerObserver;

/**
 * Observer bridge of ServiceEventHandlerImpl: each observer is kept on its native handle behind a
 * ServiceEventHandlerObserverDelegate until it is removed.
 */
public class ServiceEventHandlerJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, ServiceEventHandlerObserver observer)
	{
		register(cPtr, new ServiceEventHandlerObserverDelegate(observer));
	}
}
