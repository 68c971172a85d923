/*
 * Checks CertValidation.verifyCertificate on PEM chains read from test resources. A self-signed
 * chain is INVALID for its own host name and for any other. A leaf-plus-CA chain that passes turns
 * INVALID once one entry is text that does not parse, and so does the byte-array overload.
 */
package com.cisco.jabber.app.cert;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertValidationTest {

    /**
     * A name that contains a slash is used as a resource path as it is; any other name is looked
     * up under /certs/, so "selfsigned.pem" reads /certs/selfsigned.pem. A missing resource leaves
     * in null, so readAllBytes throws and the test fails there.
     */
    private static String pem(String name) throws Exception {
        try (InputStream in = CertValidationTest.class.getResourceAsStream(name.contains("/") ? name : "/certs/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void selfSignedChainIsNotTrustedForItsNameNorForAnother() throws Exception {
        String[] chain = {pem("selfsigned.pem")};
        assertEquals(CertValidation.INVALID, CertValidation.verifyCertificate(chain, "jabberguest.example.com"));
        assertEquals(CertValidation.INVALID, CertValidation.verifyCertificate(chain, "other.example.com"));
    }

    /** A chain entry that does not parse makes the chain INVALID, wherever it stands. */
    @Test
    public void entryThatDoesNotParseMakesTheChainInvalid() throws Exception {
        String leaf = pem("/jabberguest-server/jabberguest.example.com.pem");
        String ca = pem("/jabberguest-server/example-ca.pem");
        // The good chain is checked first, so the INVALID on the next line comes from the entry
        // that does not parse and not from the leaf or the CA.
        assertEquals(CertValidation.VALID, CertValidation.verifyCertificate(new String[] {leaf, ca}, "jabberguest.example.com"));
        assertEquals(CertValidation.INVALID, CertValidation.verifyCertificate(new String[] {leaf, "not a certificate"}, "jabberguest.example.com"));
        byte[] garbage = "not a certificate".getBytes(StandardCharsets.UTF_8);
        // Two entries that both fail to parse give INVALID through the byte-array overload as
        // well.
        assertEquals(CertValidation.INVALID, CertValidation.verifyCertificate(new byte[][] {garbage, garbage}));
    }
}
