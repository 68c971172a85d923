package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * Option of a reset to day zero. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum ResetToDayZeroOption 
{
	;

	private long cValue;
	private static final Map<Long,ResetToDayZeroOption> lookup;

	static 
	{
		lookup = new HashMap<Long,ResetToDayZeroOption>();
		for (ResetToDayZeroOption x : ResetToDayZeroOption.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static ResetToDayZeroOption getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
