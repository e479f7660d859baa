/*
 * Static entry point that sends IApi requests through HttpHelper and pushes host, session and
 * credential settings to two clients: the LCOkHttpClient singleton first, then the ICivilClient
 * from ClientManager. Each call to the second client sits in a try block whose exception is
 * dropped, so a missing provider (getClient returning null) or a failure there never stops the
 * OkHttp side from being configured. setToken and setAuthOnly reach only the OkHttp client.
 */
package com.lc.lib.http.client;

import android.os.Build;
import android.text.TextUtils;

import com.lc.btl.lf.helper.HttpHelper;
import com.lc.lib.http.log.Logs;
import com.lc.lib.http.okhttp3.LCOkHttpClient;
import com.lc.lib.http.ua.UAHelper;
import com.lc.lib.http.util.EvnHelper;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IRequestBuilder;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.ThreadLocalHelper;

import java.util.Locale;

public class RequestClient {

    /**
     * Always returns an empty string; a request id is given explicitly only through the
     * four-argument request.
     */
    public static String getRequestId() {
        return "";
    }

    /**
     * The timeout defaults to 10000 ms here.
     */
    public static <T, E> IResult<T> request(IApi api, E input) throws BusinessException {
        return request(api, input, 10000);
    }

    public static <T, E> IResult<T> request(IApi api, E input, int timeout) throws BusinessException {
        // A builder is taken from the api, filled and built on each call; the thread-local task
        // info is set to the API name just before executing.
        IRequestBuilder iRequestBuilder = api.getRequestBuilder();
        iRequestBuilder.setParams(input);
        iRequestBuilder.setTimeout(timeout);
        ThreadLocalHelper.setTaskInfo("RequestClient", api.getApiName());
        return HttpHelper.execute(iRequestBuilder.build());
    }

    public static <T, E> IResult<T> request(IApi api, E input, int timeout, String requestId) throws BusinessException {
        IRequestBuilder iRequestBuilder = api.getRequestBuilder();
        iRequestBuilder.setParams(input);
        iRequestBuilder.setTimeout(timeout);
        iRequestBuilder.setRequestId(requestId);
        ThreadLocalHelper.setTaskInfo("RequestClient", api.getApiName());
        return HttpHelper.execute(iRequestBuilder.build());
    }

    public static <T> IResult<T> request(IApi api) throws BusinessException {
        // Passes null as the params, so the two-argument overload applies its 10000 ms default.
        return request(api, (Object) null);
    }

    public static <T> IResult<T> request(IApi api, int timeout) throws BusinessException {
        return request(api, null, timeout);
    }

    public static void init(String host, String clientType, String clientOv, String pushId, String project, String clientVersion, int port, String terminalName, String appid, String terminalId) {
        // Full setup is delegated to the OkHttp client only; the civil client is not initialized
        // on this path.
        LCOkHttpClient.getClient().init(host, clientType, clientOv, pushId, project, clientVersion, port, terminalName, appid, terminalId);
    }

    public static void init(String host, String clientType, String clientOv, String pushId, String project, String clientVersion, int port, String terminalName, String appid, String terminalId, String language, String country, String extParam) {
        LCOkHttpClient.getClient().init(host, clientType, clientOv, pushId, project, clientVersion, port, terminalName, appid, terminalId, language, country, extParam);
    }

    public static void init(String host, String project, String terminalName, String appid, String pushId, String uaId) {
        // Type 1 is fixed here whether or not the host ends with ":443", and setHost sends it to
        // both clients.
        setHost(host, 1);
        // UA settings go through UAHelper; the civil client receives the same values through its
        // own init below.
        UAHelper.setClient("phone", "");
        UAHelper.setClientPushId(pushId);
        UAHelper.setProject(project);
        UAHelper.setApiVersion("1.5");
        setClientUaInfo(project, "", terminalName, appid, uaId);
        try {
            ClientManager.getClient().init(host, project, terminalName, appid, pushId, uaId);
        } catch (Exception e) {

        }
    }

    public static void setHost(String host) {
        // Type is 1 for a trailing ":443", otherwise 0; host must not be null.
        setHost(host, host.endsWith(":443") ? 1 : 0);
    }

    public static void setHost(String host, int type) {
        LCOkHttpClient.getClient().setHost(host, type);
        try {
            ClientManager.getClient().setHost(host, type);
        } catch (Exception e) {

        }
    }

    public static void setToken(String token) {
        // The token goes only to the OkHttp client.
        LCOkHttpClient.getClient().setToken(token);
    }

    public static void setSessionId(String sessionId) {
        LCOkHttpClient.getClient().setSessionId(sessionId);
        try {
            ClientManager.getClient().setSessionId(sessionId);
        } catch (Exception e) {

        }
    }

    public static void setAuth(String name, String pwd) {
        LCOkHttpClient.getClient().setAuth(name, pwd);
        try {
            ClientManager.getClient().setAuth(name, pwd);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the static setAuth above, this is an instance method, so calling it needs a
     * RequestClient object.
     */
    public void setAuth(String pwd) {
        LCOkHttpClient.getClient().setAuth(pwd);
        try {
            ClientManager.getClient().setAuth(pwd);
        } catch (Exception e) {

        }
    }

    public static void setAuthOnly(String name, String pwd) {
        // Sets credentials on the OkHttp client only and leaves the civil client as it was.
        LCOkHttpClient.getClient().setAuthOnly(name, pwd);
    }

    public static void setAuthWithMd5(String name, String pwd) {
        LCOkHttpClient.getClient().setAuthWithMd5(name, pwd);
        try {
            ClientManager.getClient().setAuthWithMd5(name, pwd);
        } catch (Exception e) {

        }
    }

    public void setAuthWithMd5(String pwd) {
        Logs.network.d("CivilClient.setAuthWithMd5(passwordMd5 = %s)", "***");
        LCOkHttpClient.getClient().setAuthWithMd5(pwd);
        try {
            ClientManager.getClient().setAuthWithMd5(pwd);
        } catch (Exception e) {

        }
    }

    public static void setClient(String clientType) {
        UAHelper.setClient("phone", clientType);
    }

    public static void setClientUaInfo(String ttid, String imei, String deviceName, String uid, String version) {
        // Passes the device country code in the language slot.
        setClientUaInfo(ttid, imei, deviceName, uid, version, Locale.getDefault().getCountry(), "");
    }

    public static void setClientUaInfo(String ttid, String imei, String deviceName, String uid, String version, String language, String extParam) {
        String project = EvnHelper.getVersionName();
        // Uses the version name with a V prefix; the version argument is sent separately and falls
        // back to a default when empty.
        String clientVersion = "V" + project;
        String osVersion = "Android " + Build.VERSION.RELEASE;
        String timeZone = EvnHelper.getDstTimeOffset();
        if (TextUtils.isEmpty(version)) {
            version = "V7.1.1";
        }
        UAHelper.setClientVersion(clientVersion);
        UAHelper.setClientUaInfo("phone", clientVersion,
                osVersion, EvnHelper.getOS(), Build.MODEL,
                imei, uid,
                ttid, deviceName,
                version, timeZone,
                Build.BRAND);
        UAHelper.setClientUaTTid(EvnHelper.getTTID());
        UAHelper.setClientUaExtInfo(Build.BRAND + " " + Build.MODEL, language, extParam);
    }

}
