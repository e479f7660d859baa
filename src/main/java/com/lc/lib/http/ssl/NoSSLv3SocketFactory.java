/*
 * Wraps a TLS socket factory, whose trust is decided by LCX509TrustManager, and removes SSLv3 from
 * each socket it creates. Every createSocket overload delegates and then passes the result through
 * noSslV3, so no path returns an unfiltered socket.
 */
package com.lc.lib.http.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS sockets that trust as LCX509TrustManager does and never offer SSLv3.
 */
public class NoSSLv3SocketFactory extends SSLSocketFactory {
    /**
     * Built once in the constructor. All sockets and cipher-suite lists come from it.
     */
    private final SSLSocketFactory delegate;

    public NoSSLv3SocketFactory() {
        try {
            // Null key managers and a null random source let the context use its defaults; only
            // the trust manager is replaced.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new LCX509TrustManager()}, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A failure becomes unchecked, so the constructor throws instead of leaving the
            // delegate unset.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps the enabled protocols in their order, minus "SSLv3". For example {SSLv3, TLSv1,
     * TLSv1.2} becomes {TLSv1, TLSv1.2}. A socket that isn't an SSLSocket is returned untouched.
     */
    private static Socket noSslV3(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            List<String> protocols = new ArrayList<>();
            for (String protocol : ssl.getEnabledProtocols()) {
                if (!"SSLv3".equals(protocol)) {
                    protocols.add(protocol);
                }
            }
            ssl.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    /**
     * The cipher suites are the delegate's, unchanged; only protocols are filtered.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over an already connected socket s; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return noSslV3(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return noSslV3(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return noSslV3(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return noSslV3(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return noSslV3(delegate.createSocket(address, port, localAddress, localPort));
    }
}
