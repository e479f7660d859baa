/*
 * Callback that receives a single MQTTResponse.
 */
package com.lc.lib.mqtt.listener;

import com.lc.lib.mqtt.bean.MQTTResponse;

/**
 * @ClassName: 类名: IMQTTResponseListener
 */
public interface IMQTTResponseListener {
    void onResponse(MQTTResponse response);
}
