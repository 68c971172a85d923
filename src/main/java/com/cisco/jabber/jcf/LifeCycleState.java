package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * State of the LifeCycle. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum LifeCycleState 
{
	;

	private long cValue;
	private static final Map<Long,LifeCycleState> lookup;

	static 
	{
		lookup = new HashMap<Long,LifeCycleState>();
		for (LifeCycleState x : LifeCycleState.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static LifeCycleState getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
