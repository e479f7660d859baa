/*
 * One shared registry from property identifier to the IEventTransform that handles it.
 */
package com.lc.device.helper;

import com.lc.device.transform.IEventTransform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The property transforms by property identifier.
 */
public class EventTransformHelper {
    private static final EventTransformHelper instance = new EventTransformHelper();
    private final Map<String, IEventTransform> transforms = new ConcurrentHashMap<>();

    public static EventTransformHelper getInstance() {
        return instance;
    }

    public IEventTransform getTransform(String identifier) {
        // Null when no transform is registered for the identifier. A null identifier throws,
        // because ConcurrentHashMap rejects null keys.
        return transforms.get(identifier);
    }
}
