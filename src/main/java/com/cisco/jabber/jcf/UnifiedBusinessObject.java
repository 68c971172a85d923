package com.cisco.jabber.jcf;

/**
 * An object of the native framework, known on the Java side by its handle; every business object interface extends it.
 */
public interface UnifiedBusinessObject
{
}
