/*
 * Wraps the TelberenClient transport with a connectivity check, request timing, logging and
 * error-code mapping, and keeps its own copies of host and credentials for the base URL and log
 * output. The request and execute overloads lead into requestOnce, and executeUri and
 * requestWithUri lead into requestUri. Both paths check the network, send through a superclass
 * call that fills one-element cost arrays, log the exchange, and then pass the request and
 * response to the code filter. An IOException is rewrapped as a BusinessException, with code 11
 * for connect, timeout, host, service, TLS and socket failures. The host and user fields start
 * empty or null and are filled only by setHost, init and the setAuth methods, so logs and
 * getBaseUrl show whatever those calls last stored.
 */
package com.lc.lib.http.client;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.telberen.client.TelberenClient;
import com.telberen.client.TelberenClientEnvironment;
import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;
import com.telberen.client.SaasApiRequestEx;
import com.lc.lib.http.constant.HttpConfig;
import com.lc.lib.http.http.AbstractCodeFilter;
import com.lc.lib.http.http.ICivilClient;
import com.lc.lib.http.http.LCResponse;
import com.lc.lib.http.log.Logs;
import com.lc.lib.http.log.RestNetworkLog;
import com.lc.lib.http.report.IRequestReporter;
import com.lc.lib.http.report.RestApiCost;
import com.lc.lib.http.util.EvnHelper;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.http.ICodeFilter;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.util.NetworkUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Deprecated client built on TelberenClient. It keeps its own copies of host, username and
 * passwordMd5 so it can build the base URL and log requests. Static instance() gives the shared
 * copy, and createAuthClient() gives a separate one.
 */
@Deprecated
public class CivilClient extends TelberenClient implements ICivilClient {
    /**
     * Set to 5000 in the constructor; the request overloads pass their own 5000 literal rather
     * than reading this field.
     */
    public final int timeout;
    /**
     * Default filter that execute and executeUri apply; it is set through setCodeFilter and may
     * stay null.
     */
    public AbstractCodeFilter codeFilter;
    /**
     * Copy of the host given to setHost, read only by getBaseUrl and the logs; it starts as an
     * empty string, not null.
     */
    public String host;
    /**
     * Volatile so the double-checked lock in instance() hands other threads a fully built client.
     */
    public static volatile CivilClient sharedInstance;
    /**
     * Read only when logging requests; set by setUserId.
     */
    public String userId = null;
    /**
     * Holds the normalized name last passed to the superclass, so the one-argument setAuth and
     * setAuthWithMd5 can reuse it.
     */
    public String username = null;
    public String passwordMd5 = null;
    /**
     * Static, so one reporter serves every client; getRequestId reads it.
     */
    public static volatile IRequestReporter requestReporter;

    public static void setRequestReporter(IRequestReporter reporter) {
        requestReporter = reporter;
    }

    public CivilClient() {
        super();
        this.timeout = 5000;
        this.host = "";
    }

    public void setCanReportCost(boolean canReport) {
    }

    /**
     * Throws BusinessException with errorCode 12 when an app context exists and reports no
     * connection; with no app context the check is skipped and the request goes ahead.
     */
    public final void checkNetwork() throws BusinessException {
        if (ContextHelper.getAppContext() != null && !NetworkUtil.isConnected(ContextHelper.getAppContext())) {
            Exception netException = new Exception();
            BusinessException businessException = new BusinessException(netException);
            businessException.errorCode = 12;
            throw businessException;
        }
    }

    // Converts the "token/" and "default/" prefixes into the backslash form the server expects.
    public final String normalizeAuth(String auth) {
        // replace removes every occurrence, not just the prefix, so "token/a/token/b" becomes
        // "uuid\a/b"; auth must not be null.
        if (auth.startsWith("token/")) {
            return "uuid\\" + auth.replace("token/", "");
        }
        if (auth.startsWith("default/")) {
            return "default\\" + auth.replace("default/", "");
        }
        // Names with neither prefix pass through unchanged.
        return auth;
    }

    public final <T extends TelberenResponse> T requestOnce(TelberenRequest request, AbstractCodeFilter codeFilter, String requestId, int timeout) throws BusinessException {
        TelberenResponse response = null;
        // These one-element arrays act as out-parameters that the superclass fills with the
        // server-side and client-side cost.
        long[] serverCost = new long[1];
        long[] clientCost = new long[1];
        // Runs before any clock is read, so an offline failure carries no cost.
        checkNetwork();

        // Wall-clock time goes only to the log record; the elapsedRealtime value below measures
        // duration and is not affected by clock changes.
        long timestamp = System.currentTimeMillis();
        long clientStartTime = SystemClock.elapsedRealtime();
        try {
            if (request != null) {
                request.setSupportGzip(HttpConfig.isGzipEnable());
                Logs.network.d("requestOnce RequestStart %s requestId = %s", request.getClass().getCanonicalName(), requestId);
                // KeepAlive 1 selects requestEx; any other value selects request_cost.
                if (request.getKeepAlive() == 1) {
                    response = super.requestEx(request, timeout, serverCost, clientCost, requestId);
                } else {
                    response = super.request_cost(request, timeout, serverCost, clientCost, requestId);
                }
                // The password appears as a literal mask, and the URI is built from the host field
                // without a scheme.
                Logs.network.d("requestOnce  Request  Uri= %s\n " +
                        "\t\t\tClass = %s\n " +
                        "\t\t\tHead = {ContentType = %s , Method = %s , KeepAlive = %s}\n " +
                        "\t\t\tUser = {username = %s , passwordMd5 = %s , userId = %s, requestId = %s }\n " +
                        "\t\t\tParams = %s\n " +
                        "\t\t\tResponse = %s",
                        (this.host + request.getUri()),
                        request.getClass().getSimpleName(),
                        request.getContentType(),
                        request.getMethod(),
                        request.getKeepAlive(),
                        username,
                        "***",
                        userId,
                        requestId,
                        request.getBody(), response != null ? response.getBody() : "");
            }
        } catch (IOException e) {
            IOException io = e;
            Logs.network.e("requestOnce-> Exception = %s", io.getMessage());
            BusinessException businessException = new BusinessException(io);
            // These transport failures get code 11; any other IOException keeps the code the
            // BusinessException starts with.
            if ((io instanceof ConnectTimeoutException)
                    || (io instanceof SocketTimeoutException)
                    || (io instanceof UnknownHostException)
                    || (io instanceof UnknownServiceException)
                    || (io instanceof SSLException)
                    || (io instanceof SocketException)) {
                businessException.errorCode = 11;

                Logs.network.e("requestOnce-> timeout --> api=%s  param=%s", request.getUri(), request.getBody());
            }
            // Set for every IOException, with zero server cost and the elapsed client time: a
            // failure 350 ms after the start gives RestApiCost(0, 350).
            businessException.extParam = new RestApiCost(0L, SystemClock.elapsedRealtime() - clientStartTime);
            throw businessException;
        }

        // Reached only on success; a null request leaves the response null and skips logging and
        // onRequestComplete.
        if (response != null) {
            RestNetworkLog.logExchange(request, response, host,
                    username, passwordMd5, timestamp, System.currentTimeMillis(),
                    serverCost[0]);
        }

        if (request != null) {
            onRequestComplete(request, response);
        }

        // Unlike requestUri, the filter runs even when the response is null, so a filter reached
        // this way must accept a null response.
        if (codeFilter != null) {
            codeFilter.doCivilClientFilter(request, response);
        }

        // Costs are attached only to LCResponse subclasses; other response types come back without
        // them.
        if (response instanceof LCResponse) {
            ((LCResponse) response).setApiCost(new RestApiCost(serverCost[0], clientCost[0]));
        }

        // Unchecked cast: if a caller picks the wrong T, the ClassCastException happens at the
        // caller's assignment, not here.
        return (T) response;
    }

    public final void onRequestComplete(TelberenRequest request, TelberenResponse response) {
    }

    /**
     * Sends the request's URI and body rather than the request object, and returns the raw
     * SaasApiRequestEx response.
     */
    public final SaasApiRequestEx.Response requestUri(TelberenRequest request, AbstractCodeFilter codeFilter, String requestId, int timeout) throws BusinessException {
        SaasApiRequestEx.Response response = null;
        long[] serverCost = new long[1];
        long[] clientCost = new long[1];

        checkNetwork();

        long timestamp = System.currentTimeMillis();
        try {
            if (request != null) {
                // Gzip is always on here, regardless of HttpConfig.
                request.setSupportGzip(true);
                Logs.network.d("requestUri RequestStart %s  requestId = %s", request.getClass().getCanonicalName(), requestId);
                response = super.request_with_uri(request.getUri(), request.getBody(), timeout, serverCost, clientCost, null, false);
                Logs.network.d("requestUri  Request  Uri= %s\n " +
                        "\t\t\tClass = %s\n " +
                        "\t\t\tHead = {ContentType = %s , Method = %s }\n " +
                        "\t\t\tUser = {username = %s , passwordMd5 = %s , userId = %s, requestId = %s }\n " +
                        "\t\t\tParams = %s\n " +
                        "\t\t\tResponse = %s",
                        (getBaseUrl() + request.getUri()),
                        request.getClass().getSimpleName(),
                        request.getContentType(),
                        request.getMethod(),
                        username,
                        "***",
                        userId,
                        requestId,
                        request.getBody(), response != null ? response.getBody() : "");
            }
        } catch (IOException e) {
            IOException io = e;
            Logs.network.e("requestUri Exception = %s", io.getMessage());
            BusinessException businessException = new BusinessException(io);
            // On this path the cost is attached only for the listed transport failures and is
            // measured in wall-clock time from timestamp; any other IOException carries no
            // extParam.
            if ((io instanceof ConnectTimeoutException)
                    || (io instanceof SocketTimeoutException)
                    || (io instanceof UnknownHostException)
                    || (io instanceof UnknownServiceException)
                    || (io instanceof SSLException)
                    || (io instanceof SocketException)) {
                businessException.errorCode = 11;
                businessException.extParam = new RestApiCost(0L, System.currentTimeMillis() - timestamp);
            }
            throw businessException;
        }

        // On this path the exchange is logged only in debug builds.
        if (response != null &&
                BuildHelper.isDebug()) {
            RestNetworkLog.logExchange(request, response, host,
                    username, passwordMd5, timestamp, System.currentTimeMillis(),
                    serverCost[0]);
        }

        if (request != null) {
            onRequestComplete(request, response);
        }

        // The filter is skipped when the response is null.
        if (codeFilter != null && response != null) {
            codeFilter.doCivilClientFilter(request, response);
        }

        return response;
    }

    /**
     * Uses the instance's codeFilter field; the IRequest overloads of requestWithTimeOut let the
     * caller pass a filter.
     */
    public final <T extends TelberenResponse> T execute(TelberenRequest request, String requestId, int timeout) throws BusinessException {
        return requestOnce(request, codeFilter, requestId, timeout);
    }

    public <T extends TelberenResponse> T requestWithTimeOut(TelberenRequest request, int timeout) throws BusinessException {
        return execute(request, null, timeout);
    }

    public final SaasApiRequestEx.Response executeUri(TelberenRequest request, String requestId, int timeout) throws BusinessException {
        return requestUri(request, codeFilter, requestId, timeout);
    }

    /**
     * Defaults to no request id and a 5000 ms timeout.
     */
    public <T extends TelberenResponse> T request(TelberenRequest request) throws BusinessException {
        return execute(request, null, 5000);
    }

    public <T extends TelberenResponse> T requestWithTimeOut(TelberenRequest request, String requestId, int timeout) throws BusinessException {
        return execute(request, requestId, timeout);
    }

    public <T extends TelberenResponse> T request(TelberenRequest request, String requestId) throws BusinessException {
        return execute(request, requestId, 5000);
    }

    // Creates a separate client that carries the shared instance's credentials.
    public static CivilClient createAuthClient() {
        // The shared instance must already hold a username, because startsWith is called on it.
        // setAuth stores names already normalized, so the token/ branch only changes names written
        // straight into the public field, and setAuth normalizes again anyway.
        CivilClient client = new CivilClient();
        String username = instance().username;
        String passwordMd5 = instance().passwordMd5;
        client.setAuth(username.startsWith("token/") ?
                "uuid\\" + username.replace("token/", "") :
                username, passwordMd5);
        return client;
    }

    /**
     * The first check skips the lock once the client exists; the second stops two threads that
     * both saw null from each creating a client.
     */
    public static CivilClient instance() {
        if (sharedInstance == null) {
            synchronized (CivilClient.class) {
                if (sharedInstance == null) {
                    sharedInstance = new CivilClient();
                }
            }
        }
        return sharedInstance;
    }

    public static CivilClient instance(boolean isAuth) {
        // Authenticated clients are new on each call and never cached; only credentials are
        // copied, so their host field starts empty.
        if (isAuth) {
            return createAuthClient();
        }
        return instance();

    }

    @Override
    public String getRequestId() {
        // Falls back to an empty string when no reporter has been registered.
        if (requestReporter != null) {
            return requestReporter.getRequestId();
        } else {
            return "";
        }
    }

    @Override
    public IResponse requestWithTimeOut(IRequest request, ICodeFilter codeFilter, String requestId, int timeout) throws BusinessException {
        // Arguments must be TelberenRequest and AbstractCodeFilter, otherwise ClassCastException.
        // Nulls pass the casts.
        return (IResponse) requestOnce((TelberenRequest) request, (AbstractCodeFilter) codeFilter, requestId, timeout);
    }

    @Override
    public IResponse requestWithTimeOut(IRequest request, ICodeFilter codeFilter, int timeout) throws BusinessException {
        // Same casts as the overload above, with no request id.
        return (IResponse) requestOnce((TelberenRequest) request, (AbstractCodeFilter) codeFilter, null, timeout);
    }

    public void setCodeFilter(AbstractCodeFilter codeFilter) {
        this.codeFilter = codeFilter;
    }

    public SaasApiRequestEx.Response requestWithUri(TelberenRequest request, int timeout) throws BusinessException {
        return executeUri(request, null, timeout);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getBaseUrl() {
        if (this.host != null) {
            return (host.contains("443") ? "https://" : "http://") + this.host;
        }
        return null;
    }

    @Override
    public void setHost(String host) {
        // Type is 1 when the host ends with ":443", otherwise 0; host must not be null.
        setHost(host, host.endsWith(":443") ? 1 : 0);
    }

    @Override
    public void setHost(String host, int type) {
        // The superclass is set first, then the environment proxy host, then the local field that
        // getBaseUrl and the logs read.
        super.setHost(host, type);
        Logs.network.d("setHost(%s,%s)", host, type);
        TelberenClientEnvironment.setproxyHost(host);
        this.host = host;
    }

    @Override
    public void setAuth(String passwordMd5) {
        this.passwordMd5 = passwordMd5;
        // Pairs the new password with the last stored username, which is null until a two-argument
        // setAuth or setAuthWithMd5 has run.
        super.setAuth(this.username, this.passwordMd5);
    }

    @Override
    public void setAuth(String username, String passwordMd5) {
        // The field stores the normalized name, and super receives the same normalized name.
        this.username = normalizeAuth(username);
        this.passwordMd5 = passwordMd5;
        super.setAuth(this.username, passwordMd5);
    }

    @Override
    public void setAuthWithMd5(String passwordMd5) {
        Logs.network.d("CivilClient.setAuthWithMd5(passwordMd5 = %s)", "***");
        this.passwordMd5 = passwordMd5;
        // Reuses the stored username, as the one-argument setAuth does.
        super.setAuthWithMd5(this.username, this.passwordMd5);
    }

    @Override
    public void setAuthWithMd5(String username, String passwordMd5) {
        Logs.network.d("setAuthWithMd5(username = %s , passwordMd5 = %s", username, "***");
        // As in setAuth, the field and super receive the normalized name.
        this.username = normalizeAuth(username);
        this.passwordMd5 = passwordMd5;
        super.setAuthWithMd5(this.username, passwordMd5);
    }

    @Override
    public <T> T request(Object obj, int timeout) throws IOException {
        return super.request(obj, timeout);
    }

    @Override
    public <T extends TelberenResponse> T requestEx(TelberenRequest telberenRequest, int timeout, long[] serverCost, long[] clientCost, String requestId) throws IOException {
        return super.requestEx(telberenRequest, timeout, serverCost, clientCost, requestId);
    }

    public void setClient(String clientType) {
        // The client type is always paired with the fixed "phone" value.
        TelberenClientEnvironment.setClient("phone", clientType);
    }

    public void setClientUaInfo(String ttid, String imei, String deviceName, String uid, String version) {
        // Passes the device country code in the language slot, with an empty extra parameter.
        setClientUaInfo(ttid, imei, deviceName, uid, version, Locale.getDefault().getCountry(), "");
    }

    public void setClientUaInfo(String ttid, String imei, String deviceName, String uid, String version, String language, String extParam) {
        // The client version comes from the app version name with a V prefix, not from the version
        // argument; the argument is sent separately inside the UA info.
        String project = EvnHelper.getVersionName();
        String clientVersion = "V" + project;
        String osVersion = "Android " + Build.VERSION.RELEASE;
        String timeZone = EvnHelper.getDstTimeOffset();
        // A null or empty version falls back to the fixed default.
        if (TextUtils.isEmpty(version)) {
            version = "V7.1.1";
        }
        TelberenClientEnvironment.setClientVersion(clientVersion);
        TelberenClientEnvironment.setClientUaInfo("phone", clientVersion,
                osVersion, EvnHelper.getOS(), Build.MODEL,
                imei, uid,
                ttid, deviceName,
                version, timeZone,
                Build.BRAND);
        TelberenClientEnvironment.setClientUaTTid(EvnHelper.getTTID());
        TelberenClientEnvironment.setClientUaExtInfo(Build.BRAND + " " + Build.MODEL, language, extParam);
    }

    @Override
    public void init(String host, String clientType, String clientOv, String pushId, String project, String clientVersion, int type,
                     String terminalName, String appId, String terminalId) {
        // Takes the language from the app setting and the country from the default locale.
        init(host, clientType, clientOv, pushId, project, clientVersion, type, terminalName, appId, terminalId, EvnHelper.getAppLanguage(), Locale.getDefault().getCountry(), "");
    }

    @Override
    public void init(String host, String clientType, String clientOv, String pushId, String project, String clientVersion, int type,
                     String terminalName, String appId, String terminalId, String language, String country, String extParam) {
        String osVersion = "Android " + Build.VERSION.RELEASE;
        // The host is set first, with the caller's type rather than the one setHost(host) would
        // derive.
        setHost(host, type);
        TelberenClientEnvironment.setClient(clientType, clientOv);
        TelberenClientEnvironment.setClientPushId(pushId);
        TelberenClientEnvironment.setProject(project);
        TelberenClientEnvironment.setApiVersion("1.5");
        TelberenClientEnvironment.setClientVersion(clientVersion);
        TelberenClientEnvironment.setClientUaExtInfo(Build.BRAND + " " + Build
                .MODEL, country, extParam);
        TelberenClientEnvironment.setClientUaTTid(EvnHelper.getTTID());
        TelberenClientEnvironment.setClientUaInfo(
                clientType,
                clientVersion,
                osVersion,
                EvnHelper.getOS(),
                Build.MODEL,
                terminalId,
                appId,
                project,
                language,
                terminalName,
                EvnHelper.getDstTimeOffset(), Build.BRAND);

        Logs.network.d("CivilClient.init(CivilClient.java:65) \n  \t\t\t\t terminalId = %s", terminalId);
    }

    @Override
    public void init(String host, String project, String terminalName, String appId, String pushId, String uaVersion) {
        // The field is assigned here and again by setHost, which also takes the type from a
        // trailing ":443".
        this.host = host;
        setHost(host);
        TelberenClientEnvironment.setClient("phone", "");
        TelberenClientEnvironment.setClientPushId(pushId);
        TelberenClientEnvironment.setProject(project);
        TelberenClientEnvironment.setApiVersion("1.5");
        // project fills the ttid slot, and the imei slot is left empty.
        setClientUaInfo(project, "", terminalName, appId, uaVersion);
    }

}
