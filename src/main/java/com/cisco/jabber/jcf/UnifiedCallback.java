package com.cisco.jabber.jcf;

/**
 * An object the application hands to the native side, which calls it back through its delegate in .impl.
 */
public interface UnifiedCallback
{
}
