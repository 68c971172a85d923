package com.cisco.jabber.jcf;

/**
 * An observer of a UnifiedBusinessObject; the native side reaches it through its delegate in .impl.
 */
public interface UnifiedBusinessObjectObserver
{
}
