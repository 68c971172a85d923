package com.cisco.jabber.jcf;

/**
 * Observer of a UnifiedService; SystemServiceObserver extends it.
 */
public interface UnifiedServiceObserver extends UnifiedBusinessObjectObserver
{
}
