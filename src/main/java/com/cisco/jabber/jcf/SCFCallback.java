package com.cisco.jabber.jcf;

/**
 * Told when the application has started and when the user is authenticated.
 */
public interface SCFCallback extends UnifiedCallback
{
	public void onApplicationStartupCompleted();
	public void onUserAuthenticated();
}
