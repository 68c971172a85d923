/*
 * Maps the single sign-on session states to long codes and back. Each constant's code comes from
 * its place in the declaration order, and getValue finds a constant in a map that is filled once
 * all constants exist.
 */
package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

public enum SingleSignOnSessionState 
{
	/**
	 * No valid SSO session exists
	 */
	NONE,
	/**
	 * A valid SSO session exists
	 */
	ESTABLISHED,
	/**
	 * The SSO session has expired
	 */
	EXPIRED;

	/**
	 * Gets its value in the constructor; none of the constants here passes an argument, so NONE is
	 * 0, ESTABLISHED is 1 and EXPIRED is 2.
	 */
	private long cValue;
	private static final Map<Long,SingleSignOnSessionState> lookup;

	static 
	{
		lookup = new HashMap<Long,SingleSignOnSessionState>();
		for (SingleSignOnSessionState x : SingleSignOnSessionState.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}
	
	/**
	 * Keeps the counter outside the enum because an enum constructor may not read the enum's own
	 * non-constant static fields.
	 */
	private static class Utility {
		private static long nextValue = 0;		
	}
	
	SingleSignOnSessionState() 
	{		
		this.cValue = Utility.nextValue;
		Utility.nextValue++;
    }
	
	SingleSignOnSessionState(long value) 
	{
		this.cValue = value;
		Utility.nextValue = value + 1;
    }

	public long getCValue()
	{
		return this.cValue;
	}
	
	/**
	 * Returns null for any code that isn't listed, such as getValue(3).
	 */
	public static SingleSignOnSessionState getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
