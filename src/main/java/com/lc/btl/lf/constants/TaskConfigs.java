/*
 * Holds one string constant, named as the MQTT request group name.
 */
package com.lc.btl.lf.constants;

public interface TaskConfigs {
     String MQTT_REQUEST_GROUP_NAME = "protocol_mqtt_request";
}
