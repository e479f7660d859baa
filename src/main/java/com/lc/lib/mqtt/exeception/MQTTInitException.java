package com.lc.lib.mqtt.exeception;

/**
 * The MQTT client can't be set up with the given settings.
 */
public class MQTTInitException extends Exception {

    public MQTTInitException(String message) {
        super(message);
    }
}
