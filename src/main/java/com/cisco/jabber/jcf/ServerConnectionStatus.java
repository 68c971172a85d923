package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * Connection status of a server. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum ServerConnectionStatus 
{
	;

	private long cValue;
	private static final Map<Long,ServerConnectionStatus> lookup;

	static 
	{
		lookup = new HashMap<Long,ServerConnectionStatus>();
		for (ServerConnectionStatus x : ServerConnectionStatus.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static ServerConnectionStatus getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
