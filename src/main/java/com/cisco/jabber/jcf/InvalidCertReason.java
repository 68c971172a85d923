package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * Why a certificate failed validation. Codes follow declaration order from 0.
 */
public enum InvalidCertReason 
{
	/**
	 * Reason not known
	 */
	Unknown,
	/**
	 * The certificate signs itself
	 */
	SelfSigned,
	/**
	 * The certificate has expired
	 */
	Expired,
	/**
	 * The certificate is not valid yet
	 */
	NotYetValid,
	/**
	 * The certificate does not name the server
	 */
	HostNameMismatch,
	/**
	 * No trusted authority issued the chain
	 */
	UntrustedIssuer;
	

	private long cValue;
	private static final Map<Long,InvalidCertReason> lookup;

	static 
	{
		lookup = new HashMap<Long,InvalidCertReason>();
		for (InvalidCertReason x : InvalidCertReason.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}
	
	/**
	 * This holder exists because an enum constructor may not read the enum's own static fields.
	 */
	private static class Utility {
		private static long nextValue = 0;		
	}
	
	InvalidCertReason() 
	{		
		this.cValue = Utility.nextValue;
		Utility.nextValue++;
    }
	
	InvalidCertReason(long value) 
	{
		this.cValue = value;
		Utility.nextValue = value + 1;
    }

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static InvalidCertReason getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
