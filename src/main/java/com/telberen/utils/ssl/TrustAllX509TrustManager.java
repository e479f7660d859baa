package com.telberen.utils.ssl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Holds the certificates registered with addCert (addCa, setCaInfo) and names them as its issuers.
 * As a trust manager it accepts every server, so no connection is given it: one whose check is
 * switched off (TelberenClientEnvironment.setCaInfo with a switch of 0 or less) still checks with
 * the platform's default trust manager.
 */
public class TrustAllX509TrustManager implements X509TrustManager {
    private static final List<X509Certificate> certs = new ArrayList<>();

    /**
     * Registers the certificates of a PEM or DER file, or of PEM text given in place of a path.
     */
    public static void addCert(String ca) throws Exception {
        File file = new File(ca);
        try (InputStream in = file.isFile() ? new FileInputStream(file) : new ByteArrayInputStream(ca.getBytes())) {
            for (Certificate cert : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                synchronized (certs) {
                    certs.add((X509Certificate) cert);
                }
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        synchronized (certs) {
            return certs.toArray(new X509Certificate[0]);
        }
    }
}
