package com.cisco.jabber.jcf;

/**
 * Observer of a DiscoveryHandler; its delegate forwards no events yet.
 */
public interface DiscoveryHandlerObserver extends UnifiedBusinessObjectObserver
{
}
