package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * An action that a ServiceEvent may ask for. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum ActionType 
{
	;

	private long cValue;
	private static final Map<Long,ActionType> lookup;

	static 
	{
		lookup = new HashMap<Long,ActionType>();
		for (ActionType x : ActionType.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static ActionType getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
