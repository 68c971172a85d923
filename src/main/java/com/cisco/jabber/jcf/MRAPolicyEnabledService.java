package com.cisco.jabber.jcf;

/**
 * A service that the MRA policy may enable. No code names one of its constants yet; getCValue gives the code sent to the native side.
 */
public enum MRAPolicyEnabledService 
{
	;

	private long cValue;

	public long getCValue()
	{
		return this.cValue;
	}
}
