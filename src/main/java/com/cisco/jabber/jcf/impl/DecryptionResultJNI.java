package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.DecryptionResultObserver;

/**
 * Observer bridge of DecryptionResultImpl: each observer is kept on its native handle behind a
 * DecryptionResultObserverDelegate until it is removed.
 */
public class DecryptionResultJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, DecryptionResultObserver observer)
	{
		register(cPtr, new DecryptionResultObserverDelegate(observer));
	}
}
