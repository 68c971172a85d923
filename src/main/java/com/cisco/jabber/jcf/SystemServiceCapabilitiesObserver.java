/*
 * Change callbacks for the four SystemServiceCapabilities flags, one for each getter.
 */
package com.cisco.jabber.jcf;

public interface SystemServiceCapabilitiesObserver extends UnifiedBusinessObjectObserver
{
	public void OnPasswordResetEnabledChanged();
	public void OnCucmSSOEnabledChanged();
	public void OnLdapSSOEnabledChanged();
	public void OnCheckForUpdatesEnabledChanged();
}
