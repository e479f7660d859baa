/*
 * Runs an API request over HTTP with OkHttp and reports itself as the HTTP channel with priority
 * 100. When OkHttp support is enabled or the API has its own host, the constructor builds a code
 * filter and then picks a call creator by request protocol; callEnable requires that creator.
 * doExecute builds the call on first use, runs it synchronously and wraps the result with timing
 * data from the event listener. It retries once when shouldRetry says so, logs the exchange,
 * applies the filter and removes the call's timing record 10 s later. I/O failures become
 * BusinessException code 11.
 */
package com.lc.lib.http.okhttp3;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lc.base.helper.ThreadHelper;
import com.lc.btl.lf.BtlLog;
import com.lc.lib.http.call.CivilCallCreator;
import com.lc.lib.http.call.DMSCallCreator;
import com.lc.lib.http.call.ICallCreator;
import com.lc.lib.http.call.LCDSaasCallCreator;
import com.lc.lib.http.call.SaasCallCreator;
import com.lc.lib.http.call.SaasStreamCallCreator;
import com.lc.lib.http.call.SmbCallCreator;
import com.lc.lib.http.constant.HttpConfig;
import com.lc.lib.http.log.LCHttpNetEventListener;
import com.lc.lib.http.log.Logs;
import com.lc.lib.http.log.NetworkLog;
import com.lc.lib.http.log.OkCost;
import com.lc.lib.http.report.OKApiCost;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.ApiCall;
import com.lc.stl.http.ICodeFilter;
import com.lc.stl.http.IHost;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.RequestChannel;
import com.lc.stl.http.RequestProtocol;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpCall extends ApiCall {

    public ICallCreator callCreator;
    public Call call;
    public ICodeFilter codeFilter;

    public static OkHttpClient sharedClient;

    public OkHttpCall(IRequest request) {
        super(request);
        // The filter is created before the creator because each creator is given the filter.
        if (HttpConfig.isOkHttpSupport() || hasHost()) {
            codeFilter = createCodeFilter();
            callCreator = createCallCreator();
        }
        setReady();
    }

    /**
     * Iot and Saas share one creator. For any other protocol the current field is returned, which
     * is still null during construction, so callEnable then returns false.
     */
    public final ICallCreator createCallCreator() {
        switch (getRequest().getApi().getRequestProtocol()) {
            case RequestProtocol.Iot:
            case RequestProtocol.Saas:
                return new SaasCallCreator(getRequest(), codeFilter);
            case RequestProtocol.Dms:
                return new DMSCallCreator(getRequest(), codeFilter);
            case RequestProtocol.Civil:
                return new CivilCallCreator(getRequest(), codeFilter);
            case RequestProtocol.Smb:
                return new SmbCallCreator(getRequest(), codeFilter);
            case RequestProtocol.SaasStream:
                return new SaasStreamCallCreator(getRequest(), codeFilter);
            case RequestProtocol.SaasLcd:
                return new LCDSaasCallCreator(getRequest(), codeFilter);
        }
        return this.callCreator;
    }

    /**
     * IOExceptions become errorCode 11. callEnd is stamped at the moment of failure so the
     * attached cost covers the failed attempt.
     */
    public final Response executeCall(Call call) throws BusinessException {
        try {
            return call.execute();
        } catch (IOException e) {
            OkCost cost = LCHttpNetEventListener.getCost(call);
            BusinessException exception = new BusinessException();
            exception.errorCode = 11;
            cost.callEnd = SystemClock.elapsedRealtime();
            exception.extParam = new OKApiCost(cost);
            throw exception;
        }
    }

    @Override
    public boolean callEnable() {
        return (HttpConfig.isOkHttpSupport() || hasHost()) && callCreator != null;
    }

    public final ICodeFilter createCodeFilter() {
        if (HttpConfig.getCodeFilterClz() != null) {
            if (getRequest().getApi().needCodeFilter()) {
                try {
                    this.codeFilter = (ICodeFilter) HttpConfig.getCodeFilterClz().newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return this.codeFilter;
    }

    /**
     * True only when the API's host object returns a non-empty host string.
     */
    public final boolean hasHost() {
        IRequest request = this.getRequest();
        if (request != null && request.getApi() != null && request.getApi().getHost() != null) {
            IHost host = request.getApi().getHost();
            if (host != null) {
                return !TextUtils.isEmpty(host.getHost());
            }
        }
        return false;
    }

    @Override
    public void doCancel() {
        // call is assigned in doExecute, so this cancels the call in flight or the last one made.
        call.cancel();
    }

    @Override
    public IResponse doExecute() throws BusinessException {
        if (call == null) {
            call = callCreator.createCall(getRequest());
        }

        // Two clocks are used: elapsedRealtime feeds the cost rechecks, and wall-clock time feeds
        // the log timings.
        long start = SystemClock.elapsedRealtime();
        long callStart = System.currentTimeMillis();
        Response response = executeCall(call);
        OkCost cost = LCHttpNetEventListener.getCost(call);

        // A null response is reported as errorCode 9 with its cost attached.
        if (response == null) {
            BusinessException e = new BusinessException(9);
            cost.recheckCost(start);
            e.extParam = new OKApiCost(cost);
            throw e;
        }
        OkHttpResponse okResponse = new OkHttpResponse(getRequest(), response, cost);
        // There is at most one retry. The failed response's date header (or "" if absent) is
        // passed to the creator for the new call. The old response is closed first to release its
        // connection.
        if (shouldRetry(callCreator, okResponse)) {
            String dateHead = response.header(callCreator.getDateHead(), "");
            response.close();
            call = callCreator.createCall(getRequest(), dateHead);
            Logs.network.e("请求失败，发生重试！ Reason = 412 apiName = %s", getRequest().getApi().getApiName());
            response = executeCall(call);
            // Cost is taken from the retried call but rechecked against the first attempt's start.
            cost = LCHttpNetEventListener.getCost(call);
            cost.recheckCost(start);
            okResponse = new OkHttpResponse(getRequest(), response, cost);
        }
        // This is a wall-clock timestamp, not a duration; NetworkLog receives it together with
        // callStart.
        long okHttpCost = System.currentTimeMillis();
        // Logging errors are swallowed so they cannot fail a request that already succeeded.
        try {
            cost.recheckCost(start);
            NetworkLog.logExchange(getRequest(), okResponse, call.request().url().toString(), callStart,
                    okHttpCost, cost);
        } catch (Exception ignore) {
        }
        if (codeFilter != null)
            codeFilter.doFilter(okResponse);
        //10秒后删除
        final int id = call.hashCode();
        ThreadHelper.postDelayed(() -> LCHttpNetEventListener.removeCall(id), 10000L);
        return okResponse;
    }

    /**
     * Retries on 412. On 200 it retries only when the creator's date header is present and the API
     * code is 11013; apiCode reads and caches the body, so later getBody calls still work. It also
     * retries on 401 for Dms APIs whose name starts with "/device".
     */
    public final boolean shouldRetry(ICallCreator creator, OkHttpResponse response) {
        if (response.statusCode() == HttpURLConnection.HTTP_PRECON_FAILED) return true;
        if (response.statusCode() == HttpURLConnection.HTTP_OK
                && !TextUtils.isEmpty(response.getResponse().header(creator.getDateHead()))) {
            return response.apiCode() == 11013;
        }
        if (response.statusCode() == HttpURLConnection.HTTP_UNAUTHORIZED
                && getRequest().getApi().getRequestProtocol() == RequestProtocol.Dms
                && getRequest().getApi().getApiName().startsWith("/device")) {
            return true;
        }
        return false;
    }

    /**
     * Creates a default OkHttpClient and logs an error when no shared client was set beforehand.
     */
    public OkHttpClient getClient() {
        if (sharedClient == null) {
            BtlLog.network.e("please init client");
            sharedClient = new OkHttpClient();
        }
        return sharedClient;
    }

    @Override
    public int priority() {
        return 100;
    }

    @Override
    public int requestChannel() {
        return RequestChannel.HTTP;
    }

}
