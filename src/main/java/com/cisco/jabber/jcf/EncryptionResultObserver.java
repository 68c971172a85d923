package com.cisco.jabber.jcf;

/**
 * Told when the data or the result of an EncryptionResult changes.
 */
public interface EncryptionResultObserver extends UnifiedBusinessObjectObserver
{
	public void OnBase64EncryptedDataChanged();
	public void OnResultChanged();
}
