/*
 * Forwards lifecycle change notifications to a LifeCycleObserver, one method per changed property.
 * The notifications carry no data, so the new value has to be fetched separately, for example
 * through LifeCycleImpl getters such as getState.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.LifeCycleObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class LifeCycleObserverDelegate extends UnifiedBusinessObjectObserverDelegate {

    public UnifiedBusinessObjectObserver getObserver() { return this.observer; }

    private LifeCycleObserver observer = null;

    /**
     * The observer reaches the superclass before the null check runs. The check then rejects null,
     * and the cast throws ClassCastException for an observer of any other type.
     */
    public LifeCycleObserverDelegate(UnifiedBusinessObjectObserver argObserver) {
        super(argObserver);

        if (argObserver == null) {
            throw new RuntimeException("LifeCycleDelegate() - null observer");
        }

        this.observer = (LifeCycleObserver) argObserver;
    }

    public void OnLoginAuthenticatorChanged() {
        observer.OnLoginAuthenticatorChanged();
    }

    public void OnStateChanged() {
        observer.OnStateChanged();
    }

    public void OnSSOSessionStateChanged() {
        observer.OnSSOSessionStateChanged();
    }

    public void OnProductModeChanged() {
        observer.OnProductModeChanged();
    }

    public void OnLifeCycleCapabilitiesChanged() {
        observer.OnLifeCycleCapabilitiesChanged();
    }

    public void OnAllowEmbeddedSafariOnIosChanged() {
        observer.OnAllowEmbeddedSafariOnIosChanged();
    }

}
