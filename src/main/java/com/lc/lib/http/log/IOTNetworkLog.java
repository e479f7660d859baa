/*
 * Builds log text for an exchange that uses the library's IRequest and IResult types and writes it
 * to the base logger in debug builds only. logExchange formats the request, the result and a
 * timing line, joins them, and passes the text to logChunked, which splits it so no single log
 * call exceeds 2000 characters. format wraps String.format so that a bad pattern falls back to the
 * raw pattern instead of throwing.
 */
package com.lc.lib.http.log;

import com.lc.btl.lf.helper.JsonHelper;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResult;

import java.util.HashMap;
import java.util.Map;

public class IOTNetworkLog {

    public static void logChunked(String s) {
        // Recursive halving: a 5000-char string splits into two halves of 2500, each of which
        // splits again, giving four log lines of 1250 chars. A split can fall in the middle of a
        // line.
        if (s.length() > 2000) {
            //avoid text too long to print
            logChunked(s.substring(0, s.length() / 2));
            logChunked(s.substring(s.length() / 2));
        } else {
            com.lc.base.log.Logs.base.i(s);
        }
    }

    public static String buildRequest(IRequest request) {
        StringBuilder sb = new StringBuilder();
        // A null request yields an empty string, so logExchange can still log the response.
        if (request == null) {
            return sb.toString();
        }

        String url = "";

        sb.append("Request   Url=").append(url)
                .append(request.getApi()).append("\n")
                .append("\t\t\tParams= ")
                .append(JsonHelper.toJSONString(request.getParams()))
                .append("\n");
        return sb.toString();

    }

    public static String buildResponse(IResult response) {
        StringBuilder sb = new StringBuilder();
        if (response == null) {
            return sb.toString();
        }

        String body = "";
        Map<String, Object> map = new HashMap<>();
        map.put("code", response.code());
        map.put("desc", response.desc());
        // When the result carries parsed data, code, desc and data are serialized together as
        // JSON; otherwise the result's raw JSON text is used.
        if (response.data() != null) {
            map.put("data", response.data());
            body = JsonHelper.toJSONString(map);
        } else {
            body = response.json();
        }

        sb.append(format("\t\t\tResponse--->ByTransform"))
                .append(format("\t\t\tResultType(class %s)", response.getClass().getCanonicalName()))
                .append("\n")
                .append("\t\t\t")
                .append(body)
                .append("\n")
                .append("\t\t\t");
        return sb.toString();

    }

    public static void logExchange(IRequest request, IResult response, long startTime, long endTime, long sslCost) {
        // Release builds skip all string building.
        if (!BuildHelper.isDebug()) {
            return;
        }
        String requestString = buildRequest(request);
        String responseString = buildResponse(response);
        // The duration is in whatever unit the caller's start and end timestamps use.
        long tCost = endTime - startTime;
        String costString = format("UserTime=%s  sslCost=%s   tCost=%s ", tCost, sslCost, tCost);

        logChunked(requestString + responseString + costString);

    }

    /**
     * If the pattern and the arguments don't match, the stack trace is printed and the unformatted
     * pattern is returned.
     */
    public static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (Exception ex) {
            ex.printStackTrace();
            return format;
        }
    }
}
