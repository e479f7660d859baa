/*
 * Routes a properties event's values to per-key transforms. The ref-keyed properties are first
 * converted to id-keyed ones, then each key's registered transform receives the event, the key and
 * the value.
 */
package com.lc.device.transform;

import com.lc.device.event.PropertiesEvent;
import com.lc.device.helper.EventTransformHelper;
import com.lc.lib.iot.IOTIdentifyManager;

import java.util.Map;
import java.util.Set;

public class DevicePropertiesTransformHandler {


    private static volatile DevicePropertiesTransformHandler handler;


    /**
     * Double-checked locking on a volatile field creates one shared handler lazily.
     */
    public static DevicePropertiesTransformHandler getInstance() {
        if (handler == null) {
            synchronized (DevicePropertiesTransformHandler.class) {
                if (handler == null) {
                    handler = new DevicePropertiesTransformHandler();
                }
            }
        }
        return handler;
    }

    public void doHandler(PropertiesEvent event) {
        // The conversion passes the event's pid, device id and content properties to
        // IOTIdentifyManager; a null result skips every transform.
        Map<String, Object> idProperties = IOTIdentifyManager.getInstance().refProps2idProps(event.pid, event.getDeviceId(), event.content.properties);
        if (idProperties != null) {
            for (String key : idProperties.keySet()) {
                IEventTransform transform = EventTransformHelper.getInstance().getTransform(key);
                if (transform != null) {
                    transform.doTransform(event, key, idProperties.get(key));
                }
            }

        }
    }
}
