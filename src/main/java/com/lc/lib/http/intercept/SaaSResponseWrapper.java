/*
 * Gives the debug plugin a Telberen response's status, API return code and body, plus timings the
 * caller measured. The numbers are kept as longs and converted to decimal strings on each read, so
 * a start time of 1500 is reported as "1500". Only NetworkLog.logExchange builds it, through
 * create.
 */
package com.lc.lib.http.intercept;

import com.telberen.client.TelberenResponse;
import com.lc.debug.guide.network.ISaaSResponse;

/**
 * Adapts an TelberenResponse plus caller-supplied timings to ISaaSResponse.
 */
public class SaaSResponseWrapper implements ISaaSResponse{

    public TelberenResponse response;
    public long startTime, endTime, sslCost;

    public SaaSResponseWrapper(TelberenResponse response, long startTime, long endTime, long sslCost) {
        this.response = response;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sslCost = sslCost;
    }

    public static ISaaSResponse create(TelberenResponse response, long startTime, long endTime, long sslCost) {
        return new SaaSResponseWrapper(response, startTime, endTime, sslCost);
    }

    @Override
    public String getBizCode() {
        // The API-level return code, as distinct from the transport status returned by getCode.
        return response.getApiRetCode() + "";
    }

    @Override
    public String getCode() {
        return response.getCode() + "";
    }

    @Override
    public String getEndTime() {
        return endTime + "";
    }

    @Override
    public String getResult() {
        return response.getBody();
    }

    @Override
    public String getSslCost() {
        return sslCost + "";
    }

    @Override
    public String getStartTime() {
        return startTime + "";
    }
}
