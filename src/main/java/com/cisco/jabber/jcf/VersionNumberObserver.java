/*
 * Change callbacks for the four parts of a VersionNumber, one for each part, carrying no value.
 */
package com.cisco.jabber.jcf;

public interface VersionNumberObserver extends UnifiedBusinessObjectObserver
{
	public void OnMajorChanged();
	public void OnMiddleChanged();
	public void OnMinorChanged();
	public void OnBuildChanged();
}
