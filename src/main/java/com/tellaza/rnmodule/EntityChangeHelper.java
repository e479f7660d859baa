package com.tellaza.rnmodule;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Turns a parsed response object (maps and lists) into typed entities through Gson.
 */
public class EntityChangeHelper {
    private static final Gson GSON = new Gson();

    public static Object convertEntity(Object source, Type type) {
        if (source == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(source), type);
    }
}
