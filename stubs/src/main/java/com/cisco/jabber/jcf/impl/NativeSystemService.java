/*
 * Stand-in for the native call framework (not in this repository): the native side of its system
 * service, as far as the guest call reaches it.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.AcceptInvalidCertOption;
import com.cisco.jabber.jcf.InvalidCertificateCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native side of the framework's system service: the one system service, its
 * invalid-certificate handler with the callbacks registered on it and the certificates accepted
 * for the session, and the responses handed to those callbacks. The Robolectric shadows of
 * SystemServiceModuleJNI and ObjectFoundry forward here. Used from the main thread.
 */
public final class NativeSystemService {

    /** A presented certificate and whoever waits for its answer. */
    private static final class Presented {
        final long handler;
        final List<String> certificate;
        final CertificateDecision decision;
        boolean answered;

        Presented(long handler, List<String> certificate, CertificateDecision decision) {
            this.handler = handler;
            this.certificate = certificate;
            this.decision = decision;
        }
    }

    private static long lastHandle;
    private static final long SYSTEM_SERVICE = ++lastHandle;
    private static final long INVALID_CERTIFICATE_HANDLER = ++lastHandle;

    /** Per handler, the callbacks registered on it, in the order they were registered. */
    private static final Map<Long, Set<InvalidCertificateCallback>> callbacks = new HashMap<>();
    /** Per handler, the (referenceID, subjectCertificateData) pairs accepted for the session. */
    private static final Map<Long, Set<List<String>>> acceptedForSession = new HashMap<>();
    /** Every response handle handed out, with its certificate. */
    private static final Map<Long, Presented> responses = new HashMap<>();

    private NativeSystemService() {
    }

    /** The handle of the one system service; ServiceFactory.getService(1000L) returns new SystemServiceImpl(this handle) or ObjectFoundry.getInstance().forge(it). */
    public static long getSystemServiceHandle() {
        return SYSTEM_SERVICE;
    }

    public interface CertificateDecision { void onDecision(boolean accepted); }

    /** Called by the server stand-in (on the main thread) for a chain it could not validate. If this referenceID
     *  and subjectCertificateData were accepted for the session and the cache has not been cleared since, decision.onDecision(true) at once.
     *  With no callback registered on the handler, decision.onDecision(false) at once. Otherwise every registered callback gets it through
     *  new InvalidCertificateCallbackDelegate(cb).OnInvalidCert(..., persistAcceptedDecision=false, responseHandle); the response's
     *  AcceptInvalidCert (ACCEPT_FOR_SESSION caches it for the session) hands true back, RejectInvalidCert hands false; a response answers once. */
    public static void presentInvalidCertificate(String certFingerprint, String identifierToDisplay, String certSubjectCN,
            String referenceID, long[] invalidReasons /* InvalidCertReason codes */, String subjectCertificateData,
            String[] intermediateCACertificateData, boolean allowUserToAccept, CertificateDecision decision) {
        long handler = INVALID_CERTIFICATE_HANDLER;
        List<String> certificate = Arrays.asList(referenceID, subjectCertificateData);
        if (acceptedForSession.getOrDefault(handler, Set.of()).contains(certificate)) {
            decision.onDecision(true);
            return;
        }
        Set<InvalidCertificateCallback> registered = callbacks.getOrDefault(handler, Set.of());
        if (registered.isEmpty()) {
            decision.onDecision(false);
            return;
        }
        long response = ++lastHandle;
        responses.put(response, new Presented(handler, certificate, decision));
        // A copy, so a callback may unregister while the others are told.
        for (InvalidCertificateCallback callback : new ArrayList<>(registered)) {
            new InvalidCertificateCallbackDelegate(callback).OnInvalidCert(certFingerprint, identifierToDisplay, certSubjectCN,
                    referenceID, invalidReasons, subjectCertificateData, intermediateCACertificateData, allowUserToAccept,
                    false, response);
        }
    }

    static long getInvalidCertificateHandler(long systemService) {
        return systemService == SYSTEM_SERVICE ? INVALID_CERTIFICATE_HANDLER : 0;
    }

    static void registerCallback(long handler, InvalidCertificateCallback callback) {
        callbacks.computeIfAbsent(handler, h -> new LinkedHashSet<>()).add(callback);
    }

    static void unregisterCallback(long handler, InvalidCertificateCallback callback) {
        callbacks.getOrDefault(handler, new HashSet<>()).remove(callback);
    }

    static void clearCache(long handler) {
        acceptedForSession.remove(handler);
    }

    /** Accepts once; ACCEPT_FOR_SESSION among the options keeps the certificate accepted until the cache is cleared. */
    static boolean accept(long response, long[] options) {
        Presented presented = answer(response);
        if (presented == null) {
            return false;
        }
        for (long option : options != null ? options : new long[0]) {
            if (option == AcceptInvalidCertOption.ACCEPT_FOR_SESSION.getCValue()) {
                acceptedForSession.computeIfAbsent(presented.handler, h -> new HashSet<>()).add(presented.certificate);
            }
        }
        presented.decision.onDecision(true);
        return true;
    }

    static boolean reject(long response) {
        Presented presented = answer(response);
        if (presented == null) {
            return false;
        }
        presented.decision.onDecision(false);
        return true;
    }

    /** The certificate behind a response not answered yet, now marked answered; null otherwise. */
    private static Presented answer(long response) {
        Presented presented = responses.get(response);
        if (presented == null || presented.answered) {
            return null;
        }
        presented.answered = true;
        return presented;
    }

    /** The Java object for a handle this side handed out; null for any other. */
    static Object forge(long handle) {
        if (handle == SYSTEM_SERVICE) {
            return new SystemServiceImpl(handle);
        }
        if (handle == INVALID_CERTIFICATE_HANDLER) {
            return new InvalidCertificateHandlerImpl(handle);
        }
        return responses.containsKey(handle) ? new InvalidCertificateCallbackResponseImpl(handle) : null;
    }

    /** Back to a fresh start, as for a new process: no callbacks, no acceptances, no responses. */
    static void reset() {
        callbacks.clear();
        acceptedForSession.clear();
        responses.clear();
    }
}
