package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.PasswordPolicyObserver;

/**
 * Observer bridge of PasswordPolicyImpl: each observer is kept on its native handle behind a
 * PasswordPolicyObserverDelegate until it is removed.
 */
public class PasswordPolicyJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, PasswordPolicyObserver observer)
	{
		register(cPtr, new PasswordPolicyObserverDelegate(observer));
	}
}
