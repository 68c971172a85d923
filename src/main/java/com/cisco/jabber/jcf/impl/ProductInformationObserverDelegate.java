package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ProductInformationObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

/**
 * Adds no event methods; it only keeps the observer typed as ProductInformationObserver.
 */
public class ProductInformationObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
	private ProductInformationObserver observer = null;

	public UnifiedBusinessObjectObserver getObserver()
	{
		return this.observer;
	}

	/**
	 * A null observer throws RuntimeException, and one of another type throws ClassCastException.
	 */
	public ProductInformationObserverDelegate( UnifiedBusinessObjectObserver argObserver )
	{
		super( argObserver );
		if( argObserver == null )
		{
			throw new RuntimeException( "ProductInformationDelegate() - null observer" );
		}
		this.observer = (ProductInformationObserver)argObserver;
	}
}
