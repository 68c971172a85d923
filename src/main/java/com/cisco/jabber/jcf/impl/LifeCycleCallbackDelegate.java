/*
 * Adapts lifecycle notifications from native code to a LifeCycleCallback. Events without arguments
 * pass straight through, and events carrying arrays have those arrays converted first. Arrays of
 * long are treated as native handles, and each one is forged into a ServiceEvent via
 * ObjectFoundry. Arrays of String are copied into ArrayLists. In every conversion a null array
 * stays null and element order is kept.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.LifeCycleCallback;
import com.cisco.jabber.jcf.ObjectFoundry;
import com.cisco.jabber.jcf.ServiceEvent;
import com.cisco.jabber.jcf.UnifiedCallback;

import java.util.ArrayList;

public class LifeCycleCallbackDelegate implements CallbackDelegate {

    public UnifiedCallback getCallBack() { return this.callback; }

    /**
     * Set only by the constructor. The cast there throws ClassCastException for a callback that is
     * not a LifeCycleCallback.
     */
    private LifeCycleCallback callback = null;

    public LifeCycleCallbackDelegate(UnifiedCallback argCallBack) {
        // Rejecting null here lets every forwarding method dereference callback without a check.
        if (argCallBack == null) {
            throw new RuntimeException("LifeCycleCallbackDelegate() - null callback");
        }

        this.callback = (LifeCycleCallback) argCallBack;
    }

    public void OnSignedIn() {
        callback.OnSignedIn();
    }

    public void OnSSOBrowserRequired() {
        callback.OnSSOBrowserRequired();
    }

    public void OnUserProfileEmailAddressRequired(long[] errors) {

        /*
         * JNI.i: errors is a arrray of long
         *
         * JNI.o: errors is a ArrayList<ServiceEvent>
         */

        ArrayList<ServiceEvent> errorsList = null;
        // For example, an errors array of length 3 produces three ServiceEvents, each forged from
        // the handle at the same index. A zero-length array yields an empty list.
        if (errors != null) {
            int errorsCount = errors.length;
            errorsList = new ArrayList<ServiceEvent>(errorsCount);
            for (int i = 0; i < errorsCount; i++) {
                errorsList.add(i, (ServiceEvent) ObjectFoundry.getInstance().forge(errors[i]));
            }
        }

        callback.OnUserProfileEmailAddressRequired(
            errorsList
            );
    }

    public void OnCredentialsRequired(
            long authenticatorId,
            long[] errors
            ) {

        /*
         * JNI.i: errors is a arrray of long
         *
         * JNI.o: errors is a ArrayList<ServiceEvent>
         */

        ArrayList<ServiceEvent> errorsList = null;
        // Same handle-to-ServiceEvent conversion as above. Only errors is converted:
        // authenticatorId is passed on unchanged as a plain long and is not forged.
        if (errors != null) {
            int errorsCount = errors.length;
            errorsList = new ArrayList<ServiceEvent>(errorsCount);
            for (int i = 0; i < errorsCount; i++) {
                errorsList.add(i, (ServiceEvent) ObjectFoundry.getInstance().forge(errors[i]));
            }
        }

        callback.OnCredentialsRequired(
            authenticatorId,
            errorsList
            );
    }

    public void OnSignInRequired(long[] errors) {

        /*
         * JNI.i: errors is a arrray of long
         *
         * JNI.o: errors is a ArrayList<ServiceEvent>
         */

        ArrayList<ServiceEvent> errorsList = null;
        // Same conversion again, so a null errors array reaches the callback as null, not as an
        // empty list.
        if (errors != null) {
            int errorsCount = errors.length;
            errorsList = new ArrayList<ServiceEvent>(errorsCount);
            for (int i = 0; i < errorsCount; i++) {
                errorsList.add(i, (ServiceEvent) ObjectFoundry.getInstance().forge(errors[i]));
            }
        }

        callback.OnSignInRequired(
            errorsList
            );
    }

    public void OnLocalAuthenticationRequired() {
        callback.OnLocalAuthenticationRequired();
    }

    public void OnMeetingSiteSelectionRequired(String[] siteList) {

        /*
         * JNI.i: siteList is a arrray of String
         *
         * JNI.o: siteList is a ArrayList<String>
         */

        ArrayList<String> siteListList = null;
        // Unlike the errors arrays, these are plain strings, so they are copied directly without
        // going through ObjectFoundry.
        if (siteList != null) {
            int siteListCount = siteList.length;
            siteListList = new ArrayList<String>(siteListCount);
            for (int i = 0; i < siteListCount; i++) {
                siteListList.add(i, siteList[i]);
            }
        }

        callback.OnMeetingSiteSelectionRequired(
            siteListList
            );
    }

}
