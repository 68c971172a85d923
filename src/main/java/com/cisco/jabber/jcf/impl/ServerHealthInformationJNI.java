package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ServerHealthInformationObserver;

/**
 * Observer bridge of ServerHealthInformationImpl: each observer is kept on its native handle behind a
 * ServerHealthInformationObserverDelegate until it is removed.
 */
public class ServerHealthInformationJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, ServerHealthInformationObserver observer)
	{
		register(cPtr, new ServerHealthInformationObserverDelegate(observer));
	}
}
