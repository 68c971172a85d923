package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * How Credentials authorize. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum CredentialsAuthorizationMode 
{
	;

	private long cValue;
	private static final Map<Long,CredentialsAuthorizationMode> lookup;

	static 
	{
		lookup = new HashMap<Long,CredentialsAuthorizationMode>();
		for (CredentialsAuthorizationMode x : CredentialsAuthorizationMode.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static CredentialsAuthorizationMode getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
