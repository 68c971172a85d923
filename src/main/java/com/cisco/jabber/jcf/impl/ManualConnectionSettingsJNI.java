package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ManualConnectionSettingsObserver;

/**
 * Observer bridge of ManualConnectionSettingsImpl: each observer is kept on its native handle behind a
 * ManualConnectionSettingsObserverDelegate until it is removed.
 */
public class ManualConnectionSettingsJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, ManualConnectionSettingsObserver observer)
	{
		register(cPtr, new ManualConnectionSettingsObserverDelegate(observer));
	}
}
