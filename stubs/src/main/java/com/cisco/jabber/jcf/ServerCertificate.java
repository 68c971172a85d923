/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

import com.cisco.jabber.jcf.impl.NativeSystemService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the native call module's check of the certificate chain a call server presents:
 * trusted when the platform's default trust store (TrustManagerFactory with no KeyStore) trusts
 * the chain and the leaf names the server. An untrusted chain goes to the native system service,
 * which asks the app and hands back the decision.
 */
final class ServerCertificate {
    private ServerCertificate() {
    }

    /**
     * Checks the chain the server presents; when it is not trusted, presents it and returns true,
     * and the decision follows.
     */
    static boolean presentIfUntrusted(JabberCRestServer server, String serverName,
                                      NativeSystemService.CertificateDecision decision) {
        try {
            List<String> pems = server.certificateChain(serverName);
            X509Certificate[] chain = new X509Certificate[pems.size()];
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < chain.length; i++) {
                chain[i] = (X509Certificate) factory.generateCertificate(
                        new ByteArrayInputStream(pems.get(i).getBytes(StandardCharsets.US_ASCII)));
            }
            Set<InvalidCertReason> reasons = reasons(chain, serverName);
            if (reasons.isEmpty()) {
                return false;
            }
            long[] codes = new long[reasons.size()];
            int i = 0;
            for (InvalidCertReason reason : reasons) {
                codes[i++] = reason.getCValue();
            }
            NativeSystemService.presentInvalidCertificate(fingerprint(chain[0]), serverName,
                    commonName(chain[0]), serverName, codes, pems.get(0),
                    pems.subList(1, pems.size()).toArray(new String[0]),
                    server.userMayAccept(serverName), decision);
            return true;
        } catch (IOException | GeneralSecurityException | InvalidNameException e) {
            throw new IllegalStateException("Cannot read the certificate chain of " + serverName, e);
        }
    }

    /**
     * Why the chain is not trusted for the host; none when it is.
     */
    private static Set<InvalidCertReason> reasons(X509Certificate[] chain, String host)
            throws GeneralSecurityException, InvalidNameException {
        X509TrustManager trustManager = defaultTrustManager();
        Set<InvalidCertReason> reasons = EnumSet.noneOf(InvalidCertReason.class);
        boolean trusted;
        try {
            trustManager.checkServerTrusted(chain, "UNKNOWN");
            trusted = true;
        } catch (CertificateException e) {
            trusted = false;
        }
        for (X509Certificate certificate : chain) {
            try {
                certificate.checkValidity();
            } catch (CertificateExpiredException e) {
                reasons.add(InvalidCertReason.Expired);
            } catch (CertificateNotYetValidException e) {
                reasons.add(InvalidCertReason.NotYetValid);
            }
        }
        if (!trusted && !isAnchored(chain[chain.length - 1], trustManager)) {
            boolean selfSigned = chain.length == 1
                    && chain[0].getSubjectX500Principal().equals(chain[0].getIssuerX500Principal());
            reasons.add(selfSigned ? InvalidCertReason.SelfSigned : InvalidCertReason.UntrustedIssuer);
        }
        if (!namesHost(chain[0], host)) {
            reasons.add(InvalidCertReason.HostNameMismatch);
        }
        if (!trusted && reasons.isEmpty()) {
            reasons.add(InvalidCertReason.Unknown);
        }
        return reasons;
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager");
    }

    /**
     * Whether the top of the chain is a trusted certificate or was issued by one, dates aside.
     */
    private static boolean isAnchored(X509Certificate top, X509TrustManager trustManager) {
        for (X509Certificate anchor : trustManager.getAcceptedIssuers()) {
            if (anchor.equals(top)) {
                return true;
            }
            if (anchor.getSubjectX500Principal().equals(top.getIssuerX500Principal())) {
                try {
                    top.verify(anchor.getPublicKey());
                    return true;
                } catch (GeneralSecurityException e) {
                    // another key under the same name
                }
            }
        }
        return false;
    }

    /**
     * Whether a DNS name of the certificate (or, without any, its common name) names the host; a
     * leading "*." stands for one label.
     */
    private static boolean namesHost(X509Certificate certificate, String host)
            throws CertificateException, InvalidNameException {
        List<String> names = new ArrayList<>();
        Collection<List<?>> alternatives = certificate.getSubjectAlternativeNames();
        if (alternatives != null) {
            for (List<?> alternative : alternatives) {
                if (Integer.valueOf(2).equals(alternative.get(0))) {
                    names.add((String) alternative.get(1));
                }
            }
        }
        if (names.isEmpty()) {
            names.add(commonName(certificate));
        }
        host = host.toLowerCase(Locale.ROOT);
        int dot = host.indexOf('.');
        for (String name : names) {
            name = name == null ? "" : name.toLowerCase(Locale.ROOT);
            if (name.equals(host) || (name.startsWith("*.") && dot > 0 && name.substring(1).equals(host.substring(dot)))) {
                return true;
            }
        }
        return false;
    }

    private static String commonName(X509Certificate certificate) throws InvalidNameException {
        for (Rdn rdn : new LdapName(certificate.getSubjectX500Principal().getName()).getRdns()) {
            if ("CN".equalsIgnoreCase(rdn.getType())) {
                return rdn.getValue().toString();
            }
        }
        return null;
    }

    /**
     * The SHA-1 of the certificate, as colon-separated hex pairs.
     */
    private static String fingerprint(X509Certificate certificate) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(certificate.getEncoded())) {
            hex.append(hex.length() == 0 ? "" : ":").append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
