package com.cisco.jabber.jcf;

/**
 * What LifeCycle.ResetData resets. No code names one of its constants yet; getCValue gives the code sent to the native side.
 */
public enum ResetDataOption 
{
	;

	private long cValue;

	public long getCValue()
	{
		return this.cValue;
	}
}
