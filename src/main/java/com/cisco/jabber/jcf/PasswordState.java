package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the password in PasswordResetCallback.OnPasswordExpired. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum PasswordState 
{
	;

	private long cValue;
	private static final Map<Long,PasswordState> lookup;

	static 
	{
		lookup = new HashMap<Long,PasswordState>();
		for (PasswordState x : PasswordState.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static PasswordState getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
