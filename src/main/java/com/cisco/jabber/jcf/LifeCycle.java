package com.cisco.jabber.jcf;

/**
 * Sign-in life cycle of the system service. No code here calls its members yet.
 */
public interface LifeCycle extends UnifiedBusinessObject
{
}
