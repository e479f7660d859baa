/*
 * Wraps one native HTTP connection handle per instance, plus static native controls that are
 * shared by all instances. The constructor splits "host:port" or picks a default port.
 * createConnection obtains the handle, request and setAuth use it, and close releases it. A handle
 * of 0 means no live connection, so request and setAuth refuse to run before a successful
 * createConnection or after close.
 */
package com.telberen.client;

public class HttpUrlConnectProxy {

    /**
     * Opaque native handle, where 0 means none is open; set by createConnection and zeroed by
     * close.
     */
    private long mHandle = 0;
    private String m_strHost;
    private int m_iPort;
    private BaseLogger logger;

    private int m_iHttps = 0;

    public void close()
    {
        logger.d("request call  closed function \n");
        if ( 0 == mHandle )
        {
            logger.e("request mHandle already closed\n");
            return ;
        }
        destroy(mHandle);
        // Zeroing after destroy stops request and setAuth from passing a released handle to native
        // code, and a second close then only logs an error.
        mHandle = 0;
    }
    public HttpUrlConnectProxy(String strHost, int iHttps)
    {
        // The logger is captured once here, so a later TelberenClientEnvironment.setLogger does
        // not reach this instance.
        this.logger = TelberenClientEnvironment.getLogger();

        m_iHttps = iHttps;
        // Only the first colon splits the string: "h:8443" gives host "h" and port 8443. A
        // non-numeric port makes parseInt throw NumberFormatException.
        if (strHost.contains(":"))
        {
            m_strHost = strHost.substring(0, strHost.indexOf(":"));
            String portStr = strHost.substring(strHost.indexOf(":")+1, strHost.length());
            m_iPort = Integer.parseInt(portStr);
        }
        else
        {
            m_strHost = strHost;
            // With no explicit port, ("h", 1) gives 443 and ("h", 0) gives 80.
            if (iHttps > 0) {
                m_iPort = 443;
            } else {
                m_iPort = 80;
            }
        }
    }

    public boolean createConnection()
    {
        logger.d("HttpUrlConnectProxy createConnection host["+m_strHost+"],port["+m_iPort+"],https["+m_iHttps+"]\n");
        // A 0 result leaves the instance unusable for request and setAuth until a later call
        // succeeds.
        mHandle = createConnection(m_strHost, m_iPort, m_iHttps);
        logger.d("HttpUrlConnectProxy createConnection handle["+mHandle+"]");
        if (0 == mHandle)
        {
            return false;
        }
        return true;
    }

    public HttpUrlConnectProxyResponse request(String url,
                                               String method,
                                               String headers,
                                               String bodyData,
                                               String bodyStringContentType,
                                               boolean ignoreCertCheck,
                                               int connectTimeout,
                                               int readTimeout)
    {
        // Null means either that no handle is open or that the native call failed; only the log
        // tells them apart.
        if ( 0 == mHandle )
        {
            logger.e("request mHandle is null\n");
            return null;
        }
        // The native call fills this object in place, and it is returned only when that call
        // reports true.
        HttpUrlConnectProxyResponse response = new HttpUrlConnectProxyResponse();
        boolean rc = request(mHandle, url, method, headers, bodyData, bodyStringContentType, ignoreCertCheck, response, connectTimeout, readTimeout);
        if (!rc)
        {
            logger.e("request failed,url["+url+"]\n");
            return null;
        }
        return response;
    }

    public void setAuth(String user, String pass)
    {
        // Without an open handle the credentials are dropped and only a log line is written.
        if (0 == mHandle)
        {
            logger.e("setAuth mHandle is null\n");
            return;
        }
        setAuth(user, pass, mHandle);
    }

    /**
     * If no native implementation is linked, these calls throw UnsatisfiedLinkError, which the
     * TelberenClientEnvironment wrappers catch.
     */
    private static native long createConnection(String host, int port, int https);

    private static native boolean request(long handle,
                                          String url,
                                          String method,
                                          String headers,
                                          String bodyData,
                                          String bodyStringContentType,
                                          boolean ignoreCertCheck,
                                          HttpUrlConnectProxyResponse response,
                                          int connectTimeout,
                                          int readTimeout);
    private static native void destroy(long handle);

    private native static boolean setAuth(String user, String pass, long handle);

    public static native void refreshLongLives();

    public static native void resetLiveConnect();

    public static native void setLogLevel(int level);

    public static native int addCa(String path);

    public static native void cleanAll();

    public static native void setCaInfo(boolean enable, String path);
}
