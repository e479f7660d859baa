/*
 * Keeps two shared Gson instances built once: one writes null fields as JSON null and the other
 * leaves them out. toJson and getGson default to the null-writing one. Every fromJson overload
 * uses the null-writing instance, since the serializeNulls setting only affects output.
 */
package com.zenlenix.ipc.uitls;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.lang.reflect.Type;

public final class GsonUtils {

    public static final Gson nullSerializeGson = createGson(true);

    public static final Gson plainGson = createGson(false);

    public GsonUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Builds a new Gson on each call; the two static fields keep conversions from doing this every
     * time.
     */
    public static Gson createGson(boolean serializeNulls) {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        return builder.create();
    }

    public static Gson getGson() {
        return getGson(true);
    }

    public static Gson getGson(boolean serializeNulls) {
        return serializeNulls ? nullSerializeGson : plainGson;
    }

    /**
     * For an object whose route is null this writes "route":null, while toJson(object, false)
     * omits the field.
     */
    public static String toJson(Object object) {
        return toJson(object, true);
    }

    public static String toJson(Object object, boolean serializeNulls) {
        Gson gson = serializeNulls ? nullSerializeGson : plainGson;
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return nullSerializeGson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return nullSerializeGson.fromJson(json, clazz);
    }

    public static <T> T fromJson(Reader reader, Class<T> clazz) {
        return nullSerializeGson.fromJson(reader, clazz);
    }

    public static <T> T fromJson(Reader reader, Type type) {
        return nullSerializeGson.fromJson(reader, type);
    }
}
