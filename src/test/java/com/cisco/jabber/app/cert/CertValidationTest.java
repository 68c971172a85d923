package com.cisco.jabber.app.cert;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertValidationTest {

    private static String pem(String name) throws Exception {
        try (InputStream in = CertValidationTest.class.getResourceAsStream("/certs/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void selfSignedChainIsNotTrustedForItsNameNorForAnother() throws Exception {
        String[] chain = {pem("selfsigned.pem")};
        assertEquals(CertValidation.INVALID, CertValidation.verifyCertificate(chain, "jabberguest.example.com"));
        assertEquals(CertValidation.INVALID, CertValidation.verifyCertificate(chain, "other.example.com"));
    }
}
