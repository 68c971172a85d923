package com.cisco.jabber.jcf;

/**
 * Host and port of an AuthenticationService. No code here calls its members yet.
 */
public interface AuthenticationServiceLocation extends UnifiedBusinessObject
{
}
