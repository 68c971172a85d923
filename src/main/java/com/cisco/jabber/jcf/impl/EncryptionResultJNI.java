package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.EncryptionResultObserver;

/**
 * Observer bridge of EncryptionResultImpl: each observer is kept on its native handle behind a
 * EncryptionResultObserverDelegate until it is removed.
 */
public class EncryptionResultJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, EncryptionResultObserver observer)
	{
		register(cPtr, new EncryptionResultObserverDelegate(observer));
	}
}
