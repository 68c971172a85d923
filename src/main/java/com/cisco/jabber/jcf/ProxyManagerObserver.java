package com.cisco.jabber.jcf;

/**
 * Observer of a ProxyManager; its delegate forwards no events yet.
 */
public interface ProxyManagerObserver extends UnifiedBusinessObjectObserver
{
}
