package com.cisco.jabber.jcf;

/**
 * The authenticator picked by hand and the ones to pick from. No code here calls its members yet.
 */
public interface ManualConnectionSettings extends UnifiedBusinessObject
{
}
