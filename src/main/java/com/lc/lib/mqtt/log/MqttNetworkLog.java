/*
 * Records MQTT request/response exchanges. logRequest hands the exchange to an optional cost
 * reporter and builds a text block from the request, the response and the timings. It writes that
 * block to the "network-mqtt" logger in pieces of at most 2000 characters, then passes wrapped
 * copies to a debug request listener. The listener is looked up lazily from DebugPluginHelper's
 * log provider and cached in a static field; it and the cost reporter are shared static state.
 */
package com.lc.lib.mqtt.log;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.debug.guide.DebugPluginHelper;
import com.lc.debug.guide.listener.ISaaSRequestListener;
import com.lc.debug.guide.provider.IDebugLogProvider;
import com.lc.lib.mqtt.bean.MQTTResponse;
import com.lc.lib.mqtt.listener.IMqttCostReporter;
import com.lc.lib.mqtt.manager.MqttManager;
import com.lc.stl.http.IRequest;
import com.lc.stl.log.ILogger;
import com.lc.stl.log.LogScheduler;

public class MqttNetworkLog {
    public final static ILogger logger = LogScheduler.instance("network-mqtt");

    public static IMqttCostReporter costReporter;

    // Splits long messages in halves until each part fits the logger
    public static void logLong(String log) {
        // Example: 5000 characters split into 2500 + 2500, then each into 1250 + 1250, giving four
        // logger calls in text order.
        if (log.length() > 2000) {
            logLong(log.substring(0, log.length() / 2));
            logLong(log.substring(log.length() / 2));
        } else
            logger.i(log);
    }

    /**
     * Does nothing until setMqttCostReporter installs a reporter.
     */
    public static void reportCost(IRequest request, MQTTResponse httpResponse) {
        if (costReporter == null)
            return;
        costReporter.onMqttRequest(request, httpResponse);
    }



    public static String buildRequest(IRequest request, String host) {
        StringBuilder builder = new StringBuilder();
        if (request == null) {
            return builder.toString();
        }

        // If the host's client is connected, the client's own getHost value replaces the passed
        // host in the log. Any exception, including one from a null client, is swallowed and the
        // passed host is used.
        try {
            if (MqttManager.getMqttClient(host).isConnect())
                host = MqttManager.getMqttClient(host).getHost();
        } catch (Exception e) {
        }

        builder.append("Request").append(" ").append(" ").append(" Host").append("= ").append(host).append("\n");
        builder.append("\t\t\t").append("Api").append("= ").append(request.getApi().getApiName()).append("\n");
        // Params are serialised to JSON through JsonHelper.
        builder.append("\t\t\t").append("Params").append("= ").append(JsonHelper.toJSONString(request.getParams())).append("\n");
        return builder.toString();
    }

    public static String buildResponse(MQTTResponse httpResponse) {
        StringBuilder builder = new StringBuilder();
        if (httpResponse == null) {
            return builder.toString();
        }
        // apiCode and desc are concatenated with "", so null values print as "null".
        builder.append(format("\t\t\tResponse    code=%s   desc=%s \n", httpResponse.apiCode + "", httpResponse.desc + ""));
        // The body is printed when present; otherwise the raw source field is printed.
        builder.append(format("\t\t\tResultType(class %s)", httpResponse.getClass().getCanonicalName()))
                .append("\n")
                .append("\t\t\t")
                .append(httpResponse.getBody() == null ? httpResponse.source : httpResponse.getBody())
                .append("\n")
                .append("\t\t\t");
        return builder.toString();
    }

    public static void logRequest(IRequest request, MQTTResponse response, String host, long startTime, long endTime, long sslCost) {
        reportCost(request, response);
        // Stays 0, so tCost in the logged line is always 0.
        int totalCost = 0;
        // UserTime is endTime - startTime, in whatever unit the caller passes.
        String info = buildRequest(request, host)
                + buildResponse(response)
                + format("UserTime=%s  sslCost=%s   tCost=%s ", (endTime - startTime),
                sslCost, totalCost);
        logLong(info);
        // The listener is resolved lazily; while no provider or listener exists the lookup is
        // retried on every call.
        if (requestListener == null) {
            IDebugLogProvider logProvider = DebugPluginHelper.getInstance().getLogProvider();
            if (logProvider != null) {
                requestListener = logProvider.getRequestListener();
            }
        }
        ISaaSRequestListener listener = requestListener;
        if (listener != null) {
            // The request is wrapped with an empty tag, and the response wrapper uses an empty
            // MQTTResponse when the response is null.
            listener.onRequest(SaaSRequestWrapper.create(request, ""), SaaSResponseWrapper.create(response, startTime, endTime, sslCost));
        }

    }

    /**
     * On a bad pattern or bad arguments it prints the stack trace and returns the pattern
     * unformatted, so formatting never throws out of this method.
     */
    public static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }
    /**
     * Cache for the debug listener, filled by logRequest on the first successful lookup.
     */
    public static ISaaSRequestListener requestListener;

    public static void setMqttCostReporter(IMqttCostReporter reporter) {
        MqttNetworkLog.costReporter = reporter;
    }
}
