package com.cisco.jabber.jcf;

/**
 * Observer of a MRAPolicyHandler; its delegate forwards no events yet.
 */
public interface MRAPolicyHandlerObserver extends UnifiedBusinessObjectObserver
{
}
