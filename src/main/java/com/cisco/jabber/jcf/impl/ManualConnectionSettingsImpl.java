/*
 * Exposes a native connection-settings object through its jcfPtr handle and translates between
 * Java objects and native handles in both directions. The getters forge handles into
 * AuthenticatorInfo objects via ObjectFoundry. The setter extracts the handle back out with
 * getCPtr. Observers attach through a per-instance ManualConnectionSettingsJNI helper.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.AuthenticatorInfo;
import com.cisco.jabber.jcf.ManualConnectionSettings;
import com.cisco.jabber.jcf.ManualConnectionSettingsObserver;
import com.cisco.jabber.jcf.ObjectFoundry;

import java.util.ArrayList;
import java.util.List;

public class ManualConnectionSettingsImpl extends UnifiedBusinessObjectImpl implements ManualConnectionSettings {

    private ManualConnectionSettingsJNI myObserver = new ManualConnectionSettingsJNI();

    public ManualConnectionSettingsImpl(long cPtr) {
        super(cPtr);
    }

    /*
     * JNI.i: observer is object
     */

    public void addObserver(ManualConnectionSettingsObserver observer) {
        this.myObserver.register(this.jcfPtr, observer);
    }

    public void removeObserver(ManualConnectionSettingsObserver observer) {
        this.myObserver.remove(this.jcfPtr, observer);
    }

    /*
     * JNI.i: returnValue is long
     */

    public AuthenticatorInfo getSelectedAuthenticator() {
        // Native code returns a handle, and ObjectFoundry forges it into an AuthenticatorInfo. The
        // cast throws ClassCastException if forge yields another type.
        long returnValue = SystemServiceModuleJNI.ManualConnectionSettings_getSelectedAuthenticator(this.jcfPtr, this);

        return (AuthenticatorInfo) ObjectFoundry.getInstance().forge(returnValue);
    }

    /*
     * JNI.i: newValue is long
     */

    public void setSelectedAuthenticator(AuthenticatorInfo newValue) {
        // null is sent as handle 0. Any other value is cast to UnifiedBusinessObjectImpl to read
        // its handle, so an AuthenticatorInfo not built on that class throws ClassCastException.
        SystemServiceModuleJNI.ManualConnectionSettings_setSelectedAuthenticator(this.jcfPtr, this, newValue == null ? 0 : ((UnifiedBusinessObjectImpl) newValue).getCPtr());
    }

    public List<AuthenticatorInfo> getSelectableAuthenticators() {
        long[] arrayReturnValue = SystemServiceModuleJNI.ManualConnectionSettings_getSelectableAuthenticators(this.jcfPtr, this);
        List<AuthenticatorInfo> returnValue = null;

        /*
         * JNI.o: returnValue is ArrayList<AuthenticatorInfo>
         */

        if (arrayReturnValue != null) {
            // Each returned handle is forged in index order. A null array from native code gives a
            // null list, and a zero-length array gives an empty list.
            int returnCount = arrayReturnValue.length;
            returnValue = new ArrayList<AuthenticatorInfo>(returnCount);

            for (int i = 0; i < returnCount; i++) {
                returnValue.add(i, (AuthenticatorInfo) ObjectFoundry.getInstance().forge(arrayReturnValue[i]));
            }
        }

        return returnValue;
    }

}
