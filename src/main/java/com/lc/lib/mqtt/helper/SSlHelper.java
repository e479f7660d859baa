/*
 * Builds TLSv1.2 socket factories that trust only the given CA certificates, parsed as X.509 from
 * input streams. Both factory methods put the certificates into an empty in-memory KeyStore of the
 * default type and pass it to the default TrustManagerFactory. They then init an SSLContext with
 * no key managers, so no client certificate is offered. getSSLSocketFactory takes many streams,
 * closes those it reads and returns null on any failure; getSingleSocketFactory reads one stream
 * and lets exceptions propagate.
 */
package com.lc.lib.mqtt.helper;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SSlHelper {
    /**
     * Prints the trace and returns null if the stream does not hold a readable certificate.
     */
    public static Certificate parseCertificate(InputStream stream) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            return certificateFactory.generateCertificate(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SSLSocketFactory getSSLSocketFactory(InputStream... caCrtList) {
        try {
            // Loading CAs from an InputStream
            KeyStore keyStore;

            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // Load the key store
            keyStore.load(null, null);
            // Entries get aliases "0", "1", … in argument order.
            int index = 0;
            // Load the certificate
            for (InputStream caCrtInputStream : caCrtList) {
                keyStore.setCertificateEntry(Integer.toString(index++), parseCertificate(caCrtInputStream));
                // On the success path each stream is closed here; on failure closeQuietly closes
                // them all again.
                caCrtInputStream.close();
            }

            // Init a TrustManager with the SSL certificate
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // Initialize an SSLContext with the TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached for streams already closed in the loop.
            closeQuietly(caCrtList);
        }
        return null;
    }

    /**
     * Ignores a null array and null elements, and swallows close errors.
     */
    private static void closeQuietly(InputStream... streams) {
        if (streams == null) {
            return;
        }
        for (InputStream stream : streams) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static SSLSocketFactory getSingleSocketFactory(InputStream caCrtFile) throws Exception {
        BufferedInputStream bis = new BufferedInputStream(caCrtFile);

        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        X509Certificate finalCert = null;
        // Parses certificates one after another while bytes remain, keeping only the last one: a
        // stream with two certificates trusts only the second.
        while (bis.available() > 0) {
            finalCert = (X509Certificate) certFactory.generateCertificate(bis);
        }
        // We place it into a key store in order to trust our certificate
        KeyStore caKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        caKeyStore.load(null, null);
        // A fixed alias, because only one certificate is stored; the stream is left open for the
        // caller.
        caKeyStore.setCertificateEntry("cert-certificate", finalCert);

        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
        trustManagerFactory.init(caKeyStore);

        // We enforce to use only the TLS algorithm
        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
        sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

        return sslContext.getSocketFactory();
    }
}
