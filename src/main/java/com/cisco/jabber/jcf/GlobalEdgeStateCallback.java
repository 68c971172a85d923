package com.cisco.jabber.jcf;

/**
 * Told when network sensing changes. The native side calls it; nothing here does yet.
 */
public interface GlobalEdgeStateCallback extends UnifiedCallback
{
}
