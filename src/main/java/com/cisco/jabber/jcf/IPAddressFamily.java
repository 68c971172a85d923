package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * Address family of a server in ServerHealthInformation. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum IPAddressFamily 
{
	;

	private long cValue;
	private static final Map<Long,IPAddressFamily> lookup;

	static 
	{
		lookup = new HashMap<Long,IPAddressFamily>();
		for (IPAddressFamily x : IPAddressFamily.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static IPAddressFamily getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
