package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * Health of one server, or of all combined. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum ServerHealthStatus 
{
	;

	private long cValue;
	private static final Map<Long,ServerHealthStatus> lookup;

	static 
	{
		lookup = new HashMap<Long,ServerHealthStatus>();
		for (ServerHealthStatus x : ServerHealthStatus.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static ServerHealthStatus getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
