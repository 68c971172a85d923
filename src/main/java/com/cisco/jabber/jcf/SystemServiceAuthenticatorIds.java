/*
 * Fixed long ids for authenticators, each given explicitly on its constant, with getValue turning
 * an id back into its constant.
 */
package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

public enum SystemServiceAuthenticatorIds 
{
	Ucm90Authenticator (1000),
	EdgeAuthenticator (1001),
	CUPAuthenticator (1200),
	WebexMessengerAuthenticator (1201),
	VoicemailAuthenticator (1404),
	LDAPAuthenticator (1500),
	SquaredAuthenticator (1800),
	CIRefreshAuthenticator (1801),
	ExchangeAuthenticator (1877),
	ExchRefreshAuthenticator (1878),
	UCRefreshAuthenticator (1901),
	WebexTeamsAuthenticator (2000),
	CUCMAuthenticator (2100),
	WebexMeetingAuthenticator (3002),
	EcmMsAuthenticator (4000);

	/**
	 * Always the explicit id passed to the constructor, since every constant here names one; the
	 * ids are all distinct, so the lookup map keeps one entry for each constant.
	 */
	private long cValue;
	private static final Map<Long,SystemServiceAuthenticatorIds> lookup;

	static 
	{
		lookup = new HashMap<Long,SystemServiceAuthenticatorIds>();
		for (SystemServiceAuthenticatorIds x : SystemServiceAuthenticatorIds.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}
	
	private static class Utility {
		private static long nextValue = 0;		
	}
	
	SystemServiceAuthenticatorIds() 
	{		
		this.cValue = Utility.nextValue;
		Utility.nextValue++;
    }
	
	/**
	 * Each explicit id also sets the counter one past itself, so a constant added after
	 * EcmMsAuthenticator without an id would get 4001.
	 */
	SystemServiceAuthenticatorIds(long value) 
	{
		this.cValue = value;
		Utility.nextValue = value + 1;
    }

	public long getCValue()
	{
		return this.cValue;
	}
	
	/**
	 * Returns null for any id that isn't listed, such as 1002 or -1.
	 */
	public static SystemServiceAuthenticatorIds getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
