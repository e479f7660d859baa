/*
 * Sink for MQTT log text, with a separate method for errors.
 */
package com.lc.lib.mqtt.listener;

/**
 * @ClassName: 类名: IMQTTLogger
 */
public interface IMQTTLogger {

    void log(String content);

    void error(String content);
}
