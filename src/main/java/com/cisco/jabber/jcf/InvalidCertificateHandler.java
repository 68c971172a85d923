package com.cisco.jabber.jcf;

/**
 * Hands each certificate the framework could not validate to the registered callbacks, and keeps
 * the certificates accepted for the session until the cache is cleared.
 */
public interface InvalidCertificateHandler extends UnifiedBusinessObject
{
	/**
	 * Every registered callback is told of each invalid certificate until it is unregistered.
	 */
	public void RegisterInvalidCertificateCallback(InvalidCertificateCallback callback);
	/**
	 * Pass the same callback object that was registered.
	 */
	public void UnRegisterInvalidCertificateCallback(InvalidCertificateCallback callback);
	/**
	 * Forgets the certificates accepted for the session, so they are asked about again.
	 */
	public void ClearInvalidCertificateCache();
}
