/*
 * Presents an MQTTResponse, together with its timing values, as the debug guide's ISaaSResponse.
 * Each value is exposed as a string by concatenating it with "".
 */
package com.lc.lib.mqtt.log;

import com.lc.debug.guide.network.ISaaSResponse;
import com.lc.lib.mqtt.bean.MQTTResponse;

public class SaaSResponseWrapper implements ISaaSResponse {

    public MQTTResponse response;
    public long startTime;
    public long endTime;
    public long sslCost;

    public SaaSResponseWrapper(MQTTResponse response, long startTime, long endTime, long sslCost) {
        this.response = response;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sslCost = sslCost;
    }

    /**
     * A null response is replaced with a new empty MQTTResponse, so the getters can dereference
     * response without checks.
     */
    public static ISaaSResponse create(MQTTResponse response, long startTime, long endTime, long sslCost) {
        if (response == null)
            response = new MQTTResponse();
        return new SaaSResponseWrapper(response, startTime, endTime, sslCost);
    }

    @Override
    public String getBizCode() {
        // The business code comes from the apiCode() method; getCode below uses the statusCode
        // field instead.
        return response.apiCode() + "";
    }

    @Override
    public String getCode() {
        return response.statusCode + "";
    }

    @Override
    public String getEndTime() {
        // Times are returned as the raw long numbers the caller passed, e.g. 1500 becomes "1500",
        // with no conversion.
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
