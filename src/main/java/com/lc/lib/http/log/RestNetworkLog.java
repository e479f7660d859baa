/*
 * Formats one HTTP exchange as indented multi-line text and writes it to the "network" logger.
 * There are two builder pairs: one for TelberenRequest/TelberenResponse and one for
 * IRequest/IResponse. logExchange joins the Telberen request text, the response text and a timing
 * line into one message, then logs it through log, which splits long text. In debug builds it also
 * fetches a request listener once from the debug plugin and forwards wrapped copies of the request
 * and response to it. Any pattern that String.format rejects is logged as the raw pattern.
 */
package com.lc.lib.http.log;

import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.debug.guide.DebugPluginHelper;
import com.lc.debug.guide.listener.ISaaSRequestListener;
import com.lc.debug.guide.provider.IDebugLogProvider;
import com.lc.lib.http.intercept.SaaSRequestWrapper;
import com.lc.lib.http.intercept.SaaSResponseWrapper;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.log.ILogger;
import com.lc.stl.log.LogScheduler;

import java.io.IOException;

public class RestNetworkLog {
    public static ILogger logger = LogScheduler.instance("network");

    public static String buildRequest(TelberenRequest request, String baseHost, String uri, String body) {
        StringBuilder build = new StringBuilder();
        boolean isSSL = baseHost.contains("443");
        baseHost = (isSSL ? "https://" : "http://") + baseHost;
        // baseHost is read before this null check, so it must be non-null even when request is
        // null.
        if (request == null) return build.toString();
        String url = baseHost + request.getUri();
        build.append("Request   Url=").append(url).append("\n");
        build.append("\t\t\tBy CivilClient\n");
        build.append("\t\t\tParams= ").append(request.getBody()).append("\n");
        return build.toString();
    }

    public static String buildResponse(TelberenResponse response) {
        StringBuilder build = new StringBuilder();
        if (response == null) return build.toString();
        build.append(format("\t\t\tResponse    code=%s   desc=%s \n", response.getCode(), response.getDesc()));
        build.append(format("\t\t\tResultType(class %s)",
                response.getClass().getCanonicalName())).append("\n");
        // The trailing tab run indents whatever logExchange appends next, which is the timing
        // line.
        build.append("\t\t\t").append(response.getBody()).append("\n\t\t\t");
        return build.toString();
    }

    public static String buildRequest(IRequest request, String url) {
        StringBuilder build = new StringBuilder();
        if (request == null) return build.toString();
        build.append("Request   Url=").append(url).append("\n");
        build.append("\t\t\tBy OkHttpCall\n");
        build.append("\t\t\tParams= ").append(JsonHelper.toJSONString(request.getParams())).append("\n");
        return build.toString();
    }

    public static String buildResponse(IResponse response) throws IOException {
        StringBuilder build = new StringBuilder();
        if (response == null) return build.toString();
        // IResponse has no description here, so desc is always printed empty.
        build.append(format("\t\t\tResponse    code=%s   desc=%s \n", response.code(), ""));

        build.append(format("\t\t\tResultType(class %s)",
                response.getClass().getCanonicalName())).append("\n");

        build.append("\t\t\t").append(response.getBody()).append("\n\t\t\t");
        return build.toString();
    }

    // Long messages are split in halves recursively so each logged chunk stays within 2000 chars
    public static void log(String info) {
        // Halving repeats until every piece is at most 2000 chars. For example, 4500 chars become
        // two 2250-char halves, and each of those becomes two 1125-char pieces. An odd length such
        // as 2001 splits into 1000 and 1001. info must be non-null.
        if (info.length() > 2000) {
            log(info.substring(0, info.length() / 2));
            log(info.substring(info.length() / 2));
        } else {
            logger.i(info);
        }
    }

    /**
     * Static and shared by all callers. It is looked up only while it is null, so a provider that
     * returns null is asked again on the next exchange.
     */
    public static ISaaSRequestListener requestListener;

    public static void logExchange(TelberenRequest request, TelberenResponse response, String baseHost, String uri, String body,
                                   long startTime, long okHttpCost, long callCost) {
        if (BuildHelper.isDebug() && requestListener == null) {
            IDebugLogProvider logProvider = DebugPluginHelper.getInstance().getLogProvider();
            if (logProvider != null) requestListener = logProvider.getRequestListener();
        }
        // UserTime is the elapsed time up to now. sslCost prints callCost unchanged. tCost treats
        // okHttpCost as a timestamp, so a startTime of 1000 and an okHttpCost of 1300 give
        // tCost=300.
        String cost = format("UserTime=%s  sslCost=%s   tCost=%s ", System.currentTimeMillis() - startTime,
                callCost, okHttpCost - startTime);
        log(buildRequest(request, baseHost, uri, body) + buildResponse(response) + cost);
        // Logging always happens first; the listener only gets the exchange when one was found.
        if (requestListener != null) {
            requestListener.onRequest(SaaSRequestWrapper.create(request, baseHost),
                    SaaSResponseWrapper.create(response, startTime, okHttpCost, callCost));
        }
    }

    /**
     * Never throws: on a bad pattern or argument mismatch it prints the stack trace and returns
     * the pattern unformatted.
     */
    public static String format(String pattern, Object... value) {
        try {
            return String.format(pattern, value);
        } catch (Exception e) {
            e.printStackTrace();
            return pattern;
        }
    }
}
