/*
 * Holds one configured OkHttpClient together with host, session, token and credential state, and
 * serves the host through IHost. The constructor builds the client with fixed timeouts, a custom
 * hostname verifier and trust manager, gzip and timeout interceptors, a network event listener
 * factory, a connection pool and a bounded dispatcher. init stores the host and pushes client
 * identity values into UAHelper. A single shared instance is available through getClient, which
 * creates it lazily, or through createClient, which always replaces it. Passwords are either
 * hashed with md5hex, stored as given when already hashed, or stored raw by setAuthOnly.
 */
package com.lc.lib.http.okhttp3;

import android.os.Build;
import android.text.TextUtils;

import com.lc.lib.http.client.ClientManager;
import com.lc.lib.http.interceptor.GzipRequestInterceptor;
import com.lc.lib.http.interceptor.SetTimeoutInterceptor;
import com.lc.lib.http.log.LCHttpNetEventFactory;
import com.lc.lib.http.log.Logs;
import com.lc.lib.http.ssl.LCX509HostnameVerifier;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.lc.lib.http.ssl.NoSSLv3SocketFactory;
import com.lc.lib.http.ua.UAHelper;
import com.lc.lib.http.util.EvnHelper;
import com.lc.sign.jni.LCHttpUtil;
import com.lc.stl.http.IHost;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;

public class LCOkHttpClient implements IHost {
    public OkHttpClient proxy;
    public String host;
    public String sessionId;
    public String username;
    public String password;
    public String token;
    /**
     * volatile lets the double-checked locking in getClient publish a fully built instance to
     * other threads.
     */
    public static volatile LCOkHttpClient instance;

    /**
     * "token/abc" becomes "uuid\abc" and "default/bob" becomes "default\bob"; other names are
     * returned unchanged. replace removes every occurrence of the prefix text, not just the
     * leading one. username must be non-null.
     */
    public final String normalizeUsername(String username) {
        if (username.startsWith("token/")) {
            return "uuid\\" + username.replace("token/", "");
        } else if (username.startsWith("default/")) {
            return "default\\" + username.replace("default/", "");
        }
        return username;
    }

    public LCOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        // All calls made through this client share these verifier, SSL, interceptor, pool and
        // dispatcher settings.
        builder.hostnameVerifier(LCX509HostnameVerifier.getInstance())
                .sslSocketFactory(new NoSSLv3SocketFactory(), new LCX509TrustManager())
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(new SetTimeoutInterceptor())
                .eventListenerFactory(new LCHttpNetEventFactory())
                .connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES))
                .dispatcher(createDispatcher());
        proxy = builder.build();
    }

    /**
     * Allows up to 64 asynchronous calls at once, 16 of them per host; further calls wait in the
     * dispatcher queue.
     */
    public final Dispatcher createDispatcher() {
        Dispatcher dispatcher = new Dispatcher();
        //请求最大并发
        dispatcher.setMaxRequests(64);
        dispatcher.setMaxRequestsPerHost(16);
        return dispatcher;
    }


    /**
     * Replaces the shared instance without locking; code still holding the old instance keeps
     * using it.
     */
    public static LCOkHttpClient createClient() {
        instance = new LCOkHttpClient();
        return instance;
    }

    public static LCOkHttpClient getClient() {
        if (instance == null) {
            synchronized (LCOkHttpClient.class) {
                if (instance == null) {
                    instance = new LCOkHttpClient();
                }
            }
        }
        return instance;

    }

    public void init(String host, String clientType, String clientApiKey, String pushId, String project,
                     String clientVersion, int isHttps, String city, String appid, String terminalId) {
        // Convenience overload that fills in the app language, the default locale's country and
        // empty extra info.
        String lang = EvnHelper.getAppLanguage();
        String country = Locale.getDefault().getCountry();
        init(host, clientType, clientApiKey, pushId, project, clientVersion, isHttps, city, appid, terminalId, lang, country, "");
    }

    public void init(String host, String clientType, String clientApiKey, String pushId, String project,
                     String clientVersion, int isHttps, String city, String appid, String terminalId, String lang, String country, String appExtInfo) {
        String osVersion = "Android " + Build.VERSION.RELEASE;

        // The host is set first so the trust manager and ClientManager have it before the UA
        // values are written.
        this.setHost(host, isHttps);
        UAHelper.setClient(clientType, clientApiKey);
        UAHelper.setClientPushId(pushId);
        UAHelper.setProject(project);
        UAHelper.setApiVersion("1.5");
        UAHelper.setClientVersion(clientVersion);
        UAHelper.setClientUaExtInfo(Build.BRAND + " " + Build.MODEL, country, appExtInfo);
        UAHelper.setClientUaTTid(EvnHelper.getTTID());
        UAHelper.setClientUaInfo(clientType,
                clientVersion,
                osVersion,
                EvnHelper.getOS(),
                Build.MODEL,
                terminalId,
                appid,
                project,
                lang,
                city,
                EvnHelper.getDstTimeOffset(),
                Build.BRAND);
        Logs.network.d(".init(CivilClient.java:65) \n  \t\t\t\t terminalId = %s", terminalId);
    }

    public String getRequestId() {
        return "";
    }

    public void setHost(String host) {
        // Always prefixes https and leaves the trust manager and ClientManager alone, unlike
        // setHost(String, int).
        this.host = "https://" + host;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 设置username password
     *
     * @param password 未经md5加密的密码
     */
    public void setAuth(String username, String password) {
        this.username = normalizeUsername(username);
        this.password = LCHttpUtil.md5hex(password);
    }

    /**
     * 单独设置username和password, 不做处理
     */
    public void setAuthOnly(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public void setAuthWithMd5(String username, String password) {
        this.username = normalizeUsername(username);
        this.password = password;
    }


    @Override
    public String getHost() {
        return this.host;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setHost(String host, int isHttps) {
        if (!TextUtils.isEmpty(host)) {
            host = host.replaceAll("https://", "").replaceAll("http://", "");
        }
        this.host = (isHttps == 1 ? "https://" : "http://") + host;
        LCX509TrustManager.setHost(host);
        try {
            // A ClientManager failure is ignored, so the local host is still set.
            ClientManager.getClient().setHost(host, isHttps);
        } catch (Exception ignored) {
        }
    }

    /**
     * The password-only variants leave username untouched.
     */
    public void setAuth(String password) {
        this.password = LCHttpUtil.md5hex(password);
    }

    public void setAuthWithMd5(String password) {
        this.password = password;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    @NotNull
    public Call newCall(@NotNull Request request) {
        return proxy.newCall(request);
    }
}
