package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.CredentialsObserver;

/**
 * Observer bridge of CredentialsImpl: each observer is kept on its native handle behind a
 * CredentialsObserverDelegate until it is removed.
 */
public class CredentialsJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, CredentialsObserver observer)
	{
		register(cPtr, new CredentialsObserverDelegate(observer));
	}
}
