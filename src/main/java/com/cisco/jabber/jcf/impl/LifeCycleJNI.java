package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.LifeCycleObserver;

/**
 * Observer bridge of LifeCycleImpl: each observer is kept on its native handle behind a
 * LifeCycleObserverDelegate until it is removed.
 */
public class LifeCycleJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, LifeCycleObserver observer)
	{
		register(cPtr, new LifeCycleObserverDelegate(observer));
	}
}
