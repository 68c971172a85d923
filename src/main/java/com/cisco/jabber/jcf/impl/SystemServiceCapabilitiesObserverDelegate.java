/*
 * Forwards four capability-change callbacks to a SystemServiceCapabilitiesObserver supplied at
 * construction; none carries a value. Construction fails with RuntimeException for null and with
 * ClassCastException for an observer of another type.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.SystemServiceCapabilitiesObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

public class SystemServiceCapabilitiesObserverDelegate extends UnifiedBusinessObjectObserverDelegate
{
    /**
     * Set once in the constructor and not reassigned; getObserver hands it back under the base
     * observer type.
     */
    private SystemServiceCapabilitiesObserver observer = null;

    public UnifiedBusinessObjectObserver getObserver()
    {
        return observer;
    }

    public SystemServiceCapabilitiesObserverDelegate(UnifiedBusinessObjectObserver argObserver)
    {
        super(argObserver);
        if (argObserver == null) {
            throw new RuntimeException("SystemServiceCapabilitiesDelegate() - null observer");
        }
        observer = (SystemServiceCapabilitiesObserver)argObserver;
    }

    /**
     * Each forwarder calls the observer method of the same name, so adding a capability needs a
     * method here and a matching one on the observer interface.
     */
    public void OnPasswordResetEnabledChanged() { observer.OnPasswordResetEnabledChanged(); }

    public void OnCucmSSOEnabledChanged() { observer.OnCucmSSOEnabledChanged(); }

    public void OnLdapSSOEnabledChanged() { observer.OnLdapSSOEnabledChanged(); }

    public void OnCheckForUpdatesEnabledChanged() { observer.OnCheckForUpdatesEnabledChanged(); }

}
