/*
 * Builds the error maps the storage module passes to JS callbacks; each map holds a message string
 * and, only when a key is given, that key.
 */
package com.lc.react.async.storage;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class LCAsyncStorageErrorUtil {


    public static WritableMap createMmkvError(@Nullable String key) {
        return createErrorMap(key, "MMKV Error");
    }

    /**
     * Every other factory here delegates to this one, and errorCode becomes the message field;
     * e.g. createInvalidKeyError("k") yields {message: "Invalid key", key: "k"}.
     */
    public static WritableMap createErrorMap(@Nullable String key, String errorCode) {
        WritableMap errorMap = Arguments.createMap();
        errorMap.putString("message", errorCode);
        if (key != null) {
            errorMap.putString("key", key);
        }
        return errorMap;
    }

    /**
     * @param key:<p>keyError会给出错提示</p>
     * @return
     */
    public static WritableMap createInvalidKeyError(@Nullable String key) {
        return createErrorMap(key, "Invalid key");
    }

    /**
     * @param key:<p>keyError会给出错提示</p>
     * @return
     */
    public static WritableMap createInvalidValueError(@Nullable String key) {
        return createErrorMap(key, "Invalid Value");
    }
}
