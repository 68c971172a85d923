package com.cisco.jabber.jcf;

/**
 * What the LifeCycle can do, such as cancelling single sign-on. No code here calls its members yet.
 */
public interface LifeCycleCapabilities extends UnifiedBusinessObject
{
}
