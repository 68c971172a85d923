package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.UnifiedService;

/**
 * Base of the service Impl classes, such as SystemServiceImpl.
 */
public class UnifiedServiceImpl extends UnifiedBusinessObjectImpl implements UnifiedService
{
	public UnifiedServiceImpl(long cPtr)
	{
		super(cPtr);
	}
}
