package com.lc.lib.http.protocol.params;

import java.util.HashMap;

/**
 * Parameters of the "iot/mqttRequest" protocol: the API to call, its parameters and the timeout
 * in seconds.
 */
public class IotMqttRequestParams {
    public String uri;
    public HashMap<String, Object> operation;
    public int timeout = 10;
}
