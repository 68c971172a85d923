package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.UnifiedBusinessObject;

/**
 * Base of the Impl classes: holds the native object's handle, which every native call passes.
 */
public class UnifiedBusinessObjectImpl implements UnifiedBusinessObject
{
	protected long jcfPtr;

	public UnifiedBusinessObjectImpl(long cPtr)
	{
		this.jcfPtr = cPtr;
	}

	/**
	 * The handle, for a setter that hands this object to the native side.
	 */
	public long getCPtr()
	{
		return this.jcfPtr;
	}
}
