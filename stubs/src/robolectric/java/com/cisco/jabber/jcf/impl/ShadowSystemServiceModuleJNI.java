/*
 * Stand-in for the native call framework (not in this repository): a Robolectric shadow for the
 * natives of SystemServiceModuleJNI that the guest call reaches.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.InvalidCertificateCallback;
import com.cisco.jabber.jcf.InvalidCertificateCallbackResponse;
import com.cisco.jabber.jcf.InvalidCertificateHandler;
import com.cisco.jabber.jcf.SystemService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Forwards the invalid-certificate natives to NativeSystemService; every other native of
 * SystemServiceModuleJNI keeps the host's default.
 */
@Implements(SystemServiceModuleJNI.class)
public class ShadowSystemServiceModuleJNI {

    @Implementation
    protected static long SystemService_getInvalidCertificateHandler(long jarg1, SystemService jarg1_) {
        return NativeSystemService.getInvalidCertificateHandler(jarg1);
    }

    @Implementation
    protected static void InvalidCertificateHandler_RegisterInvalidCertificateCallback(long jarg1, InvalidCertificateHandler jarg1_, InvalidCertificateCallback jarg2) {
        NativeSystemService.registerCallback(jarg1, jarg2);
    }

    @Implementation
    protected static void InvalidCertificateHandler_UnRegisterInvalidCertificateCallback(long jarg1, InvalidCertificateHandler jarg1_, InvalidCertificateCallback jarg2) {
        NativeSystemService.unregisterCallback(jarg1, jarg2);
    }

    @Implementation
    protected static void InvalidCertificateHandler_ClearInvalidCertificateCache(long jarg1, InvalidCertificateHandler jarg1_) {
        NativeSystemService.clearCache(jarg1);
    }

    @Implementation
    protected static boolean InvalidCertificateCallbackResponse_AcceptInvalidCert(long jarg1, InvalidCertificateCallbackResponse jarg1_, long[] jarg2) {
        return NativeSystemService.accept(jarg1, jarg2);
    }

    @Implementation
    protected static boolean InvalidCertificateCallbackResponse_RejectInvalidCert(long jarg1, InvalidCertificateCallbackResponse jarg1_) {
        return NativeSystemService.reject(jarg1);
    }
}
