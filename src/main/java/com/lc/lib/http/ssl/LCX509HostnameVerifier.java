/*
 * Hostname check for TLS that compares the host only with the CN of the peer's first certificate.
 * verify extracts that CN through parseCertDN, then accepts either an exact match or, for a "*."
 * CN, a host with exactly one extra leading label. Any exception, missing certificate, non-X509
 * certificate, absent CN or empty name yields false. Callers share one instance obtained through
 * getInstance.
 */
package com.lc.lib.http.ssl;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class LCX509HostnameVerifier implements HostnameVerifier {
    public static LCX509HostnameVerifier getInstance() {
        return SingletonHolder.getInstance2();
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            Certificate[] certs = session.getPeerCertificates();
            if (certs == null || certs.length == 0 || !(certs[0] instanceof X509Certificate)) {
                return false;
            }
            X509Certificate cert = (X509Certificate) certs[0];
            String commonName = parseCertDN(cert.getSubjectDN().toString(), "CN");
            if (commonName == null) {
                return false;
            }
            boolean wildcard = commonName.startsWith("*.");
            String name = wildcard ? commonName.substring(2) : commonName;
            if (name.isEmpty()) {
                return false;
            }
            // a wildcard name accepts exactly one extra leftmost label; otherwise the name must match exactly
            if (wildcard) {
                // Example: CN "*.b.c" with host "a.b.c" gives label "a" (true); host "x.a.b.c"
                // gives "x.a" (false); host "b.c" does not end with ".b.c", so the label is empty
                // (false).
                String label = hostname.endsWith("." + name)
                        ? hostname.substring(0, hostname.length() - name.length() - 1) : "";
                return !label.isEmpty() && label.indexOf('.') < 0;
            }
            if (hostname.equals(name)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Returns the rest of the first comma-separated part that contains key plus "=", or null; e.g.
     * " CN=host" is trimmed and the length of "CN=" dropped, giving "host".
     */
    public static String parseCertDN(String dn, String key) {
        for (String part : dn.split(",")) {
            if (!part.contains(key + "=")) {
                continue;
            }
            return part.trim().substring((key + "=").length());
        }
        return null;
    }

    public static class SingletonHolder {
        public static LCX509HostnameVerifier instance = new LCX509HostnameVerifier();

        public static LCX509HostnameVerifier getInstance2() {
            return instance;
        }
    }
}
