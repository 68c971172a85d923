package com.cisco.jabber.jcf;

/**
 * The credentials kept for one authenticator (SystemService.GetCredentialsForService). No code here calls its members yet.
 */
public interface Credentials extends UnifiedBusinessObject
{
}
