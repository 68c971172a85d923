package com.cisco.jabber.jcf;

/**
 * The outcome of SystemService.Encrypt. No code here calls its members yet.
 */
public interface EncryptionResult extends UnifiedBusinessObject
{
}
