package com.cisco.jabber.jcf;

/**
 * Observer of a ConfigRefetchHandler; its delegate forwards no events yet.
 */
public interface ConfigRefetchHandlerObserver extends UnifiedBusinessObjectObserver
{
}
