package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.BrowserListenerObserver;

/**
 * Observer bridge of BrowserListenerImpl: each observer is kept on its native handle behind a
 * BrowserListenerObserverDelegate until it is removed.
 */
public class BrowserListenerJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, BrowserListenerObserver observer)
	{
		register(cPtr, new BrowserListenerObserverDelegate(observer));
	}
}
