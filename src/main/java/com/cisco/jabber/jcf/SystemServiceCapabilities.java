/*
 * Flags for which optional system features are enabled: password reset, CUCM SSO, LDAP SSO and
 * checking for updates.
 */
package com.cisco.jabber.jcf;

public interface SystemServiceCapabilities extends UnifiedBusinessObject
{
	public void addObserver(SystemServiceCapabilitiesObserver observer);
	public void removeObserver(SystemServiceCapabilitiesObserver observer);
	public boolean getPasswordResetEnabled();
	public boolean getCucmSSOEnabled();
	public boolean getLdapSSOEnabled();
	public boolean getCheckForUpdatesEnabled();
}
