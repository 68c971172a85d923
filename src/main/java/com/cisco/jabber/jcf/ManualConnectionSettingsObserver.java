package com.cisco.jabber.jcf;

/**
 * Observer of a ManualConnectionSettings; its delegate forwards no events yet.
 */
public interface ManualConnectionSettingsObserver extends UnifiedBusinessObjectObserver
{
}
