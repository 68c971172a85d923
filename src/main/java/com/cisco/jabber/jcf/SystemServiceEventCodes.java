/*
 * Numeric codes for system service events, which fall into ranges: general faults from 1 to 101,
 * SSO failures from 400 to 609, service discovery from 1001 to 1010, Teams mode from 1200 to 1220
 * and VDI client problems from 1400 to 1402. Each constant carries its code explicitly. The static
 * block fills a HashMap from code to constant after every constant is built, and getValue uses
 * that map to turn a raw long code back into a constant.
 */
package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

public enum SystemServiceEventCodes 
{
	/**
	 * The codes have gaps: 5, 9 to 98 and many others are absent, and getValue returns null for
	 * all of them.
	 */
	Unknown (1),
	UnknownStartFeatureSetFailure (2),
	FeatureSetNotProvisioned (3),
	UnknownAuthenticator (4),
	ErrorReadingConfig (6),
	InvalidStartupHandlerState (7),
	InvalidLifeCycleState (8),
	ConfigChangeSignout (99),
	ConfigChangeReset (100),
	InvalidCertRejected (101),
	SSOPageLoadError (400),
	SSOStartSessionError (500),
	SSOUnknownError (600),
	SSOCancelled (601),
	SSOWebexCloudError (602),
	SSOCertificateError (603),
	SSOInvalidUserSwitch (604),
	SSOWhoAmIFailure (605),
	SSOSessionExpired (606),
	SSOEdgeConfigNeeded (607),
	InvalidBrowserResponse (608),
	SSOSessionExpiredForSignInRequired (609),
	CommonIdentityProvisioningUser (701),
	ServiceDiscoveryFailure (1001),
	ServiceDiscoveryAuthenticationFailure (1002),
	ServiceDiscoveryCannotConnectToCucmServer (1003),
	ServiceDiscoveryNoCucmConfiguration (1004),
	ServiceDiscoveryNoSRVRecordsFound (1005),
	ServiceDiscoveryCannotConnectToEdge (1006),
	ServiceDiscoveryNoNetworkConnectivity (1007),
	ServiceDiscoveryUntrustedCertificate (1008),
	ServiceDiscoveryPrimaryAuthChanged (1009),
	ServiceDiscoveryNoUserLookup (1010),
	ConnectionFailedByMRAPolicy (1100),
	TeamsModeLoginFailedForUnknownReason (1200),
	TeamsModeServerSideMisconfiguration (1201),
	TeamsModeUnableToFetchInitialServerList (1202),
	TeamsModeAuthenticationFailure (1203),
	TeamsAccountNeedActivation (1210),
	TeamsModeUpdateReady (1220),
	JabberIsLocked (1300),
	WVDIAuthenticationFailureForNonCISite (1303),
	JabberAndVDIClientIncompatible (1400),
	VDIClientVersionChanged (1401),
	VDIClientNotReachable (1402);

	/**
	 * Set from the explicit argument; no constant here uses the no-argument constructor, so the
	 * counter only ever holds the last code plus one.
	 */
	private long cValue;
	private static final Map<Long,SystemServiceEventCodes> lookup;

	static 
	{
		lookup = new HashMap<Long,SystemServiceEventCodes>();
		// Runs after every constant is constructed, because enum constants are created first, in
		// declaration order, before the other static initializers run. If two constants shared a
		// code, only the later one would stay in the map.
		for (SystemServiceEventCodes x : SystemServiceEventCodes.values()) 
		{
			lookup.put(x.getCValue(), x);		
		}
	}
	
	private static class Utility {
		private static long nextValue = 0;		
	}
	
	SystemServiceEventCodes() 
	{		
		this.cValue = Utility.nextValue;
		Utility.nextValue++;
    }
	
	SystemServiceEventCodes(long value) 
	{
		this.cValue = value;
		Utility.nextValue = value + 1;
    }

	public long getCValue()
	{
		return this.cValue;
	}
	
	/**
	 * Boxes the long into a Long key: getValue(1005) gives ServiceDiscoveryNoSRVRecordsFound, and
	 * getValue(5) gives null.
	 */
	public static SystemServiceEventCodes getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
