package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of retrieving the edge configuration. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum EdgeConfigRetrieveResult 
{
	;

	private long cValue;
	private static final Map<Long,EdgeConfigRetrieveResult> lookup;

	static 
	{
		lookup = new HashMap<Long,EdgeConfigRetrieveResult>();
		for (EdgeConfigRetrieveResult x : EdgeConfigRetrieveResult.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static EdgeConfigRetrieveResult getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
