/*
 * Wraps a native proxy manager behind ProxyManager. Each method forwards directly to
 * SystemServiceModuleJNI with the stored pointer and this wrapper, and nothing is stored on the
 * Java side. Callback objects for register and unregister are handed over as Java objects, and
 * credentials go through as a username and a char array. Observers use a ProxyManagerJNI helper
 * owned by each wrapper.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ProxyCallback;
import com.cisco.jabber.jcf.ProxyManager;
import com.cisco.jabber.jcf.ProxyManagerObserver;

public class ProxyManagerImpl extends UnifiedBusinessObjectImpl implements ProxyManager {

	private ProxyManagerJNI myObserver;

	public ProxyManagerImpl(long cPtr) {
		super(cPtr);

		this.myObserver = new ProxyManagerJNI();

	}

    /** @inheritDoc */
	@Override
	public void addObserver(ProxyManagerObserver observer) {

		myObserver.register(this.jcfPtr, observer);

	}

    /** @inheritDoc */
	@Override
	public void removeObserver(ProxyManagerObserver observer) {

		myObserver.remove(this.jcfPtr, observer);

	}





    /** @inheritDoc */
	@Override
	public void registerProxyCallback(ProxyCallback Callback) {

		// The Java callback object itself is passed to native code; unregisterProxyCallback below
		// passes an object in the same way.
		SystemServiceModuleJNI.ProxyManager_registerProxyCallback(jcfPtr, this, Callback);

	}

    /** @inheritDoc */
	@Override
	public void unregisterProxyCallback(ProxyCallback Callback) {

		SystemServiceModuleJNI.ProxyManager_unregisterProxyCallback(jcfPtr, this, Callback);

	}

    /** @inheritDoc */
	@Override
	public void setProxyCredential(String username, char[] password) {

		// The password is handed over as the same char array the caller supplied, with no copy
		// made here.
		SystemServiceModuleJNI.ProxyManager_setProxyCredential(jcfPtr, this, username, password);

	}

    /** @inheritDoc */
	@Override
	public void requireProxyAuthentication(String proxyAddress) {

		SystemServiceModuleJNI.ProxyManager_requireProxyAuthentication(jcfPtr, this, proxyAddress);

	}

    /** @inheritDoc */
	@Override
	public void notifyProxySettingsChanged() {

		// Carries no data and only tells the native side that proxy settings changed.
		SystemServiceModuleJNI.ProxyManager_notifyProxySettingsChanged(jcfPtr, this);

	}





};
