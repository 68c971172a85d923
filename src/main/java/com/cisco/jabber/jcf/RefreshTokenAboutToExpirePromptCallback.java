package com.cisco.jabber.jcf;

/**
 * Asked to prompt before the refresh token expires.
 */
public interface RefreshTokenAboutToExpirePromptCallback extends UnifiedCallback
{
	public void OnRefreshTokenAboutToExpirePromptRequired();
}
