package com.lc.lib.dispatch.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * The first type argument that clazz or the nearest of its superclasses gives its own
     * superclass, e.g. Foo for a class extending BaseProtocolInstance&lt;Foo&gt;; Object when
     * every superclass is raw.
     */
    public static Type getSuperClassParam(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
        }
        return Object.class;
    }
}
