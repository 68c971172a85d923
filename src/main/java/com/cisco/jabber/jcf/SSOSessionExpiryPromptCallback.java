package com.cisco.jabber.jcf;

/**
 * Asked to prompt when the SSO session expires.
 */
public interface SSOSessionExpiryPromptCallback extends UnifiedCallback
{
	public void OnSSOSessionExpiryPromptRequired();
}
