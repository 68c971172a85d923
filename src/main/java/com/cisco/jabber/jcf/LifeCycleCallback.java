package com.cisco.jabber.jcf;

import java.util.List;

/**
 * Told what the LifeCycle needs on its way to signed in; errors come as ServiceEvent lists.
 */
public interface LifeCycleCallback extends UnifiedCallback
{
	public void OnSignedIn();
	public void OnSSOBrowserRequired();
	public void OnUserProfileEmailAddressRequired(List<ServiceEvent> errors);
	public void OnCredentialsRequired(long authenticatorId, List<ServiceEvent> errors);
	public void OnSignInRequired(List<ServiceEvent> errors);
	public void OnLocalAuthenticationRequired();
	public void OnMeetingSiteSelectionRequired(List<String> siteList);
}
