package com.cisco.jabber.jcf;

/**
 * One authenticator a user can pick in ManualConnectionSettings. No code here calls its members yet.
 */
public interface AuthenticatorInfo extends UnifiedBusinessObject
{
}
