package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * Severity of a ServiceEvent. No code names one of its constants yet, so getValue maps every native code to null.
 */
public enum ServiceEventSeverity 
{
	;

	private long cValue;
	private static final Map<Long,ServiceEventSeverity> lookup;

	static 
	{
		lookup = new HashMap<Long,ServiceEventSeverity>();
		for (ServiceEventSeverity x : ServiceEventSeverity.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static ServiceEventSeverity getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
