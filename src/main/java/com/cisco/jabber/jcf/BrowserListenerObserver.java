package com.cisco.jabber.jcf;

/**
 * Observer of a BrowserListener; its delegate forwards no events yet.
 */
public interface BrowserListenerObserver extends UnifiedBusinessObjectObserver
{
}
