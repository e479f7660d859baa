package com.lc.lib.mqtt.bean;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request sent over MQTT on "iot_request": the API name, its parameters and a sequence number
 * that the reply on "iot_response" carries back.
 */
public class MQTTRequest {
    private static final AtomicInteger nextSeq = new AtomicInteger(1);

    public final int seq = nextSeq.getAndIncrement();
    private String api;
    private final Map<String, Object> params;

    public MQTTRequest(Map<String, Object> params) {
        this.params = params;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public int getSeq() {
        return seq;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
