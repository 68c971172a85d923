package com.cisco.jabber.jcf;

/**
 * Runs service discovery and keeps the services it found. No code here calls its members yet.
 */
public interface DiscoveryHandler extends UnifiedBusinessObject
{
}
