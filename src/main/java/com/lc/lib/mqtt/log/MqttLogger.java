/*
 * Sends MQTT log and error messages to an external IMQTTLogger, posted to the main thread, when
 * one is set. Otherwise it writes them to the shared Logs.mqtt logger, first splitting long text.
 */
package com.lc.lib.mqtt.log;

import com.lc.lib.mqtt.listener.IMQTTLogger;
import com.lc.stl.util.ThreadUtil;

public class MqttLogger implements IMQTTLogger {
    public IMQTTLogger logger;

    @Override
    public void error(String message) {
        // The logger is copied into a local so the lambda, which runs later on the main thread,
        // uses the logger present at this moment.
        IMQTTLogger current = logger;
        if (current != null) {
            ThreadUtil.postMain(() -> current.error(message));
        } else {
            // Messages over 2000 characters are halved recursively: 4500 becomes 2250 + 2250, then
            // each becomes 1125 + 1125, giving four calls in text order. A null message goes
            // straight to Logs.mqtt.
            if(message != null && message.length() > 2000) {
                error(message.substring(0, message.length() / 2 ));
                error(message.substring( message.length() / 2));
            }else{
                Logs.mqtt.e(message);
            }
        }
    }

    @Override
    public void log(String message) {
        if (logger != null) {
            // The lambda reads the field itself when it runs on the main thread, not a copy taken
            // here.
            ThreadUtil.postMain(() -> logger.log(message));
        } else {
            if(message != null && message.length() > 2000) {
                log(message.substring(0, message.length() / 2 ));
                log(message.substring( message.length() / 2));
            }else{
                Logs.mqtt.i(message);
            }
        }
    }

    public void setLogger(IMQTTLogger logger) {
        this.logger = logger;
    }
}
