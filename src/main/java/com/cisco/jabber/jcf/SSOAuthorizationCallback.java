package com.cisco.jabber.jcf;

/**
 * Told when an OAuth authorization has finished.
 */
public interface SSOAuthorizationCallback extends UnifiedCallback
{
	public void OnSSOAuthorizationFinished(boolean succeed);
}
