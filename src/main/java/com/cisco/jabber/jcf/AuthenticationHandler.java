package com.cisco.jabber.jcf;

/**
 * Authenticates against one authenticator; SystemService.getAuthenticationHandler returns it. No code here calls its members yet.
 */
public interface AuthenticationHandler extends UnifiedBusinessObject
{
}
