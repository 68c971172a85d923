package com.cisco.jabber.jcf;

/**
 * Told when the data or the result of a DecryptionResult changes.
 */
public interface DecryptionResultObserver extends UnifiedBusinessObjectObserver
{
	public void OnDecryptedDataChanged();
	public void OnResultChanged();
}
