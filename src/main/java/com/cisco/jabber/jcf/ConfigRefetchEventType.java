package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * Kind of configuration refetch event. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum ConfigRefetchEventType 
{
	;

	private long cValue;
	private static final Map<Long,ConfigRefetchEventType> lookup;

	static 
	{
		lookup = new HashMap<Long,ConfigRefetchEventType>();
		for (ConfigRefetchEventType x : ConfigRefetchEventType.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static ConfigRefetchEventType getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
