package com.cisco.jabber.jcf;

/**
 * Told when the MRA policy changes.
 */
public interface MRAPolicyCallback extends UnifiedCallback
{
	public void OnMRAPolicyChanged();
}
