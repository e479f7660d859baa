/*
 * Reports an MQTT call's cost as a single total, with every phase value (connect, head, request,
 * response, SSL) reported as zero.
 */
package com.lc.lib.mqtt.log;

import com.lc.stl.http.IApiCost;

public class MqttApiCost implements IApiCost {

    private long totalCost;

    public MqttApiCost(long totalCost){
        this.totalCost = totalCost;
    }
    @Override
    public int totalCost() {
        // Narrowing cast: a total above Integer.MAX_VALUE does not fit in an int and wraps around.
        return (int) totalCost;

    }

    @Override
    public int connectCost() {
        return 0;
    }

    @Override
    public int headCost() {
        return 0;
    }

    @Override
    public int requestCost() {
        return 0;
    }

    @Override
    public int responseCost() {
        return 0;
    }

    @Override
    public int sslCost() {
        return 0;
    }
}
