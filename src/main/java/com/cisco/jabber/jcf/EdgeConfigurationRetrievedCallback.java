package com.cisco.jabber.jcf;

/**
 * Told when the edge configuration has been retrieved. The native side calls it; nothing here does yet.
 */
public interface EdgeConfigurationRetrievedCallback extends UnifiedCallback
{
}
