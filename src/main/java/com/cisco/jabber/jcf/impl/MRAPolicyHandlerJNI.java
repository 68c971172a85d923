package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.MRAPolicyHandlerObserver;

/**
 * Observer bridge of MRAPolicyHandlerImpl: each observer is kept on its native handle behind a
 * MRAPolicyHandlerObserverDelegate until it is removed.
 */
public class MRAPolicyHandlerJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, MRAPolicyHandlerObserver observer)
	{
		register(cPtr, new MRAPolicyHandlerObserverDelegate(observer));
	}
}
