/*
 * Hook that gets an IRequest together with the MQTTResponse paired with it.
 */
package com.lc.lib.mqtt.listener;

import com.lc.lib.mqtt.bean.MQTTResponse;
import com.lc.stl.http.IRequest;

/**
 * @ClassName: 类名: IMqttCostReporter
 */
public interface IMqttCostReporter {
    void onMqttRequest(IRequest request, MQTTResponse response);
}
