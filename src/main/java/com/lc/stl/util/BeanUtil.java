package com.lc.stl.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Bean conversions.
 */
public final class BeanUtil {

    /**
     * A map's entries (keys as strings) or a bean's properties as a new map; empty for null.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> toMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        Object source = bean instanceof Map ? bean : JSON.toJSON(bean);
        if (source instanceof Map) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) source).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return map;
    }

    /**
     * The first type argument of the nearest generic superclass, e.g. Foo for an anonymous
     * subclass of Callback&lt;Foo&gt;; Object when there is none.
     */
    public static Type getSuperClassParam(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
