package com.cisco.jabber.jcf;

/**
 * Told when a proxy needs credentials and when they were updated.
 */
public interface ProxyCallback extends UnifiedCallback
{
	public void OnProxyAuthenticationRequired(String proxyAddress);
	public void OnProxyCredentialUpdated(String proxyAddress);
}
