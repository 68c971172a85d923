package com.cisco.jabber.jcf;

/**
 * Outcome of an SSO browser navigation. No code names one of its constants yet; getCValue gives the code sent to the native side.
 */
public enum NavigationResult 
{
	;

	private long cValue;

	public long getCValue()
	{
		return this.cValue;
	}
}
