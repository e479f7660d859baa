package com.lc.device.transform;

import com.lc.device.event.PropertiesEvent;

/**
 * Turns one changed property of a device event (by identifier) into what the app acts on.
 */
public interface IEventTransform {

    void doTransform(PropertiesEvent event, String identifier, Object value);
}
