/*
 * Converts objects to JSON text and back, using either a runtime Type or a Class.
 */
package com.lc.stl.parse;

import java.lang.reflect.Type;

public interface IParse {
    String toJson(Object src);

    <T> T fromJson(String json, Type typeOfT);

    <T> T fromJson(String json, Class<T> clazz);
}
