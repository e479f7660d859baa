/*
 * Adapts an IRequestReporter to the IMqttCostReporter callback: each onMqttRequest passes the
 * request and its MQTTResponse straight to the wrapped reporter.
 */
package com.lc.lib.http.report;

import com.lc.lib.mqtt.bean.MQTTResponse;
import com.lc.lib.mqtt.listener.IMqttCostReporter;
import com.lc.stl.http.IRequest;

public class MqttRequestReport implements IMqttCostReporter {
    public final IRequestReporter requestReporter;

    public MqttRequestReport(IRequestReporter requestReporter) {
        this.requestReporter = requestReporter;
    }

    @Override
    public void onMqttRequest(IRequest request, MQTTResponse response) {
        // MQTTResponse is handed over as an IApiResponse; with a null reporter the call is
        // dropped.
        if (requestReporter != null)
            requestReporter.onRequest(request, response);
    }
}
