/*
 * Each InvalidCertificateHandler call goes straight to a static SystemServiceModuleJNI method,
 * with this object's native pointer and the object itself. The only Java state is the handle kept
 * by the superclass.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.InvalidCertificateCallback;
import com.cisco.jabber.jcf.InvalidCertificateHandler;

/**
 * Native-backed invalid-certificate handler, forged from the handle that
 * SystemService.getInvalidCertificateHandler returns. The callbacks are kept on the native side.
 */
public class InvalidCertificateHandlerImpl extends UnifiedBusinessObjectImpl implements InvalidCertificateHandler
{
	/**
	 * The superclass keeps cPtr as jcfPtr, and every method here passes it on.
	 */
	public InvalidCertificateHandlerImpl(long cPtr)
	{
		super(cPtr);
	}

	public void RegisterInvalidCertificateCallback(InvalidCertificateCallback callback)
	{
		SystemServiceModuleJNI.InvalidCertificateHandler_RegisterInvalidCertificateCallback(this.jcfPtr, this, callback);
	}

	public void UnRegisterInvalidCertificateCallback(InvalidCertificateCallback callback)
	{
		SystemServiceModuleJNI.InvalidCertificateHandler_UnRegisterInvalidCertificateCallback(this.jcfPtr, this, callback);
	}

	public void ClearInvalidCertificateCache()
	{
		SystemServiceModuleJNI.InvalidCertificateHandler_ClearInvalidCertificateCache(this.jcfPtr, this);
	}
}
