/*
 * Wraps a native product-information object behind ProductInformation, forwarding calls through
 * SystemServiceModuleJNI with the stored pointer. Observers are registered through a
 * ProductInformationJNI helper owned by each wrapper. The version crosses the boundary as a native
 * handle: getVersion forges a VersionNumber from the returned pointer, and setVersion sends the
 * pointer of the given wrapper.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ObjectFoundry;
import com.cisco.jabber.jcf.ProductInformation;
import com.cisco.jabber.jcf.ProductInformationObserver;
import com.cisco.jabber.jcf.VersionNumber;

/** ProductInformation class defines the application version for API to support applications. */
public class ProductInformationImpl extends UnifiedBusinessObjectImpl implements ProductInformation {

	private ProductInformationJNI myObserver;

	public ProductInformationImpl(long cPtr) {
		super(cPtr);

		this.myObserver = new ProductInformationJNI();

	}

    /** @inheritDoc */
	@Override
	public void addObserver(ProductInformationObserver observer) {

		myObserver.register(this.jcfPtr, observer);

	}

    /** @inheritDoc */
	@Override
	public void removeObserver(ProductInformationObserver observer) {

		myObserver.remove(this.jcfPtr, observer);

	}





    /** @inheritDoc */
	@Override
	public VersionNumber getVersion() {

		return (VersionNumber) ObjectFoundry.getInstance().forge(SystemServiceModuleJNI.ProductInformation_getVersion(jcfPtr, this));

	}

    /** @inheritDoc */
	@Override
	public void setVersion(VersionNumber newValue) {

		// A null version is sent as pointer 0. A non-null value must be a
		// UnifiedBusinessObjectImpl, or the cast throws ClassCastException.
		SystemServiceModuleJNI.ProductInformation_setVersion(jcfPtr, this, newValue == null ? 0 : ((UnifiedBusinessObjectImpl)newValue).getCPtr() );

	}





};
