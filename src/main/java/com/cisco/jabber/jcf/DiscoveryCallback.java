package com.cisco.jabber.jcf;

/**
 * The answer to a DiscoveryHandler discovery. The native side calls it; nothing here does yet.
 */
public interface DiscoveryCallback extends UnifiedCallback
{
}
