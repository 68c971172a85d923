/*
 * Checks how the invalid-certificate handler of a SystemServiceImpl passes certificates presented
 * through NativeSystemService to registered callbacks, and how their answers travel back. Each
 * test registers Recorder callbacks, presents a chain with present, answers through the recorded
 * response objects and compares the booleans collected in decisions. The handler and decisions are
 * instance fields, so JUnit builds fresh ones for each test method.
 */
package com.cisco.jabber.jcf.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cisco.jabber.jcf.AcceptInvalidCertOption;
import com.cisco.jabber.jcf.InvalidCertReason;
import com.cisco.jabber.jcf.InvalidCertificateCallback;
import com.cisco.jabber.jcf.InvalidCertificateCallbackResponse;
import com.cisco.jabber.jcf.InvalidCertificateHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The invalid-certificate handler of the system service, with the native side's stand-in
 * presenting the certificates as the server stand-in does.
 */
@RunWith(RobolectricTestRunner.class)
public class InvalidCertificateHandlerTest {

    /**
     * Passed to AcceptInvalidCert; the second test shows that only this option lets a later
     * presentation of the same certificate skip the callbacks.
     */
    private static final List<AcceptInvalidCertOption> FOR_SESSION = Arrays.asList(AcceptInvalidCertOption.ACCEPT_FOR_SESSION);

    private final InvalidCertificateHandler handler =
            new SystemServiceImpl(NativeSystemService.getSystemServiceHandle()).getInvalidCertificateHandler();
    /**
     * Each decision that reaches the presenting side, true for accept and false for reject, in
     * arrival order; present hands over its add method as the reply.
     */
    private final List<Boolean> decisions = new ArrayList<>();

    /** Keeps what each OnInvalidCert brought; answers nothing by itself. */
    private static class Recorder implements InvalidCertificateCallback {
        final List<List<Object>> calls = new ArrayList<>();
        final List<InvalidCertificateCallbackResponse> responses = new ArrayList<>();

        @Override
        public void OnInvalidCert(String certFingerprint, String identifierToDisplay, String certSubjectCN, String referenceID,
                                  List<InvalidCertReason> invalidReason, String subjectCertificateData,
                                  List<String> intermediateCACertificateData, boolean allowUserToAccept,
                                  boolean persistAcceptedDecision, InvalidCertificateCallbackResponse response) {
            // Kept in parameter order so a test can compare a whole call with one list; the
            // reasons arrive as InvalidCertReason values, though present passes their C values.
            calls.add(Arrays.asList(certFingerprint, identifierToDisplay, certSubjectCN, referenceID, invalidReason,
                    subjectCertificateData, intermediateCACertificateData, allowUserToAccept, persistAcceptedDecision));
            responses.add(response);
        }

        /**
         * Response of the most recent call; get throws IndexOutOfBoundsException if no call has
         * come yet.
         */
        InvalidCertificateCallbackResponse last() {
            return responses.get(responses.size() - 1);
        }
    }

    private void present(String referenceID, String subject) {
        // Only the reference ID and the subject certificate vary between presentations; the single
        // true arrives as allowUserToAccept, while persistAcceptedDecision reaches the callback as
        // false.
        NativeSystemService.presentInvalidCertificate("AB:CD", "Guest server", "cn.example.com", referenceID,
                new long[] {InvalidCertReason.SelfSigned.getCValue(), InvalidCertReason.HostNameMismatch.getCValue()},
                subject, new String[] {"CA-1"}, true, decisions::add);
    }

    @Test
    public void presentedCertificateReachesCallbackAndItsAcceptAndRejectArrive() {
        Recorder callback = new Recorder();
        handler.RegisterInvalidCertificateCallback(callback);

        present("server.example.com", "LEAF");
        assertEquals(Arrays.asList(Arrays.asList("AB:CD", "Guest server", "cn.example.com", "server.example.com",
                Arrays.asList(InvalidCertReason.SelfSigned, InvalidCertReason.HostNameMismatch), "LEAF",
                Arrays.asList("CA-1"), true, false)), callback.calls);
        // Nothing arrives before the callback answers, since Recorder only records.
        assertTrue(decisions.isEmpty());
        assertTrue(callback.last().AcceptInvalidCert(FOR_SESSION));
        assertEquals(Arrays.asList(true), decisions);
        // A response answers once.
        assertFalse(callback.last().RejectInvalidCert());

        // A different reference ID goes to the callback again even after a session acceptance;
        // rejecting it adds false.
        present("other.example.com", "LEAF");
        assertTrue(callback.last().RejectInvalidCert());
        assertFalse(callback.last().AcceptInvalidCert(FOR_SESSION));
        assertEquals(Arrays.asList(true, false), decisions);
    }

    @Test
    public void onlyAcceptForSessionIsRememberedAndClearingTheCacheForgetsIt() {
        Recorder callback = new Recorder();
        handler.RegisterInvalidCertificateCallback(callback);

        present("server.example.com", "LEAF");
        // An empty option list still accepts, adding true, but is not remembered, so the next
        // presentation reaches the callback again for two calls.
        callback.last().AcceptInvalidCert(new ArrayList<AcceptInvalidCertOption>());
        present("server.example.com", "LEAF");
        assertEquals(2, callback.calls.size());
        callback.last().AcceptInvalidCert(FOR_SESSION);

        // Same reference and subject after a session acceptance: answered true without a callback
        // call.
        present("server.example.com", "LEAF");
        assertEquals(2, callback.calls.size());
        // Another certificate under the same reference is asked about again.
        present("server.example.com", "OTHER LEAF");
        assertEquals(3, callback.calls.size());
        callback.last().RejectInvalidCert();

        handler.ClearInvalidCertificateCache();
        // After the cache is cleared the certificate reaches the callback again; it is left
        // unanswered, so no fifth decision arrives.
        present("server.example.com", "LEAF");
        assertEquals(4, callback.calls.size());
        // Empty-option accept, session accept, cached answer, then the rejection of OTHER LEAF.
        assertEquals(Arrays.asList(true, true, true, false), decisions);
    }

    @Test
    public void everyCallbackIsToldAndTheFirstAnswerCounts() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        handler.RegisterInvalidCertificateCallback(first);
        // Both get the same presentation; the second answers first with a reject, so the first's
        // later accept returns false and adds nothing.
        handler.RegisterInvalidCertificateCallback(second);

        present("server.example.com", "LEAF");
        assertEquals(1, first.calls.size());
        assertEquals(1, second.calls.size());
        assertTrue(second.last().RejectInvalidCert());
        assertFalse(first.last().AcceptInvalidCert(FOR_SESSION));
        assertEquals(Arrays.asList(false), decisions);
    }

    @Test
    public void withNoCallbackRegisteredTheCertificateIsRejected() {
        // With no callback registered, the handler rejects at once and adds false.
        present("server.example.com", "LEAF");

        Recorder callback = new Recorder();
        handler.RegisterInvalidCertificateCallback(callback);
        // Unregistering leaves the handler with no callback, so the second presentation is also
        // rejected and the removed recorder is never called.
        handler.UnRegisterInvalidCertificateCallback(callback);
        present("server.example.com", "LEAF");

        assertTrue(callback.calls.isEmpty());
        assertEquals(Arrays.asList(false, false), decisions);
    }
}
