/*
 * Holds the shared logger that the MQTT code writes through, obtained once from LogScheduler under
 * the name "mqtt".
 */
package com.lc.lib.mqtt.log;

import com.lc.stl.log.ILogger;
import com.lc.stl.log.LogScheduler;

public interface Logs {
    ILogger mqtt = LogScheduler.instance("mqtt");
}
