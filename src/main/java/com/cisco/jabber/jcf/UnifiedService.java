package com.cisco.jabber.jcf;

/**
 * A service of the framework: a business object that SystemService and the other services extend.
 */
public interface UnifiedService extends UnifiedBusinessObject
{
}
