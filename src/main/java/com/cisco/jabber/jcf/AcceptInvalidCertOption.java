/*
 * Maps the options for accepting an invalid certificate to the long codes exchanged with the
 * native side and back, with codes assigned in declaration order and a reverse lookup filled once
 * all constants exist.
 */
package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * How an invalid certificate is accepted. Codes follow declaration order from 0.
 */
public enum AcceptInvalidCertOption 
{
	/**
	 * Accepted until the certificate cache is cleared
	 */
	ACCEPT_FOR_SESSION;
	

	private long cValue;
	private static final Map<Long,AcceptInvalidCertOption> lookup;

	static 
	{
		lookup = new HashMap<Long,AcceptInvalidCertOption>();
		for (AcceptInvalidCertOption x : AcceptInvalidCertOption.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}
	
	/**
	 * The counter sits in a holder class because an enum constructor may not read the enum's own
	 * static fields.
	 */
	private static class Utility {
		private static long nextValue = 0;		
	}
	
	AcceptInvalidCertOption() 
	{		
		this.cValue = Utility.nextValue;
		Utility.nextValue++;
    }
	
	/**
	 * Later constants continue from value + 1; for example, 5 here makes the next one 6.
	 */
	AcceptInvalidCertOption(long value) 
	{
		this.cValue = value;
		Utility.nextValue = value + 1;
    }

	public long getCValue()
	{
		return this.cValue;
	}
	
	/**
	 * Here 0 gives ACCEPT_FOR_SESSION, and any other code gives null.
	 */
	public static AcceptInvalidCertOption getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
