/*
 * Receives an invalid-certificate notification from native code and forwards it to the wrapped
 * InvalidCertificateCallback. On the way, the two raw arrays become ArrayLists and the response
 * handle becomes a Java object through ObjectFoundry. The callback is fixed once in the
 * constructor, and getCallBack returns that same object. Each conversion turns a null array into a
 * null list rather than an empty one, so the callback has to tolerate null lists.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.InvalidCertReason;
import com.cisco.jabber.jcf.InvalidCertificateCallback;
import com.cisco.jabber.jcf.InvalidCertificateCallbackResponse;
import com.cisco.jabber.jcf.ObjectFoundry;
import com.cisco.jabber.jcf.UnifiedCallback;

import java.util.ArrayList;

public class InvalidCertificateCallbackDelegate implements CallbackDelegate {

    public UnifiedCallback getCallBack() { return this.callback; }

    /**
     * Assigned only in the constructor, so after construction it is never null. The cast there
     * throws ClassCastException if the given callback is not an InvalidCertificateCallback.
     */
    private InvalidCertificateCallback callback = null;

    public InvalidCertificateCallbackDelegate(UnifiedCallback argCallBack) {
        // Rejecting null up front lets OnInvalidCert use callback without a null check.
        if (argCallBack == null) {
            throw new RuntimeException("InvalidCertificateCallbackDelegate() - null callback");
        }

        this.callback = (InvalidCertificateCallback) argCallBack;
    }

    public void OnInvalidCert(
            String certFingerprint,
            String identifierToDisplay,
            String certSubjectCN,
            String referenceID,
            long[] invalidReason, 
            String subjectCertificateData,
            String[] intermediateCACertificateData, 
            boolean allowUserToAccept,
            boolean persistAcceptedDecision, 
            long callbackResponseHandle
            ) {

        /*
         * JNI.i: invalidReason is a arrray of long
         *
         * JNI.o: invalidReason is a ArrayList<InvalidCertReason>
         */

        ArrayList<InvalidCertReason> invalidReasonList = null;
        // Each long is mapped through InvalidCertReason.getValue in index order. For example, a
        // two-element array yields a two-element list whose first entry comes from
        // invalidReason[0]. A zero-length array gives an empty list.
        if (invalidReason != null) {
            int invalidReasonCount = invalidReason.length;
            invalidReasonList = new ArrayList<InvalidCertReason>(invalidReasonCount);
            for (int i = 0; i < invalidReasonCount; i++) {
                invalidReasonList.add(i, InvalidCertReason.getValue(invalidReason[i]));
            }
        }

        /*
         * JNI.i: intermediateCACertificateData is a arrray of String
         *
         * JNI.o: intermediateCACertificateData is a ArrayList<String>
         */

        ArrayList<String> intermediateCACertificateDataList = null;
        // The strings are copied one to one. An empty array gives an empty list, while a null
        // array leaves the list null.
        if (intermediateCACertificateData != null) {
            int intermediateCACertificateDataCount = intermediateCACertificateData.length;
            intermediateCACertificateDataList = new ArrayList<String>(intermediateCACertificateDataCount);
            for (int i = 0; i < intermediateCACertificateDataCount; i++) {
                intermediateCACertificateDataList.add(i, intermediateCACertificateData[i]);
            }
        }

        // The response handle is forged into an object on every call. The cast throws
        // ClassCastException if ObjectFoundry returns some other type.
        callback.OnInvalidCert(
            certFingerprint,
            identifierToDisplay,
            certSubjectCN,
            referenceID,
            invalidReasonList,
            subjectCertificateData,
            intermediateCACertificateDataList,
            allowUserToAccept,
            persistAcceptedDecision,
            (InvalidCertificateCallbackResponse) ObjectFoundry.getInstance().forge(callbackResponseHandle)
            );
    }

}
