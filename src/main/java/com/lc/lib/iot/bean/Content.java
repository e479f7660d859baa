/*
 * Serializable holder for an event name with its output data and property maps.
 */
package com.lc.lib.iot.bean;

import java.io.Serializable;
import java.util.Map;

public class Content implements Serializable {
    public String event;
    public Map<String, Object> outputData;
    public Map<String, Object> properties;
}
