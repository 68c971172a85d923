package com.cisco.jabber.jcf;

/**
 * Turns a native handle into the Java object for it. Only the native side knows what kind of
 * object a handle stands for, so forge is native. A handle of 0, or one the native side does not
 * know, gives null; each call makes a new object.
 */
public class ObjectFoundry
{
	private static final ObjectFoundry instance = new ObjectFoundry();

	public static ObjectFoundry getInstance()
	{
		return instance;
	}

	public native Object forge(long handle);
}
