package com.cisco.jabber.jcf;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes follow declaration order from 0, so NotSet is 0 and VirtualChannel is 15; inserting or
 * moving a constant renumbers every later one.
 */
public enum ServerType 
{
	/**
	 * Not Set
	 */
	NotSet,
	/**
	 * CTI Manager
	 */
	CtiManager,
	/**
	 * CUCM for Softphone
	 */
	CucmSoftphone,
	/**
	 * CUCM for Softphone + VXME
	 */
	CucmSoftphoneWithVXME,
	/**
	 * CUCM for deskphone control
	 */
	CucmDeskphone,
	/**
	 * CUCM for deskphone video control
	 */
	DeskphoneVideo,
	/**
	 * Voice Messaging Store
	 */
	Vvm_MailStore,
	/**
	 * Voice Messaging Server
	 */
	Vvm_System,
	/**
	 * Cast
	 */
	Cast,
	/**
	 * Srst
	 */
	Srst,
	/**
	 * CUP
	 */
	Cup,
	/**
	 * Meetings
	 */
	Meetings,
	/**
	 * Outlook
	 */
	Outlook,
	/**
	 * Directory
	 */
	Directory,
	/**
	 * Notes
	 */
	Notes,
	/**
	 * Virtual Channel
	 */
	VirtualChannel;
	

	private long cValue;
	private static final Map<Long,ServerType> lookup;

	static 
	{
		lookup = new HashMap<Long,ServerType>();
		for (ServerType x : ServerType.values()) 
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
	
	ServerType() 
	{		
		this.cValue = Utility.nextValue;
		Utility.nextValue++;
    }
	
	ServerType(long value) 
	{
		this.cValue = value;
		Utility.nextValue = value + 1;
    }

	public long getCValue()
	{
		return this.cValue;
	}
	
	public static ServerType getValue(long aValue) 
	{
		return lookup.get(aValue);
	}
}
