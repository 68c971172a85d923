package com.cisco.jabber.jcf;

/**
 * A service found by discovery, listed by DiscoveryHandler.getAuthenticationServices. No code here calls its members yet.
 */
public interface AuthenticationService extends UnifiedBusinessObject
{
}
