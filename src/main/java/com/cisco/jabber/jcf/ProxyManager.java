package com.cisco.jabber.jcf;

/**
 * Proxy credentials and settings; ProxyCallback is told when a proxy needs authentication.
 */
public interface ProxyManager extends UnifiedBusinessObject
{
	public void addObserver(ProxyManagerObserver observer);
	public void removeObserver(ProxyManagerObserver observer);
	public void registerProxyCallback(ProxyCallback Callback);
	public void unregisterProxyCallback(ProxyCallback Callback);
	public void setProxyCredential(String username, char[] password);
	public void requireProxyAuthentication(String proxyAddress);
	public void notifyProxySettingsChanged();
}
