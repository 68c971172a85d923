package com.cisco.jabber.jcf;

/**
 * The outcome of SystemService.Decrypt. No code here calls its members yet.
 */
public interface DecryptionResult extends UnifiedBusinessObject
{
}
