/*
 * Two outcomes: OnUpdateChecked carries the version, build, download and rule details of a
 * completed check, and OnUpdateCheckFailed carries nothing.
 */
package com.cisco.jabber.jcf;

/**
 * The answer to SystemService.CheckForUpdates.
 */
public interface CheckForUpdatesCallback extends UnifiedCallback
{
	public void OnUpdateChecked(boolean upgradeAvailable, boolean mandatory, int latestBuildNum, String latestVersion, String message, String downloadUrl, String upgradeRuleId, boolean allowUpdatesOverEdge);
	public void OnUpdateCheckFailed();
}
