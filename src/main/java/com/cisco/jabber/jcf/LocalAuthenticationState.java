package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * State of local authentication on the device. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum LocalAuthenticationState 
{
	;

	private long cValue;
	private static final Map<Long,LocalAuthenticationState> lookup;

	static 
	{
		lookup = new HashMap<Long,LocalAuthenticationState>();
		for (LocalAuthenticationState x : LocalAuthenticationState.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static LocalAuthenticationState getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
