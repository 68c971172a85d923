package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.AcceptInvalidCertOption;
import com.cisco.jabber.jcf.InvalidCertificateCallbackResponse;

import java.util.List;

/**
 * Native-backed answer to one invalid certificate, forged from the handle that
 * InvalidCertificateCallbackDelegate receives.
 */
public class InvalidCertificateCallbackResponseImpl extends UnifiedBusinessObjectImpl implements InvalidCertificateCallbackResponse
{
	public InvalidCertificateCallbackResponseImpl(long cPtr)
	{
		super(cPtr);
	}

	/**
	 * The options cross as their C values; a null list crosses as a null array.
	 */
	public boolean AcceptInvalidCert(List<AcceptInvalidCertOption> options)
	{
		long[] optionsArray = null;
		if (options != null)
		{
			int optionsCount = options.size();
			optionsArray = new long[optionsCount];
			for (int i = 0; i < optionsCount; i++)
			{
				optionsArray[i] = options.get(i).getCValue();
			}
		}
		return SystemServiceModuleJNI.InvalidCertificateCallbackResponse_AcceptInvalidCert(this.jcfPtr, this, optionsArray);
	}

	public boolean RejectInvalidCert()
	{
		return SystemServiceModuleJNI.InvalidCertificateCallbackResponse_RejectInvalidCert(this.jcfPtr, this);
	}
}
