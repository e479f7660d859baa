/*
 * Decides whether a TLS server chain is trusted by linking it to one of a list of PEM certificates
 * and then matching the leaf's common name against registered host names. The static list pemCerts
 * starts with built-in certificates, and addAssetCert and both addCert overloads can append more.
 * setHost fills the static hosts list, and the static initialiser parses defaultCert once when the
 * class loads. On each handshake checkServerTrusted uses one of two anchors: the certificate file
 * named by the UAHelper CA path when that switch is on, or otherwise each pemCerts entry in index
 * order through loadCert. For each anchor it finds the first chain certificate the anchor issued,
 * walks down to the leaf with findLoweastCert, extracts the CN with parseCertDN and compares it
 * with hosts. Hosts and extra certificates therefore have to be registered before handshakes
 * start, or those handshakes fail.
 */
package com.lc.lib.http.ssl;

import android.annotation.SuppressLint;

import androidx.annotation.RawRes;

import com.lc.lib.http.log.Logs;
import com.lc.lib.http.ua.UAHelper;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.util.IOUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * 信任证书管理器
 */
@SuppressLint("CustomX509TrustManager")
public class LCX509TrustManager implements X509TrustManager {

    /**
     * PEM texts that checkServerTrusted tries as anchors, in index order, so their position
     * decides which anchor is tried first. Entry 0 also supplies defaultCert. The add methods
     * append to this list without checking for duplicates.
     */
    public static final List<String> pemCerts = new ArrayList<>();
    /**
     * Parsed once in the static block, from the configured CA file or from pemCerts entry 0. It
     * stays null if that parse throws.
     */
    public static X509Certificate defaultCert;
    /**
     * Bare host names stored by setHost. A leaf whose CN equals an entry, or is a dot-suffix of an
     * entry, passes the host check in checkServerTrusted.
     */
    public static final List<String> hosts = new ArrayList<>();

    /**
     * The anchor being tested right now. It is instance state that loadCert and checkServerTrusted
     * overwrite, which is why checkServerTrusted is synchronized.
     */
    public X509Certificate currentCert;

    static {
        // The built-in anchors are added here first, so they always come before anything the add
        // methods append. The default-certificate code below depends on entry 0 already being
        // present.
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDdTCCAl2gAwIBAgILBAAAAAABFUtaw5QwDQYJKoZIhvcNAQEFBQAwVzELMAkGA1UEBhMCQkUx\nGTAXBgNVBAoTEEdsb2JhbFNpZ24gbnYtc2ExEDAOBgNVBAsTB1Jvb3QgQ0ExGzAZBgNVBAMTEkds\nb2JhbFNpZ24gUm9vdCBDQTAeFw05ODA5MDExMjAwMDBaFw0yODAxMjgxMjAwMDBaMFcxCzAJBgNV\nBAYTAkJFMRkwFwYDVQQKExBHbG9iYWxTaWduIG52LXNhMRAwDgYDVQQLEwdSb290IENBMRswGQYD\nVQQDExJHbG9iYWxTaWduIFJvb3QgQ0EwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDa\nDuaZjc6j40+Kfvvxi4Mla+pIH/EqsLmVEQS98GPR4mdmzxzdzxtIK+6NiY6arymAZavpxy0Sy6sc\nTHAHoT0KMM0VjU/43dSMUBUc71DuxC73/OlS8pF94G3VNTCOXkNz8kHp1Wrjsok6Vjk4bwY8iGlb\nKk3Fp1S4bInMm/k8yuX9ifUSPJJ4ltbcdG6TRGHRjcdGsnUOhugZitVtbNV4FpWi6cgKOOvyJBNP\nc1STE4U6G7weNLWLBYy5d4ux2x8gkasJU26Qzns3dLlwR5EiUWMWea6xrkEmCMgZK9FGqkjWZCrX\ngzT/LCrBbBlDSgeF59N89iFo7+ryUp9/k5DPAgMBAAGjQjBAMA4GA1UdDwEB/wQEAwIBBjAPBgNV\nHRMBAf8EBTADAQH/MB0GA1UdDgQWBBRge2YaRQ2XyolQL30EzTSo//z9SzANBgkqhkiG9w0BAQUF\nAAOCAQEA1nPnfE920I2/7LqivjTFKDK1fPxsnCwrvQmeU79rXqoRSLblCKOzyj1hTdNGCbM+w6Dj\nY1Ub8rrvrTnhQ7k4o+YviiY776BQVvnGCv04zcQLcFGUl5gE38NflNUVyRRBnMRddWQVDf9VMOyG\nj/8N7yy5Y0b2qvzfvGn9LhJIZJrglfCm7ymPAbEVtQwdpf5pLGkkeB6zpxxxYu7KyJesF12KwvhH\nhm4qxFYxldBniYUr+WymXUadDKqC5JlR3XC321Y9YeRq4VzW9v493kHMB65jUr9TU/Qr6cf9tveC\nX4XSQRjbgbMEHMUfpIBvFSDJ3gyICh3WZlXi/EjJKSZp4A==\n-----END CERTIFICATE-----\n\n");
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIEADCCAuigAwIBAgIBADANBgkqhkiG9w0BAQUFADBjMQswCQYDVQQGEwJVUzEh\nMB8GA1UEChMYVGhlIEdvIERhZGR5IEdyb3VwLCBJbmMuMTEwLwYDVQQLEyhHbyBE\nYWRkeSBDbGFzcyAyIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTA0MDYyOTE3\nMDYyMFoXDTM0MDYyOTE3MDYyMFowYzELMAkGA1UEBhMCVVMxITAfBgNVBAoTGFRo\nZSBHbyBEYWRkeSBHcm91cCwgSW5jLjExMC8GA1UECxMoR28gRGFkZHkgQ2xhc3Mg\nMiBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTCCASAwDQYJKoZIhvcNAQEBBQADggEN\nADCCAQgCggEBAN6d1+pXGEmhW+vXX0iG6r7d/+TvZxz0ZWizV3GgXne77ZtJ6XCA\nPVYYYwhv2vLM0D9/AlQiVBDYsoHUwHU9S3/Hd8M+eKsaA7Ugay9qK7HFiH7Eux6w\nwdhFJ2+qN1j3hybX2C32qRe3H3I2TqYXP2WYktsqbl2i/ojgC95/5Y0V4evLOtXi\nEqITLdiOr18SPaAIBQi2XKVlOARFmR6jYGB0xUGlcmIbYsUfb18aQr4CUWWoriMY\navx4A6lNf4DD+qta/KFApMoZFv6yyO9ecw3ud72a9nmYvLEHZ6IVDd2gWMZEewo+\nYihfukEHU1jPEX44dMX4/7VpkI+EdOqXG68CAQOjgcAwgb0wHQYDVR0OBBYEFNLE\nsNKR1EwRcbNhyz2h/t2oatTjMIGNBgNVHSMEgYUwgYKAFNLEsNKR1EwRcbNhyz2h\n/t2oatTjoWekZTBjMQswCQYDVQQGEwJVUzEhMB8GA1UEChMYVGhlIEdvIERhZGR5\nIEdyb3VwLCBJbmMuMTEwLwYDVQQLEyhHbyBEYWRkeSBDbGFzcyAyIENlcnRpZmlj\nYXRpb24gQXV0aG9yaXR5ggEAMAwGA1UdEwQFMAMBAf8wDQYJKoZIhvcNAQEFBQAD\nggEBADJL87LKPpH8EsahB4yOd6AzBhRckB4Y9wimPQoZ+YeAEW5p5JYXMP80kWNy\nOO7MHAGjHZQopDH2esRU1/blMVgDoszOYtuURXO1v0XJJLXVggKtI3lpjbi2Tc7P\nTMozI+gciKqdi0FuFskg5YmezTvacPd+mSYgFFQlq25zheabIZ0KbIIOqPjCDPoQ\nHmyW74cNxA9hi63ugyuV+I6ShHI56yDqg+2DzZduCLzrTia2cyvk0/ZM/iZx4mER\ndEr/VxqHD3VILs9RaRegAhJhldXRQLIQTO7ErBBDpqWeCtWVYpoNz4iCxTIM5Cuf\nReYNnyicsbkqWletNw+vHX/bvZ8=\n-----END CERTIFICATE-----\n");
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDXzCCAkegAwIBAgILBAAAAAABIVhTCKIwDQYJKoZIhvcNAQELBQAwTDEgMB4G\nA1UECxMXR2xvYmFsU2lnbiBSb290IENBIC0gUjMxEzARBgNVBAoTCkdsb2JhbFNp\nZ24xEzARBgNVBAMTCkdsb2JhbFNpZ24wHhcNMDkwMzE4MTAwMDAwWhcNMjkwMzE4\nMTAwMDAwWjBMMSAwHgYDVQQLExdHbG9iYWxTaWduIFJvb3QgQ0EgLSBSMzETMBEG\nA1UEChMKR2xvYmFsU2lnbjETMBEGA1UEAxMKR2xvYmFsU2lnbjCCASIwDQYJKoZI\nhvcNAQEBBQADggEPADCCAQoCggEBAMwldpB5BngiFvXAg7aEyiie/QV2EcWtiHL8\nRgJDx7KKnQRfJMsuS+FggkbhUqsMgUdwbN1k0ev1LKMPgj0MK66X17YUhhB5uzsT\ngHeMCOFJ0mpiLx9e+pZo34knlTifBtc+ycsmWQ1z3rDI6SYOgxXG71uL0gRgykmm\nKPZpO/bLyCiR5Z2KYVc3rHQU3HTgOu5yLy6c+9C7v/U9AOEGM+iCK65TpjoWc4zd\nQQ4gOsC0p6Hpsk+QLjJg6VfLuQSSaGjlOCZgdbKfd/+RFO+uIEn8rUAVSNECMWEZ\nXriX7613t2Saer9fwRPvm2L7DWzgVGkWqQPabumDk3F2xmmFghcCAwEAAaNCMEAw\nDgYDVR0PAQH/BAQDAgEGMA8GA1UdEwEB/wQFMAMBAf8wHQYDVR0OBBYEFI/wS3+o\nLkUkrk1Q+mOai97i3Ru8MA0GCSqGSIb3DQEBCwUAA4IBAQBLQNvAUKr+yAzv95ZU\nRUm7lgAJQayzE4aGKAczymvmdLm6AC2upArT9fHxD4q/c2dKg8dEe3jgr25sbwMp\njjM5RcOO5LlXbKr8EpbsU8Yt5CRsuZRj+9xTaGdWPoO4zzUhw8lo/s7awlOqzJCK\n6fBdRoyV3XpYKBovHd7NADdBj+1EbddTKJd+82cEHhXXipa0095MJ6RMG3NzdvQX\nmcIfeg7jLQitChws/zyrVQ4PkX4268NXSb7hLi18YIvDQVETI53O9zJrlAGomecs\nMx86OyXShkDOOyyGeMlhLxS67ttVb9+E7gUJTb0o2HLO02JQZR7rkpeDMdmztcpH\nWD9f\n-----END CERTIFICATE-----\n");
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIID1zCCAr+gAwIBAgIILE1jlZsL2pAwDQYJKoZIhvcNAQELBQAweDELMAkGA1UE\nBhMCQ04xETAPBgNVBAgMCFpoZWppYW5nMREwDwYDVQQHDAhIYW5nemhvdTErMCkG\nA1UECgwiWmhlamlhbmcgRGFodWEgVGVjaG5vbG9neSBDby4sTHRkLjEWMBQGA1UE\nAwwNRGFodWEgUm9vdCBDQTAgFw0xOTA1MjMwMzMwNTRaGA8yMDU5MDUyMzAzMzA1\nNFoweDELMAkGA1UEBhMCQ04xETAPBgNVBAgMCFpoZWppYW5nMREwDwYDVQQHDAhI\nYW5nemhvdTErMCkGA1UECgwiWmhlamlhbmcgRGFodWEgVGVjaG5vbG9neSBDby4s\nTHRkLjEWMBQGA1UEAwwNRGFodWEgUm9vdCBDQTCCASIwDQYJKoZIhvcNAQEBBQAD\nggEPADCCAQoCggEBAL3FLbwRFS81SSwbUJXp5umccWGtvtbGHbrQj7EL9spJyCvz\nIvqmifAx5SaNxp7DebJyHjv+venEGYHeTn0mrRGMAmCPVJrRz15X7lllVk2Uro+k\ntKspckqtYOcqG3TXqEvhkjF+da1DX9S5AP8quhP30kdBIR0b4cmoWdWwBVm8U4cL\nafSxRK6mZFSrV40iCH+R9bL0rVQRZz5uCR+1P8psT1kpEKw4Phs6UILLyn1rsJa/\n4EwmRlH1K7VtRuTX+rAVqexpZ8Grdb2WTsFiBh8+NFcHN9UdWPzT57TDFiwUGp3Z\nGGi2hUacXnEvEJ8W8ctdoPfEZ6ByrxE0zmE/ftcCAwEAAaNjMGEwDwYDVR0TAQH/\nBAUwAwEB/zAfBgNVHSMEGDAWgBSXVkDj/1IuFIV3HhSV5OwE3aHW4zAdBgNVHQ4E\nFgQUl1ZA4/9SLhSFdx4UleTsBN2h1uMwDgYDVR0PAQH/BAQDAgGGMA0GCSqGSIb3\nDQEBCwUAA4IBAQBqaPH+O+RdXJqyiyEKiQ8OI/B59ydchCfynwBH+bArgzfLTQDF\nvnlLVCsr1tDOu8t76eYPJ31l11Xr0lsf+44AwnMlbF9CSON1HMXrI+K9oT0uZdZE\n6vxq4qTA1cPcsEmiuaVcksqdS/h9BOjB+/AoEDDZgNbL372naGIIOjL2a5EjNTo6\nBsenilYwSLBYTs1p1hdcr4Hn92Fo0xfwHfCVWfVZdbN5AdZxjU+WIRMSVx9xVdd4\nrVZi58bi4vOijLhd2dV232VujNCV8tbZYV89BiVJfQFj9twwZMn9BXFu4dK/EfnL\nDZyTWhUggrdU0X2boh1qy5tLVLkwrfEc1vZ3\n-----END CERTIFICATE-----");
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDQTCCAimgAwIBAgITBmyfz5m/jAo54vB4ikPmljZbyjANBgkqhkiG9w0BAQsF\nADA5MQswCQYDVQQGEwJVUzEPMA0GA1UEChMGQW1hem9uMRkwFwYDVQQDExBBbWF6\nb24gUm9vdCBDQSAxMB4XDTE1MDUyNjAwMDAwMFoXDTM4MDExNzAwMDAwMFowOTEL\nMAkGA1UEBhMCVVMxDzANBgNVBAoTBkFtYXpvbjEZMBcGA1UEAxMQQW1hem9uIFJv\nb3QgQ0EgMTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBALJ4gHHKeNXj\nca9HgFB0fW7Y14h29Jlo91ghYPl0hAEvrAIthtOgQ3pOsqTQNroBvo3bSMgHFzZM\n9O6II8c+6zf1tRn4SWiw3te5djgdYZ6k/oI2peVKVuRF4fn9tBb6dNqcmzU5L/qw\nIFAGbHrQgLKm+a/sRxmPUDgH3KKHOVj4utWp+UhnMJbulHheb4mjUcAwhmahRWa6\nVOujw5H5SNz/0egwLX0tdHA114gk957EWW67c4cX8jJGKLhD+rcdqsq08p8kDi1L\n93FcXmn/6pUCyziKrlA4b9v7LWIbxcceVOF34GfID5yHI9Y/QCB/IIDEgEw+OyQm\njgSubJrIqg0CAwEAAaNCMEAwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMC\nAYYwHQYDVR0OBBYEFIQYzIU07LwMlJQuCFmcx7IQTgoIMA0GCSqGSIb3DQEBCwUA\nA4IBAQCY8jdaQZChGsV2USggNiMOruYou6r4lK5IpDB/G/wkjUu0yKGX9rbxenDI\nU5PMCCjjmCXPI6T53iHTfIUJrU6adTrCC2qJeHZERxhlbI1Bjjt/msv0tadQ1wUs\nN+gDS63pYaACbvXy8MWy7Vu33PqUXHeeE6V/Uq2V8viTO96LXFvKWlJbYK8U90vv\no/ufQJVtMVT8QtPHRh8jrdkPSHCa2XV4cdFyQzR1bldZwgJcJmApzyMZFo6IQ6XU\n5MsI+yMRQ+hDKXJioaldXgjUkK642M4UwtBV8ob2xJNDd2ZhwLnoQdeXeGADbkpy\nrqXRfboQnoZsG4q5WTP468SQvvG5\n-----END CERTIFICATE-----");
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDGzCCAgOgAwIBAgIIYgCOzMMGkvwwDQYJKoZIhvcNAQELBQAwGjEYMBYGA1UE\nAwwPR2VuZXJhbCBSb290IENBMCAXDTE5MDUyMzAyNTMyN1oYDzIwNTkwNTIzMDI1\nMzI3WjAaMRgwFgYDVQQDDA9HZW5lcmFsIFJvb3QgQ0EwggEiMA0GCSqGSIb3DQEB\nAQUAA4IBDwAwggEKAoIBAQDBQrjr3qTAMkN2GigSj/Lv4bUuwgScDbOeiaAO4OyO\nn+jijvJjnEQSuitYmZDmxE5G6CSPDnNjRxWPB1FyPtm4yvgUjobk9c/n4Rbbrj59\nqbSIttcWm4HrWw7TRCubV4lRF0PukfsoVqdqpttk/duGtCp2vHW9xI5e8+af759N\nDscm2QsQzi/RrH2esUiRHoQ8aY8/ymsraJDoCmJoeiqCKQxhxXQ7ZO/4BAueW+ll\n77Hrm+MJg8ltn6llCehYsle66mA5T4Y9rHbPPWQIigZAlED2T+2DzmJfN1+dsr+0\nTCrByDD7sTmcD23zR3OJS6QEcOL1+XFttSaaLdblUycFAgMBAAGjYzBhMA8GA1Ud\nEwEB/wQFMAMBAf8wHwYDVR0jBBgwFoAUBz58lOf6DFyVkWXuYQOwaw85aIMwHQYD\nVR0OBBYEFAc+fJTn+gxclZFl7mEDsGsPOWiDMA4GA1UdDwEB/wQEAwIBhjANBgkq\nhkiG9w0BAQsFAAOCAQEAhciGsxytLIaZm9KSixl1LlnkFFgJTA15cpSPEejbrUaZ\nYFNNDccquF5XGOEXo9HZfRiA6LFrmMUfllerC2OUKwk5GcHiK1G5QWX0JD1ze+q2\nfc1bwVHIifqYP/YW6RWwHivGiVKCItsY0ex20tICTbZrOcWcMpaHLVcrs7NyjbTx\niacV1LhgdLKQkEhfoODghUGuwjeo5vXvoJaCVQU4DORrF3knflozd8Kq1HeottTt\nwYgBEfwsDoYyqfPjHIdRuvDA/DbuKlnQixFS0nIsc9xPQnMXa5qmGISN/MFmC3JC\nEdAXkEVNJOiCm1dulpWb3CfMCT4tC6Abn0P6omCAPQ==\n-----END CERTIFICATE-----");
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDxTCCAq2gAwIBAgIBADANBgkqhkiG9w0BAQsFADCBgzELMAkGA1UEBhMCVVMx\nEDAOBgNVBAgTB0FyaXpvbmExEzARBgNVBAcTClNjb3R0c2RhbGUxGjAYBgNVBAoT\nEUdvRGFkZHkuY29tLCBJbmMuMTEwLwYDVQQDEyhHbyBEYWRkeSBSb290IENlcnRp\nZmljYXRlIEF1dGhvcml0eSAtIEcyMB4XDTA5MDkwMTAwMDAwMFoXDTM3MTIzMTIz\nNTk1OVowgYMxCzAJBgNVBAYTAlVTMRAwDgYDVQQIEwdBcml6b25hMRMwEQYDVQQH\nEwpTY290dHNkYWxlMRowGAYDVQQKExFHb0RhZGR5LmNvbSwgSW5jLjExMC8GA1UE\nAxMoR28gRGFkZHkgUm9vdCBDZXJ0aWZpY2F0ZSBBdXRob3JpdHkgLSBHMjCCASIw\nDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAL9xYgjx+lk09xvJGKP3gElY6SKD\nE6bFIEMBO4Tx5oVJnyfq9oQbTqC023CYxzIBsQU+B07u9PpPL1kwIuerGVZr4oAH\n/PMWdYA5UXvl+TW2dE6pjYIT5LY/qQOD+qK+ihVqf94Lw7YZFAXK6sOoBJQ7Rnwy\nDfMAZiLIjWltNowRGLfTshxgtDj6AozO091GB94KPutdfMh8+7ArU6SSYmlRJQVh\nGkSBjCypQ5Yj36w6gZoOKcUcqeldHraenjAKOc7xiID7S13MMuyFYkMlNAJWJwGR\ntDtwKj9useiciAF9n9T521NtYJ2/LOdYq7hfRvzOxBsDPAnrSTFcaUaz4EcCAwEA\nAaNCMEAwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAQYwHQYDVR0OBBYE\nFDqahQcQZyi27/a9BUFuIMGU2g/eMA0GCSqGSIb3DQEBCwUAA4IBAQCZ21151fmX\nWWcDYfF+OwYxdS2hII5PZYe096acvNjpL9DbWu7PdIxztDhC2gV7+AJ1uP2lsdeu\n9tfeE8tTEH6KRtGX+rcuKxGrkLAngPnon1rpN5+r5N9ss4UXnT3ZJE95kTXWXwTr\ngIOrmgIttRD02JDHBHNA7XIloKmf7J6raBKZV8aPEjoJpL1E/QYVN8Gb5DKj7Tjo\n2GTzLH4U/ALqn83/B2gX2yKQOC16jdFU8WnjXzPKej17CuPKf1855eJ1usV2GDPO\nLPAvTK33sefOT6jEm0pUBsV/fdUID+Ic/n4XuKxe9tQWskMJDE32p2u0mYRlynqI\n4uJEvlz36hz1\n-----END CERTIFICATE-----");
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDrzCCApegAwIBAgIQCDvgVpBCRrGhdWrJWZHHSjANBgkqhkiG9w0BAQUFADBh\nMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\nd3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBD\nQTAeFw0wNjExMTAwMDAwMDBaFw0zMTExMTAwMDAwMDBaMGExCzAJBgNVBAYTAlVT\nMRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\nb20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IENBMIIBIjANBgkqhkiG\n9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4jvhEXLeqKTTo1eqUKKPC3eQyaKl7hLOllsB\nCSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97\nnh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4q77uKNd0f3p4mVmFaG5cIzJLv07A6Fpt\n43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7P\nT19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfHWymeMr/y7vrTC0LUq7dBMtoM1O/4\ngdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQABo2MwYTAO\nBgNVHQ8BAf8EBAMCAYYwDwYDVR0TAQH/BAUwAwEB/zAdBgNVHQ4EFgQUA95QNVbR\nTLtm8KPiGxvDl7I90VUwHwYDVR0jBBgwFoAUA95QNVbRTLtm8KPiGxvDl7I90VUw\nDQYJKoZIhvcNAQEFBQADggEBAMucN6pIExIK+t1EnE9SsPTfrgT1eXkIoyQY/Esr\nhMAtudXH/vTBH1jLuG2cenTnmCmrEbXjcKChzUyImZOMkXDiqw8cvpOp/2PV5Adg\n06O/nVsJ8dWO41P0jmP6P6fbtGbfYmbW0W5BjfIttep3Sp+dWOIrWcBAI+0tKIJF\nPnlUkiaY4IBIqDfv8NZ5YBberOgOzW6sRBc4L0na4UU+Krk2U886UAb3LujEV0ls\nYSEY1QSteDwsOoBrp+uvFRTp2InBuThs4pFsiv9kuXclVzDAGySj4dzp30d8tbQk\nCAUw7C29C79Fv1C5qfPrmAESrciIxpg0X40KPMbp1ZWVbd4=\n-----END CERTIFICATE-----\n");
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDjjCCAnagAwIBAgIQAzrx5qcRqaC7KGSxHQn65TANBgkqhkiG9w0BAQsFADBh\nMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\nd3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBH\nMjAeFw0xMzA4MDExMjAwMDBaFw0zODAxMTUxMjAwMDBaMGExCzAJBgNVBAYTAlVT\nMRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\nb20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IEcyMIIBIjANBgkqhkiG\n9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuzfNNNx7a8myaJCtSnX/RrohCgiN9RlUyfuI\n2/Ou8jqJkTx65qsGGmvPrC3oXgkkRLpimn7Wo6h+4FR1IAWsULecYxpsMNzaHxmx\n1x7e/dfgy5SDN67sH0NO3Xss0r0upS/kqbitOtSZpLYl6ZtrAGCSYP9PIUkY92eQ\nq2EGnI/yuum06ZIya7XzV+hdG82MHauVBJVJ8zUtluNJbd134/tJS7SsVQepj5Wz\ntCO7TG1F8PapspUwtP1MVYwnSlcUfIKdzXOS0xZKBgyMUNGPHgm+F6HmIcr9g+UQ\nvIOlCsRnKPZzFBQ9RnbDhxSJITRNrw9FDKZJobq7nMWxM4MphQIDAQABo0IwQDAP\nBgNVHRMBAf8EBTADAQH/MA4GA1UdDwEB/wQEAwIBhjAdBgNVHQ4EFgQUTiJUIBiV\n5uNu5g/6+rkS7QYXjzkwDQYJKoZIhvcNAQELBQADggEBAGBnKJRvDkhj6zHd6mcY\n1Yl9PMWLSn/pvtsrF9+wX3N3KjITOYFnQoQj8kVnNeyIv/iPsGEMNKSuIEyExtv4\nNeF22d+mQrvHRAiGfzZ0JFrabA0UWTW98kndth/Jsw1HKj2ZL7tcu7XUIOGZX1NG\nFdtom/DzMNU+MeKNhJ7jitralj41E6Vf8PlwUHBHQRFXGU7Aj64GxJUTFy8bJZ91\n8rGOmaFvE7FBcf6IKshPECBV1/MUReXgRPTqh5Uykw7+U0b6LJ3/iyK5S9kJRaTe\npLiaWN0bfVKfjllDiIGknibVb63dDcY3fe0Dkhvld1927jyNxF1WW6LZZm6zNTfl\nMrY=\n-----END CERTIFICATE-----\n");
        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIFZjCCA06gAwIBAgIQCPm0eKj6ftpqMzeJ3nzPijANBgkqhkiG9w0BAQwFADBN\nMQswCQYDVQQGEwJVUzEXMBUGA1UEChMORGlnaUNlcnQsIEluYy4xJTAjBgNVBAMT\nHERpZ2lDZXJ0IFRMUyBSU0E0MDk2IFJvb3QgRzUwHhcNMjEwMTE1MDAwMDAwWhcN\nNDYwMTE0MjM1OTU5WjBNMQswCQYDVQQGEwJVUzEXMBUGA1UEChMORGlnaUNlcnQs\nIEluYy4xJTAjBgNVBAMTHERpZ2lDZXJ0IFRMUyBSU0E0MDk2IFJvb3QgRzUwggIi\nMA0GCSqGSIb3DQEBAQUAA4ICDwAwggIKAoICAQCz0PTJeRGd/fxmgefM1eS87IE+\najWOLrfn3q/5B03PMJ3qCQuZvWxX2hhKuHisOjmopkisLnLlvevxGs3npAOpPxG0\n2C+JFvuUAT27L/gTBaF4HI4o4EXgg/RZG5Wzrn4DReW+wkL+7vI8toUTmDKdFqgp\nwgscONyfMXdcvyej/Cestyu9dJsXLfKB2l2w4SMXPohKEiPQ6s+d3gMXsUJKoBZM\npG2T6T867jp8nVid9E6P/DsjyG244gXazOvswzH016cpVIDPRFtMbzCe88zdH5RD\nnU1/cHAN1DrRN/BsnZvAFJNY781BOHW8EwOVfH/jXOnVDdXifBBiqmvwPXbzP6Po\nsMH976pXTayGpxi0KcEsDr9kvimM2AItzVwv8n/vFfQMFawKsPHTDU9qTXeXAaDx\nZre3zu/O7Oyldcqs4+Fj97ihBMi8ez9dLRYiVu1ISf6nL3kwJZu6ay0/nTvEF+cd\nLvvyz6b84xQslpghjLSR6Rlgg/IwKwZzUNWYOwbpx4oMYIwo+FKbbuH2TbsGJJvX\nKyY//SovcfXWJL5/MZ4PbeiPT02jP/816t9JXkGPhvnxd3lLG7SjXi/7RgLQZhNe\nXoVPzthwiHvOAbWWl9fNff2C+MIkwcoBOU+NosEUQB+cZtUMCUbW8tDRSHZWOkPL\ntgoRObqME2wGtZ7P6wIDAQABo0IwQDAdBgNVHQ4EFgQUUTMc7TZArxfTJc1paPKv\nTiM+s0EwDgYDVR0PAQH/BAQDAgGGMA8GA1UdEwEB/wQFMAMBAf8wDQYJKoZIhvcN\nAQEMBQADggIBAGCmr1tfV9qJ20tQqcQjNSH/0GEwhJG3PxDPJY7Jv0Y02cEhJhxw\nGXIeo8mH/qlDZJY6yFMECrZBu8RHANmfGBg7sg7zNOok992vIGCukihfNudd5N7H\nPNtQOa27PShNlnx2xlv0wdsUpasZYgcYQF+Xkdycx6u1UQ3maVNVzDl92sURVXLF\nO4uJ+DQtpBflF+aZfTCIITfNMBc9uPK8qHWgQ9w+iUuQrm0D4ByjoJYJu32jtyoQ\nREtGBzRj7TG5BO6jm5qu5jF49OokYTurWGT/u4cnYiWB39yhL/btp/96j1EuMPik\nAdKFOV8BmZZvWltwGUb+hmA+rYAQCd05JS9Yf7vSdPD3Rh9GOUrYU9DzLjtxpdRv\n/PNn5AeP3SYZ4Y1b+qOTEZvpyDrDVWiakuFSdjjo4bq9+0/V77PnSIMx8IIh47a+\np6tv75/fTM8BuGJqIz3nCU2AG3swpMPdB380vqQmsvZB6Akd4yCYqjdP//fx4ilw\nMUc/dNAUFvohigLVigmUdy7yWSiLfFCSCmZ4OIN1xLVaqBHG5cGdZlXPU8Sv13WF\nqUITVuwhd4GTWgzqltlJyqEI8pc7bZsEGCREjnwB8twl2F6GmrE52/WRMmrRpnCK\novfepEWFJqgejF0pW8hL2JpqA15w8oVPbEtoL8pU9ozaMv7Da4M/OMZ+\n-----END CERTIFICATE-----");

        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDjzCCAnegAwIBAgIJAI+4MZljEGQqMA0GCSqGSIb3DQEBCwUAMF0xCzAJBgNV\nBAYTAkNOMREwDwYDVQQIDAhaaGVqaWFuZzERMA8GA1UEBwwISGFuZ3pob3UxETAP\nBgNVBAoMCEh1YWNoZW5nMRUwEwYDVQQDDAxJbW91IFJvb3QgQ0EwIBcNMjQwOTI5\nMDcxNzA0WhgPMjA2NDA5MTkwNzE3MDRaMF0xCzAJBgNVBAYTAkNOMREwDwYDVQQI\nDAhaaGVqaWFuZzERMA8GA1UEBwwISGFuZ3pob3UxETAPBgNVBAoMCEh1YWNoZW5n\nMRUwEwYDVQQDDAxJbW91IFJvb3QgQ0EwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAw\nggEKAoIBAQC3inZg/Lr2u98YpN+J2rb2SvQWNHfbQQna77CO5wcvH2JSHJ4AVxus\nlJG27EdDCWnFrAdFQRBHftOiti1vmRGvOIOUPI/Gzitfm1nPbGVfobKvqamB8SZC\nV9s4EJtE/VhM4OdsPVkNzNdoIajF8uacKmUpg2qtmbxl0JFQd7DdhwdubiYGM7Ai\n3em4CKAkUeqo0pPiSkT+AuSU5Tl0bjmgBIsdfEVceGbL8YPK9+z5+04iN9BVhgP1\n/3aw1hU5qhB7c1W23tSs9+nDNCt1ZccJaYsdyR2zLnc+G8cLSunXnHRxWr9gLKWJ\nfaO0Hshx3IjIA2F/CuFIhp5JyQPsh7/PAgMBAAGjUDBOMB0GA1UdDgQWBBSviWP0\neWxPHCqTjQ4T7QePNe60uTAfBgNVHSMEGDAWgBSviWP0eWxPHCqTjQ4T7QePNe60\nuTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBCwUAA4IBAQADEKHdmMWO4CQg/8ye\ngnD3yAjZkhr4D6J2zK2WqzkLnY6XkZVqfcuiDTdNb+f/0QeLmZ1DzCcJOlkfXBhs\n7NdkpNn+Ntp3G+4+MZVwvh40F0ICd7GMb5GrbOBC/TqD0FIlFFho7IH6cqhlZGM8\na+LoC3tDlxIJnXqM+rG2xtWMweevJ2+dlERwxW9MJpnnaxxyGBFhPp6aLShE08Dn\nhXYKt99QmLuG2fE2nTGqrrRwzHdaMHLBshl4ukrxKxb25ssQRHMznr7Xe8R7mKgk\nzAYCfjnGgKOYrFoqv5pJttkCK0PSCp065nuu5YfrryeD0T5dewqAXHE6saCo9BfR\nhQtf\n-----END CERTIFICATE-----\n");

        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDXzCCAkegAwIBAgILBAAAAAABIVhTCKIwDQYJKoZIhvcNAQELBQAwTDEgMB4\nGA1UECxMXR2xvYmFsU2lnbiBSb290IENBIC0gUjMxEzARBgNVBAoTCkdsb2JhbF\nNpZ24xEzARBgNVBAMTCkdsb2JhbFNpZ24wHhcNMDkwMzE4MTAwMDAwWhcNMjkwM\nzE4MTAwMDAwWjBMMSAwHgYDVQQLExdHbG9iYWxTaWduIFJvb3QgQ0EgLSBSMzET\nMBEGA1UEChMKR2xvYmFsU2lnbjETMBEGA1UEAxMKR2xvYmFsU2lnbjCCASIwDQY\nJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAMwldpB5BngiFvXAg7aEyiie/QV2Ec\nWtiHL8RgJDx7KKnQRfJMsuS+FggkbhUqsMgUdwbN1k0ev1LKMPgj0MK66X17YUh\nhB5uzsTgHeMCOFJ0mpiLx9e+pZo34knlTifBtc+ycsmWQ1z3rDI6SYOgxXG71uL\n0gRgykmmKPZpO/bLyCiR5Z2KYVc3rHQU3HTgOu5yLy6c+9C7v/U9AOEGM+iCK65\nTpjoWc4zdQQ4gOsC0p6Hpsk+QLjJg6VfLuQSSaGjlOCZgdbKfd/+RFO+uIEn8rU\nAVSNECMWEZXriX7613t2Saer9fwRPvm2L7DWzgVGkWqQPabumDk3F2xmmFghcCA\nwEAAaNCMEAwDgYDVR0PAQH/BAQDAgEGMA8GA1UdEwEB/wQFMAMBAf8wHQYDVR0O\nBBYEFI/wS3+oLkUkrk1Q+mOai97i3Ru8MA0GCSqGSIb3DQEBCwUAA4IBAQBLQNv\nAUKr+yAzv95ZURUm7lgAJQayzE4aGKAczymvmdLm6AC2upArT9fHxD4q/c2dKg8\ndEe3jgr25sbwMpjjM5RcOO5LlXbKr8EpbsU8Yt5CRsuZRj+9xTaGdWPoO4zzUhw\n8lo/s7awlOqzJCK6fBdRoyV3XpYKBovHd7NADdBj+1EbddTKJd+82cEHhXXipa0\n095MJ6RMG3NzdvQXmcIfeg7jLQitChws/zyrVQ4PkX4268NXSb7hLi18YIvDQVE\nTI53O9zJrlAGomecsMx86OyXShkDOOyyGeMlhLxS67ttVb9+E7gUJTb0o2HLO02\nJQZR7rkpeDMdmztcpHWD9f\n-----END CERTIFICATE-----\n");

        pemCerts.add("-----BEGIN CERTIFICATE-----\nMIIDrzCCApegAwIBAgIQCDvgVpBCRrGhdWrJWZHHSjANBgkqhkiG9w0BAQUFADBh\nMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\nd3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBD\nQTAeFw0wNjExMTAwMDAwMDBaFw0zMTExMTAwMDAwMDBaMGExCzAJBgNVBAYTAlVT\nMRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxGTAXBgNVBAsTEHd3dy5kaWdpY2VydC5j\nb20xIDAeBgNVBAMTF0RpZ2lDZXJ0IEdsb2JhbCBSb290IENBMIIBIjANBgkqhkiG\n9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4jvhEXLeqKTTo1eqUKKPC3eQyaKl7hLOllsB\nCSDMAZOnTjC3U/dDxGkAV53ijSLdhwZAAIEJzs4bg7/fzTtxRuLWZscFs3YnFo97\nnh6Vfe63SKMI2tavegw5BmV/Sl0fvBf4q77uKNd0f3p4mVmFaG5cIzJLv07A6Fpt\n43C/dxC//AH2hdmoRBBYMql1GNXRor5H4idq9Joz+EkIYIvUX7Q6hL+hqkpMfT7P\nT19sdl6gSzeRntwi5m3OFBqOasv+zbMUZBfHWymeMr/y7vrTC0LUq7dBMtoM1O/4\ngdW7jVg/tRvoSSiicNoxBN33shbyTApOB6jtSj1etX+jkMOvJwIDAQABo2MwYTAO\nBgNVHQ8BAf8EBAMCAYYwDwYDVR0TAQH/BAUwAwEB/zAdBgNVHQ4EFgQUA95QNVbR\nTLtm8KPiGxvDl7I90VUwHwYDVR0jBBgwFoAUA95QNVbRTLtm8KPiGxvDl7I90VUw\nDQYJKoZIhvcNAQEFBQADggEBAMucN6pIExIK+t1EnE9SsPTfrgT1eXkIoyQY/Esr\nhMAtudXH/vTBH1jLuG2cenTnmCmrEbXjcKChzUyImZOMkXDiqw8cvpOp/2PV5Adg\n06O/nVsJ8dWO41P0jmP6P6fbtGbfYmbW0W5BjfIttep3Sp+dWOIrWcBAI+0tKIJF\nPnlUkiaY4IBIqDfv8NZ5YBberOgOzW6sRBc4L0na4UU+Krk2U886UAb3LujEV0ls\nYSEY1QSteDwsOoBrp+uvFRTp2InBuThs4pFsiv9kuXclVzDAGySj4dzp30d8tbQk\nCAUw7C29C79Fv1C5qfPrmAESrciIxpg0X40KPMbp1ZWVbd4=\n-----END CERTIFICATE-----");

        // Default trusted cert: the configured CA file if enabled, else the first built-in cert
        InputStream in = null;
        try {
            // The CA file is used only when the switch is positive and the path is non-empty.
            // generateCertificate reads only the first certificate in the stream.
            if (UAHelper.getCaSwitch() > 0 && UAHelper.getCaPath().length() > 0) {
                in = new FileInputStream(UAHelper.getCaPath());
            } else {
                in = new ByteArrayInputStream(pemCerts.get(0).getBytes());
            }
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            defaultCert = (X509Certificate) cerFactory.generateCertificate(in);
        } catch (Exception ex) {
            // Any failure, such as a missing file or an unparsable PEM, is printed and swallowed.
            // The class still loads and defaultCert stays null.
            ex.printStackTrace();
        } finally {
            // Both stream kinds are closed here, whether parsing succeeded or not.
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads a text asset and appends each BEGIN/END CERTIFICATE block as its own pemCerts entry,
     * so one asset can add several anchors. Lines outside a block are ignored. A null or empty
     * name does nothing. On an IOException the blocks already appended stay in the list.
     */
    public static void addAssetCert(String assetName) {
        if (assetName == null || assetName.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        try {
            InputStreamReader isr = new InputStreamReader(ContextHelper.getApp().getAssets().open(assetName));
            BufferedReader in = new BufferedReader(isr);
            String newLine;
            boolean isAppend = false;
            while ((newLine = in.readLine()) != null) {
                // Markers are compared after trimming, so leading or trailing whitespace around
                // them is tolerated.
                if (newLine.trim().equals("-----BEGIN CERTIFICATE-----")) {
                    // Clearing the buffer throws away any earlier block that opened but never
                    // reached an END marker.
                    sb.setLength(0);
                    sb.append("-----BEGIN CERTIFICATE-----");
                    sb.append("\n");
                    isAppend = true;
                } else if (newLine.trim().equals("-----END CERTIFICATE-----")) {
                    sb.append(newLine);
                    sb.append("\n");
                    // A block is added only when its END line is seen, so a trailing block without
                    // END is dropped.
                    pemCerts.add(sb.toString());
                    isAppend = false;
                } else if (isAppend) {
                    sb.append(newLine);
                    sb.append("\n");
                }
            }
            // The readers are closed only on the success path. An exception skips these two lines.
            in.close();
            isr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a raw resource line by line and adds the whole text as one pemCerts entry. A resId of
     * 0 does nothing, and on an IOException nothing is added. When the entry is used, loadCert
     * parses only the first certificate in it.
     */
    public static void addCert(@RawRes int resId) {
        if (resId != 0) {
            StringBuilder sb = new StringBuilder();
            try {
                // Line endings are normalised to "\n" by readLine, so the stored text does not
                // depend on the resource's original line breaks.
                InputStreamReader isr = new InputStreamReader(ContextHelper.getApp().getResources().openRawResource(resId));
                BufferedReader in = new BufferedReader(isr);
                String newLine;
                while ((newLine = in.readLine()) != null) {
                    sb.append(newLine);
                    sb.append("\n");
                }
                in.close();
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            pemCerts.add(sb.toString());
        }
    }

    /**
     * Like the raw-resource overload, but it reads a file path. A null or empty path does nothing,
     * and a read failure returns before adding anything.
     */
    public static void addCert(String caPath) {
        if (caPath != null && caPath.length() != 0) {
            StringBuilder sb = new StringBuilder();
            try {
                File caFile = new File(caPath);
                InputStreamReader isr = new InputStreamReader(new FileInputStream(caFile));
                BufferedReader in = new BufferedReader(isr);
                String newLine;
                while ((newLine = in.readLine()) != null) {
                    sb.append(newLine);
                    sb.append("\n");
                }
                in.close();
                isr.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            pemCerts.add(sb.toString());
        }
    }

    /**
     * Splits the DN on commas and returns the text after "key=" from the first item containing it,
     * or "" when no item matches. For example, "CN=*.example.com, O=Org" with key "CN" gives
     * "*.example.com". The substring assumes the key starts the trimmed item, and a comma inside a
     * value splits that value.
     */
    public static String parseCertDN(String certDN, String key) {

        String regex = key + "=";
        String[] items = certDN.split(",");
        for (String item : items) {
            if (item.contains(regex))
                return item.trim().substring(regex.length());
        }
        return "";
    }

    public static void setHost(String host) {
        int httpPos = host.indexOf("https://");
        if (httpPos >= 0) {
            int colonPos = host.indexOf(":", 8);
            if (colonPos < 0)
                colonPos = host.length();
            host = host.substring(httpPos + "https://".length(), colonPos);
        } else {
            int colonPos = host.contains(":") ? host.indexOf(":") : host.length();
            host = host.substring(0, colonPos);
        }
        // Duplicate hosts are ignored, so calling setHost repeatedly for the same host leaves one
        // entry.
        if (!hosts.contains(host)) {
            hosts.add(host);
        }
    }

    /**
     * Parses pemCerts[pos] into currentCert. If pos is past the end or the PEM does not parse,
     * currentCert keeps its previous value, which is defaultCert or the previous entry's
     * certificate.
     */
    public final void loadCert(int pos) {
        if (pemCerts != null && pemCerts.size() > 0 && pos < pemCerts.size()) {
            ByteArrayInputStream bais;
            try {
                bais = new ByteArrayInputStream(pemCerts.get(pos).getBytes());
                CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
                currentCert = (X509Certificate) cerFactory.generateCertificate(bais);
            } catch (CertificateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The method only logs and never throws, so no client chain is refused here.
        Logs.network.e("checkClientTrusted()--->");
    }

    // One instance checks every handshake of a client, and the loop below keeps the cert it tries in currentCert.
    @Override
    public synchronized void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // validate marks the configured-CA mode. In that mode the file certificate is the only
        // anchor, and the first failure is rethrown instead of moving on to the next pemCerts
        // entry.
        boolean validate = false;
        if (UAHelper.getCaSwitch() > 0 && UAHelper.getCaPath().length() > 0) {
            validate = true;
            InputStream in = null;
            try {
                in = new FileInputStream(UAHelper.getCaPath());
                CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
                // The file is read again on every handshake, so changes to it apply on the next
                // check. A parse error here propagates as a CertificateException.
                currentCert = (X509Certificate) cerFactory.generateCertificate(in);
            } catch (FileNotFoundException e) {
                throw new CertificateException(e);
            } finally {
                IOUtil.close(in);
            }
        } else currentCert = defaultCert;

        // These argument checks run after currentCert has already been set, so a bad call still
        // changes the instance state.
        if (chain == null || chain.length == 0)
            throw new CertificateException("Certificate chain is invalid");
        if (authType == null || authType.length() == 0)
            throw new CertificateException("Authentication type is invalid");

        // Each pass of the loop tests one anchor. Any exception inside the try moves on to the
        // next index, and success returns at once.
        int defaultIdx = 0;
        while (defaultIdx < pemCerts.size())                   //遍历所有证书
        {
            try {
                // In validate mode currentCert keeps the file certificate. The loop then ends
                // after one pass, either by returning or by rethrowing.
                if (!validate)
                    loadCert(defaultIdx);
                int rootIdx;
                boolean isTrustedCert = false;
                // Scans from the last chain element toward the leaf at index 0, checking each
                // certificate's validity dates on the way. For a chain of [leaf, intermediate]
                // where the anchor signed the intermediate, the scan stops with rootIdx = 1.
                for (rootIdx = chain.length - 1; rootIdx >= 0; --rootIdx) {
                    // An expired or not-yet-valid certificate near the end of the chain aborts
                    // this anchor's attempt, and the next entry is tried.
                    chain[rootIdx].checkValidity();
                    // DNs are matched by the hash codes of their DN objects, not by comparing the
                    // names themselves.
                    if (chain[rootIdx].getIssuerDN().hashCode() == currentCert.getSubjectDN().hashCode())
                        break;     // found cert issued by the trusted cert
                    // This case covers a chain that contains the anchor itself, found by equal
                    // issuer and subject hashes. Its signature is checked against the anchor's
                    // key, and the chain is then accepted without the host check below.
                    if (chain[rootIdx].getIssuerDN().hashCode() == currentCert.getIssuerDN().hashCode()
                            && chain[rootIdx].getSubjectDN().hashCode() == currentCert.getSubjectDN().hashCode()) {
                        // the trusted cert itself is part of the chain
                        chain[rootIdx].verify(currentCert.getPublicKey());
                        isTrustedCert = true;
                        break;
                    }
                }
                // The scan ran off the front of the chain without finding a link, so this anchor
                // does not apply.
                if (rootIdx < 0)
                    throw new CertificateException();
                if (isTrustedCert)
                    return;

                // Confirms that the anchor's key really signed the linked certificate, because the
                // DN match alone proves nothing.
                chain[rootIdx].verify(currentCert.getPublicKey());
                // Walks from the linked certificate down to the end-entity certificate. A -1
                // result means the walk could not reach a leaf.
                int lowestIdx = findLoweastCert(chain, rootIdx);          //递向查找
                if (lowestIdx < 0)
                    throw new CertificateException();
                String subjectDN = chain[lowestIdx].getSubjectDN().toString();
                // The regex "\*." removes a '*' together with the character after it. For example,
                // "*.example.com" becomes "example.com", so wildcard leaves are compared by their
                // base domain.
                String domain = parseCertDN(subjectDN, "CN").replaceAll("\\*.", "");
                if (domain.isEmpty())
                    throw new CertificateException();
                Logs.network.e("okhttp-tls-subjectDN=" + subjectDN);
                int hostIdx = 0;
                while (hostIdx < hosts.size()) {
                    // The match is exact or on a dot-suffix. With domain "example.com", both
                    // "example.com" and "api.example.com" pass, but "badexample.com" does not.
                    if (hosts.get(hostIdx).equals(domain) || hosts.get(hostIdx).endsWith("." + domain))
                        break;
                    ++hostIdx;
                }
                // No registered host matched the leaf's CN, so an empty hosts list fails every
                // chain that reaches this point.
                if (hostIdx >= hosts.size())
                    throw new CertificateException();
                return;
            } catch (Exception ex) {
                // Configured-CA mode allows no fallback, so the failure is wrapped and rethrown.
                if (validate)
                    throw new CertificateException(ex);
                // Only the failure from the last pemCerts entry is reported. Earlier failures are
                // discarded as the loop advances.
                if (defaultIdx >= pemCerts.size() - 1)
                    throw new CertificateException(ex);
                ++defaultIdx;
            }
        }
    }

    //返回当前证书而不是root证书
    public int findLoweastCert(X509Certificate[] chain, int currentIdx) throws CertificateException {
        // Recursively descends from chain[currentIdx] to the certificate that nothing else in the
        // chain was issued by. At each step it looks for a certificate whose issuer hash equals
        // the current subject hash, requires the current certificate to be a CA
        // (getBasicConstraints is -1 for non-CA certificates), and verifies the child's signature
        // and validity. For [leaf, intermediate] starting at 1, it finds 0, recurses from 0, finds
        // no child and returns 0. An index out of range returns -1.
        if (currentIdx < 0 || currentIdx >= chain.length)
            return -1;

        int certIdx;
        for (certIdx = chain.length - 1; certIdx >= 0; --certIdx) {
            // Skipping the current index stops a self-issued certificate from matching itself and
            // recursing forever.
            if (certIdx != currentIdx) {
                if (chain[certIdx].getIssuerDN().hashCode() == chain[currentIdx].getSubjectDN().hashCode()) {
                    try {
                        if (chain[currentIdx].getBasicConstraints() < 0)
                            throw new CertificateException();
                        chain[certIdx].verify(chain[currentIdx].getPublicKey());
                        chain[certIdx].checkValidity();
                    } catch (Exception e) {
                        // Any failure in the CA, signature or validity check becomes a plain
                        // CertificateException, which the caller's loop treats as a failed anchor.
                        throw new CertificateException();
                    }
                    return findLoweastCert(chain, certIdx);
                }
            }
        }
        // The loop only ends with certIdx at -1, so this branch runs whenever no child was found.
        if (certIdx < 0)
            return currentIdx;

        return -1;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, so this manager advertises no acceptable issuers.
        return new X509Certificate[0];
    }
}
