/*
 * Checks server certificate chains against the platform's default trust anchors and, optionally, a
 * server name, and keeps an application keystore of individually accepted certificates keyed by a
 * caller-supplied hash. initialise starts a background HandlerThread whose callback loads that
 * keystore from the app's files directory. installCertificate adds entries in memory and schedules
 * a delayed write back to the same file on that thread. Every read or write of the shared static
 * keystore is done under the class lock, so loading, saving and lookups do not interleave.
 * Keystore calls expect initialise to have run and its queued load to have finished.
 */
package com.cisco.jabber.app.cert;

import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Base64;

import com.cisco.jabber.guest.sdk.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

/**
 * Verifies server certificate chains and keeps a local store of certificates trusted by the application.
 */
public final class CertValidation {

    /**
     * Used both as the log tag and as the name of the background HandlerThread.
     */
    private static final String TAG = "CertValidation";
    /**
     * Keystore file name, resolved under the app's private files directory identically by the
     * loader and the writer.
     */
    private static final String LOCAL_CERT_STORE = "store.bks";

    // Handler messages
    private static final int LOAD_CERTIFICATES_MSG = 1001;
    private static final int STORE_CERTIFICATES_MSG = 1002;

    // Verify return codes
    public static final int VALID = 0;
    /**
     * Return codes shared by all verifyCertificate overloads.
     */
    public static final int INVALID = 1;

    /**
     * In-memory application keystore; null until the first load message runs on the handler
     * thread, and guarded by the class lock.
     */
    private static KeyStore sStore;

    /**
     * Volatile so callers on other threads see the handler that initialise created and that
     * destroy clears.
     */
    private static volatile Handler sHandler;

    private static HandlerThread sHandlerThread;
    private static Context sContext;

    private CertValidation() {
    }

    /**
     * The load is queued rather than run inline, so this returns before the keystore is ready.
     */
    public static void initialise(Context context) {
        sContext = context;

        sHandlerThread = new HandlerThread(TAG);
        sHandlerThread.start();
        sHandler = new Handler(sHandlerThread.getLooper(), sCallback);

        sHandler.sendEmptyMessage(LOAD_CERTIFICATES_MSG);
    }

    public static void destroy() {
        if (sHandlerThread != null) {
            // Looper.quit drops any messages still pending, including a delayed store message that
            // has not fired yet.
            sHandlerThread.quit();
            sHandlerThread = null;
        }
        sHandler = null;
    }

    /**
     * Runs on the HandlerThread; returning true marks the two known codes as handled, while false
     * leaves other codes to the Handler's own handleMessage.
     */
    private static Handler.Callback sCallback = new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_CERTIFICATES_MSG:
                    loadApplicationCertificates();
                    return true;
                case STORE_CERTIFICATES_MSG:
                    syncKeyStore();
                    return true;
            }
            return false;
        }
    };

    private static void loadApplicationCertificates() {
        synchronized (CertValidation.class) {
            // Loads only once; a later load message leaves an existing store untouched.
            if (sStore == null) {
                String keyStoreType = KeyStore.getDefaultType();
                FileInputStream fileInputStream = null;
                try {
                    sStore = KeyStore.getInstance(keyStoreType);

                    File storeFile = new File(sContext.getFilesDir(), LOCAL_CERT_STORE);
                    if (storeFile.exists()) {
                        try {
                            fileInputStream = new FileInputStream(storeFile);
                            sStore.load(fileInputStream, "".toCharArray());
                            Log.d(TAG, "loadApplicationCertificates(), finished");
                        } catch (Exception e) {
                            Log.d(TAG, "loadApplicationCertificates(), Exception: ", e);
                            storeFile.delete();
                            sStore.load(null, "".toCharArray());
                        }
                    }
                    else {
                        // A KeyStore must be loaded before use; loading from a null stream
                        // initialises it empty.
                        sStore.load(null, "".toCharArray());
                    }
                } catch (KeyStoreException e) {
                    Log.d(TAG, "loadApplicationCertificates(), KeyStoreException: ", e);
                } catch (FileNotFoundException e) {
                    Log.d(TAG, "loadApplicationCertificates(), FileNotFoundException: ", e);
                } catch (NoSuchAlgorithmException e) {
                    Log.d(TAG, "loadApplicationCertificates(), NoSuchAlgorithmException: ", e);
                } catch (CertificateException e) {
                    Log.d(TAG, "loadApplicationCertificates(), CertificateException: ", e);
                } catch (IOException e) {
                    Log.d(TAG, "loadApplicationCertificates(), IOException: ", e);
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            Log.d(TAG, "loadApplicationCertificates(), finally: IOException: ", e);
                        }
                    }
                }

            }
        }
    }

    /**
     * setCertificateEntry replaces any entry already stored under the same alias; a null
     * certificate is ignored. The disk write is deferred 15 seconds to the handler thread, and
     * each call queues its own message, so three installs in that window cause three writes of the
     * whole store.
     */
    public static void installCertificate(X509Certificate cert, String certHash) {
        if (cert != null) {
            try {
                synchronized (CertValidation.class) {
                    sStore.setCertificateEntry(certHash, cert);
                }

                Log.d(TAG, "installCertificate(), install cert:" + certHash);

                // store cert after 15 seconds
                sHandler.sendEmptyMessageDelayed(STORE_CERTIFICATES_MSG, 15 * 1000);
            } catch (KeyStoreException e) {
                Log.e(TAG, "installCertificate(), KeyStoreException: ", e);
            }
        }
    }

    /**
     * Writes the whole in-memory store to the file, creating it first if missing; an error
     * creating the file aborts without writing.
     */
    private static void syncKeyStore() {
        synchronized (CertValidation.class) {
            File file = new File(sContext.getFilesDir(), LOCAL_CERT_STORE);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    Log.e(TAG, "syncKeyStore(), IOException: ", e);
                    return;
                }
            }
            FileOutputStream fileOutputStream = null;
            try {
                // Opening a FileOutputStream truncates the existing file, so the store fully
                // replaces the previous contents.
                fileOutputStream = new FileOutputStream(file);
                sStore.store(fileOutputStream, "".toCharArray());
            } catch (FileNotFoundException e) {
                Log.e(TAG, "syncKeyStore(), FileNotFoundException: ", e);
            } catch (KeyStoreException e) {
                Log.e(TAG, "syncKeyStore(), KeyStoreException: ", e);
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, "syncKeyStore(), NoSuchAlgorithmException: ", e);
            } catch (CertificateException e) {
                Log.e(TAG, "syncKeyStore(), CertificateException: ", e);
            } catch (IOException e) {
                Log.e(TAG, "syncKeyStore(), IOException: ", e);
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Log.e(TAG, "syncKeyStore(), finally, IOException: ", e);
                    }
                }
            }
        }
    }

    /**
     * Strips the PEM header and footer from each string and Base64-decodes the rest;
     * Base64.DEFAULT ignores the remaining line breaks. For example, a two-element array gives two
     * DER byte arrays, passed in the same order to the byte-array overload with the server name.
     */
    public static int verifyCertificate(String[] certs, String serverName) {
        // create cert chain
        ArrayList<byte[]> certificationsList = new ArrayList<byte[]>();

        for (String certificate : certs) {
            certificate = certificate.replaceAll("-----BEGIN CERTIFICATE-----", "");
            certificate = certificate.replaceAll("-----END CERTIFICATE-----", "");
            byte[] bytes = Base64.decode(certificate, Base64.DEFAULT);
            certificationsList.add(bytes);
        }
        return verifyCertificate(certificationsList.toArray(new byte[0][0]), serverName);
    }

    /**
     * Null entries are skipped; an entry that does not parse gives INVALID.
     */
    public static int verifyCertificate(byte[][] certs, String serverName) {
        Log.d(TAG, "leng:" + certs.length);
        // create cert chain
        ArrayList<X509Certificate> certificateList = new ArrayList<X509Certificate>();
        for (int index = 0; index < certs.length; index++) {
            // Null entries are dropped, so the leaf is the first non-null entry.
            if (certs[index] != null) {
                // An entry that does not parse makes the chain untrusted.
                X509Certificate certificate = translatePEMtoCertificate(certs[index]);
                if (certificate == null) {
                    return INVALID;
                }
                certificateList.add(certificate);
            }
        }

        // Checks the host name only against the leaf certificate. If every entry was null the list
        // is empty, get(0) throws, and the catch turns that into INVALID.
        try {
            StrictHostnameVerifier hostnameVerifier = new StrictHostnameVerifier();
            hostnameVerifier.verify(serverName, certificateList.get(0));
        } catch (Exception e) {
            Log.w(TAG, "Certificate hostname mismatch. " + serverName + " not in cert names", e);
            return INVALID;
        }

        // check against RSA
       SslError error = verifyCertificates(certificateList.toArray(new X509Certificate[certificateList.size()]), "RSA");
        if (error == null) {
            Log.d(TAG, "trust");
            return VALID;
        } else {
            Log.d(TAG, "untrust");
            return INVALID;
        }
    }

    /**
     * Same parsing as the overload above but with no host name check; a chain rejected for RSA is
     * retried with ECDSA and is VALID if either passes.
     */
    public static int verifyCertificate(byte[][] certs) {
        Log.d(TAG, "verifyCertificate(), leng:" + certs.length);

        // create cert chain
        ArrayList<X509Certificate> certificateList = new ArrayList<X509Certificate>();
        for (int index = 0; index < certs.length; index++) {
            if (certs[index] != null) {
                // An entry that does not parse makes the chain untrusted.
                X509Certificate certificate = translatePEMtoCertificate(certs[index]);
                if (certificate == null) {
                    return INVALID;
                }
                certificateList.add(certificate);
            }
        }

        X509Certificate[] chain = certificateList.toArray(new X509Certificate[certificateList.size()]);
        // check against RSA
        SslError error = verifyCertificates(chain, "RSA");

        if (error == null) {
            Log.d(TAG, "verifyCertificate(), RSA trust");
            return VALID;
        } else {
            // check against ECDSA
            error = verifyCertificates(chain, "ECDSA");
            if(error == null) {
                return VALID;
            } else {
                Log.d(TAG, "verifyCertificate(), ECDSA Untrusted error = " + error.toString());
                return INVALID;
            }
        }
    }

    /**
     * Returns null when the default trust manager accepts the chain, otherwise an SSL_UNTRUSTED
     * error carrying the first certificate. A new platform trust manager is built on each call,
     * and the application keystore is not consulted here.
     */
    public static SslError verifyCertificates(X509Certificate[] chain, String keyExchangeAlgorithm) {

        try {

            X509TrustManager defaultTrustManager = createDefaultTrustManager();
            if (defaultTrustManager == null) {
                return new SslError(SslError.SSL_UNTRUSTED, chain[0]);
            }
            // Throws CertificateException when the chain does not lead to a trusted anchor or is
            // otherwise rejected for this auth type.
            defaultTrustManager.checkServerTrusted(chain, keyExchangeAlgorithm);
            return null;
        } catch (CertificateException e) {
            return new SslError(SslError.SSL_UNTRUSTED, chain[0]);
        }
    }

    /**
     * Encodes the string as UTF-8 before parsing; the X.509 CertificateFactory accepts PEM text as
     * well as DER bytes.
     */
    public static X509Certificate translatePEMtoCertificate(String certificateData) {
        return translatePEMtoCertificate(certificateData.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Returns null when the bytes do not parse as a certificate; the verify methods treat that
     * null as INVALID.
     */
    private static X509Certificate translatePEMtoCertificate(byte[] certificateData) {
        X509Certificate cert = null;
        ByteArrayInputStream is = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            is = new ByteArrayInputStream(certificateData);
            // Only the first certificate in the data is read; any further ones are ignored.
            cert = (X509Certificate) cf.generateCertificate(is);
        } catch (CertificateException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cert;
    }


    /**
     * Trusted only when a certificate is stored under the given alias and equals the presented
     * one. An expired match is removed from the in-memory store and rejected; no store message is
     * queued, so the file still holds it until the next save.
     */
    public static boolean isTrustedByApplication(X509Certificate cert, String checkCertSHA1) {
        try {
            synchronized (CertValidation.class) {
                X509Certificate storedCertificate = (X509Certificate) sStore.getCertificate(checkCertSHA1);

                if (storedCertificate == null) {
                    Log.d(TAG, "isTrustedByApplication(), fail not exist hash: " + checkCertSHA1);
                    return false;     // certificate not found
                } else if (!storedCertificate.equals(cert)) {
                    Log.d(TAG, "isTrustedByApplication(), fail not equal hash: " + checkCertSHA1);
                    return false;     // certificate wrong
                }

                if (isCertExpired(cert)) {
                    Log.d(TAG, "isTrustedByApplication(), Certificate has expired, removing from trust");
                    sStore.deleteEntry(checkCertSHA1);
                    return false;
                }

                // certificate right
                Log.d(TAG, "isTrustedByApplication(), success: " + checkCertSHA1);
                return true;
            }
        } catch (KeyStoreException e) {
            Log.d(TAG, "isTrustedByApplication(), fail exception: ", e);
            return false;
        }
    }

    /**
     * Only expiry counts: a certificate whose notBefore is still in the future gives false, while
     * one past its notAfter gives true.
     */
    public static boolean isCertExpired(X509Certificate cert) {
        try {
            cert.checkValidity();
        } catch (CertificateExpiredException e) {
            return true;
        } catch (CertificateNotYetValidException e) {
            return false;
        }

        return false;
    }

    /**
     * Passing a null KeyStore to init makes the factory use the platform's default trust anchors.
     * Returns null when the factory cannot be created or initialised, or offers no X509 manager.
     */
    private static X509TrustManager createDefaultTrustManager() {
        X509TrustManager defaultX509TrustManager = null;
        try {
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            defaultX509TrustManager = findX509TrustManager(trustManagers);
        } catch (NoSuchAlgorithmException e) {
        } catch (KeyStoreException e) {
        }

        return defaultX509TrustManager;
    }

    /**
     * Returns the first X509TrustManager in array order, or null if none is present.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

}
