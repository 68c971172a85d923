package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ProductInformationObserver;

/**
 * Observer bridge of ProductInformationImpl: each observer is kept on its native handle behind a
 * ProductInformationObserverDelegate until it is removed.
 */
public class ProductInformationJNI extends UnifiedBusinessObjectJNI
{
	public void register(long cPtr, ProductInformationObserver observer)
	{
		register(cPtr, new ProductInformationObserverDelegate(observer));
	}
}
