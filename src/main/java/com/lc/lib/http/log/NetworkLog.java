/*
 * Formats one network exchange into a single log message and, when a listener is available, passes
 * it to the debug plugin. Two overload families cover the Telberen client and the OkHttp path with
 * its OkCost timings. Each logExchange builds request text, response text and a cost line, logs
 * them through logChunked, then wraps the same objects in the matching ISaaSRequest and
 * ISaaSResponse adapters for the plugin listener. The listener is shared static state, fetched
 * lazily from DebugPluginHelper in debug builds.
 */
package com.lc.lib.http.log;

import com.telberen.client.TelberenRequest;
import com.telberen.client.TelberenResponse;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.debug.guide.DebugPluginHelper;
import com.lc.debug.guide.listener.ISaaSRequestListener;
import com.lc.debug.guide.provider.IDebugLogProvider;
import com.lc.lib.http.intercept.LCRequestWrapper;
import com.lc.lib.http.intercept.LCResponseWrapper;
import com.lc.lib.http.intercept.SaaSRequestWrapper;
import com.lc.lib.http.intercept.SaaSResponseWrapper;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResponse;
import com.lc.stl.log.ILogger;
import com.lc.stl.log.LogScheduler;

import java.io.IOException;

/**
 * Logs both Telberen and OkHttp exchanges and forwards them to the debug plugin's listener when one
 * is present.
 */
public class NetworkLog {

    public static ILogger logger = LogScheduler.instance("network") ;
    /**
     * Once non-null it is kept for the life of the process; logExchange looks it up again only
     * while it is still null. The field is public, so other classes can also set it.
     */
    public static ISaaSRequestListener requestListener;

    /**
     * Same halving split as IOTNetworkLog, writing to the "network" logger: 4100 chars become two
     * halves of 2050, each halved again into four pieces of 1025.
     */
    public static void logChunked(String s) {
        if (s.length() > 2000) {
            //avoid text too long to print
            logChunked(s.substring(0, s.length() / 2));
            logChunked(s.substring(s.length() / 2));
        } else {
            logger.i(s);
        }
    }

    public static String buildRequest(TelberenRequest request, String host, String appName, String clientCode) {
        // A substring test picks the scheme: "example.org:443" gives https and "example.org:8080"
        // gives http.
        String url = host.contains("443")
                ? "https://" + host
                : "http://" + host;

        StringBuilder sb = new StringBuilder();
        if (request == null) {
            return sb.toString();
        }

        sb.append("Request   Url=")
                .append(url)
                .append(request.getUri())
                .append("\n")
                .append("\t\t\tBy CivilClient")
                .append("\n")
                .append("\t\t\tParams= ")
                .append(request.getBody())
                .append("\n");
        return sb.toString();

    }

    public static String buildResponse(TelberenResponse response) {
        StringBuilder sb = new StringBuilder();
        if (response == null) {
            return sb.toString();
        }

        // The first line carries the response's code and desc; the body follows on its own
        // tab-indented line.
        sb.append(format("\t\t\tResponse    code=%s   desc=%s \n", response.getCode(),response.getDesc()))
                .append(format("\t\t\tResultType(class %s)", response.getClass().getCanonicalName()))
                .append("\n")
                .append("\t\t\t")
                .append(response.getBody())
                .append("\n")
                .append("\t\t\t");
        return sb.toString();

    }

    public static void logExchange(TelberenRequest request, TelberenResponse response, String host, String appName, String clientCode, long startTime, long endTime, long sslCost) {
        // Release builds skip this lookup, so the plugin receives exchanges only if
        // requestListener was set elsewhere.
        if (BuildHelper.isDebug() && requestListener == null) {

            IDebugLogProvider logProvider = DebugPluginHelper.getInstance().getLogProvider();
            if (logProvider != null) {
                requestListener = logProvider.getRequestListener();
            }
        }

        String requestString = buildRequest(request, host, appName, clientCode);
        String responseString = buildResponse(response);
        // userTime runs from startTime to now, so it also counts anything done between endTime and
        // this call, which makes it meaningful only when startTime comes from
        // System.currentTimeMillis. Example: start 1000, end 1300 and now 1450 give a tCost of 300
        // and a userTime of 450.
        long userTime = System.currentTimeMillis() - startTime;
        long tCost = endTime - startTime;
        String costString = format("UserTime=%s  sslCost=%s   tCost=%s ", userTime, sslCost, tCost);

        logChunked(requestString + responseString + costString);

        // 注入到调试插件
        if (requestListener != null) {
            requestListener.onRequest(SaaSRequestWrapper.create(request, host),
                    SaaSResponseWrapper.create(response, startTime, endTime, sslCost));
        }

    }

    /**
     * When the placeholders don't match the arguments, the stack trace is printed and the pattern
     * is returned unchanged, so formatting never throws here.
     */
    public static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (Exception ex) {
            ex.printStackTrace();
            return format;
        }
    }

    /**
     * Unlike the Telberen overload, the desc slot is always empty, and the body is read once into
     * a local before formatting.
     */
    public static String buildResponse(IResponse response) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (response == null) {
            return sb.toString();
        }

        final String body = response.getBody();

        sb.append(format("\t\t\tResponse    code=%s   desc=%s \n", response.code(),""))
                .append(format("\t\t\tResultType(class %s)", response.getClass().getCanonicalName()))
                .append("\n")
                .append("\t\t\t")
                .append(body)
                .append("\n")
                .append("\t\t\t");
        return sb.toString();
    }

    public static String buildRequest(IRequest request, String host) {
        StringBuilder sb = new StringBuilder();
        if (request == null) {
            return sb.toString();
        }

        // The URL field shows only the host value passed in, followed by the request parameters as
        // JSON.
        sb.append("Request   Url=")
                .append(host)
                .append("\n")
                .append("\t\t\tBy OkHttpCall")
                .append("\n")
                .append("\t\t\tParams= ")
                .append(JsonHelper.toJSONString(request.getParams()))
                .append("\n");
        return sb.toString();
    }



    public static void logExchange(IRequest request, IResponse response,String host, long startTime, long endTime, OkCost secureCost) throws IOException {
        if (BuildHelper.isDebug() && requestListener == null) {

            IDebugLogProvider logProvider = DebugPluginHelper.getInstance().getLogProvider();
            if (logProvider != null) {
                requestListener = logProvider.getRequestListener();
            }
        }

        // Without OkCost timings the SSL cost is 0. Example: a secureConnectStart of 200 and a
        // secureConnectEnd of 260 give 60.
        long sslCost = secureCost != null
                ? secureCost.secureConnectEnd - secureCost.secureConnectStart
                : 0;

        String requestString = buildRequest(request,host);
        String responseString = buildResponse(response);
        long userTime = System.currentTimeMillis() - startTime;
        long tCost = endTime - startTime;
        // The %s for secureCost prints OkCost.toString with its ssl, connect, dns and call costs,
        // or "null" when there is no record.
        String costString = format("UserTime=%s  tCost=%s  %s", userTime, tCost,secureCost);
        logChunked(requestString + responseString + costString);

        // 注入到调试插件
        if (requestListener != null) {
            // The plugin receives the sslCost computed above, not the OkCost record itself.
            requestListener.onRequest(LCRequestWrapper.create(request, host),
                    LCResponseWrapper.create(response, startTime, endTime, sslCost));
        }

    }

}
