/*
 * Picks a JSON parser for each target type and wraps conversion calls. Types that look like Kotlin
 * classes go to a lazily created GsonParse, whether the Kotlin class is the type itself or sits
 * inside its generic arguments, wildcard upper bounds or array components. All other types, and
 * null, go to a lazily created FastJsonParse. A class counts as Kotlin if it carries
 * kotlin.Metadata, or if it declares both a copy method and a method whose name starts with
 * component. fromJson returns the content unchanged when the target is String.
 */
package com.lc.btl.lf.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lc.btl.parse.impl.FastJsonParse;
import com.lc.btl.parse.impl.GsonParse;
import com.lc.stl.parse.IParse;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

import kotlin.Metadata;

public final class JsonHelper {

    /**
     * Each parser is created on first need and then reused for every later call.
     */
    public static GsonParse gsonParse;
    public static FastJsonParse fastJsonParse;

    public static IParse getParse(Type type) {
        if (shouldUseGson(type)) {
            if (gsonParse == null) {
                gsonParse = new GsonParse();
            }
            return gsonParse;
        } else {
            if (fastJsonParse == null) {
                fastJsonParse = new FastJsonParse();
            }
            return fastJsonParse;
        }
    }

    /**
     * Recursion examples: a plain Class is decided by isKotlinClass alone; List<Foo> goes to Gson
     * if either List or Foo looks Kotlin; ? extends Foo checks Foo; Foo[] checks Foo.
     */
    public static boolean shouldUseGson(Type type) {
        if (type == null) {
            return false;
        }

        // Class implements AnnotatedElement, so every plain class is decided at this step.
        if (type instanceof AnnotatedElement) {
            return isKotlinClass((AnnotatedElement) type);
        }

        if (type instanceof ParameterizedType) {
            try {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                if (parameterizedType.getRawType() instanceof AnnotatedElement) {
                    if (isKotlinClass((AnnotatedElement) parameterizedType.getRawType())) {
                        return true;
                    }
                    try {
                        Type[] types = parameterizedType.getActualTypeArguments();
                        for (Type t : types) {
                            if (shouldUseGson(t)) {
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        // If reading the type arguments throws, the type is sent to Gson anyway.
                        return true;
                    }
                } else if (parameterizedType.getRawType() instanceof GenericArrayType) {
                    return shouldUseGson(((GenericArrayType) parameterizedType.getRawType()).getGenericComponentType());
                }
            } catch (Exception e) {
                //ignore
            }
        } else if (type instanceof WildcardType) {
            // Only upper bounds are checked. For ? super Foo the upper bound is Object, so the
            // result is false.
            Type[] types = ((WildcardType) type).getUpperBounds();
            for (Type t : types) {
                if (shouldUseGson(t)) {
                    return true;
                }
            }
        } else if (type instanceof GenericArrayType) {
            return shouldUseGson(((GenericArrayType) type).getGenericComponentType());
        }

        // Reached for unmatched types, for parameterized types whose raw type and arguments are
        // all non-Kotlin, and after an ignored exception in the parameterized branch.
        return false;
    }

    public static boolean isKotlinClass(AnnotatedElement type) {
        if (type == null) {
            return false;
        }
        // Kotlin-compiled classes carry the runtime-retained kotlin.Metadata annotation, so a
        // match settles the check at once.
        Annotation[] annotations = type.getAnnotations();
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().equals(Metadata.class)) {
                return true;
            }
        }
        if (type instanceof Class) {
            try {
                Class clz = (Class) type;
                Method[] methods = clz.getDeclaredMethods();
                boolean hasComponentN = false;
                boolean hasCopy = false;
                // Fallback test: the class needs a copy method and any method whose name starts
                // with component, found in either order. For example, component1 followed by copy
                // returns true when copy is reached. Exceptions from getDeclaredMethods are
                // ignored and give false.
                for (Method m : methods) {
                    if (m.getName().startsWith("component")) {
                        hasComponentN = true;
                    } else if (m.getName().equals("copy")) {
                        hasCopy = true;
                    }
                    if (hasComponentN && hasCopy) {
                        return true;
                    }
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return false;
    }

    /**
     * Exact match on the simple name String; StringBuilder or any other name that only starts with
     * String does not count.
     */
    public static boolean isStringType(String name) {
        return name.equals("String");
    }

    @Nullable
    public static <T> T fromJson(@NonNull String content, @NonNull Type type) {
        // name stays empty for non-Class types such as List<String>, so those always go to a
        // parser.
        String name = "";
        if (type instanceof Class) {
            name = ((Class) type).getSimpleName();
        }
        if (isStringType(name)) {
            // The raw content is returned unparsed, so a JSON string literal such as "abc" keeps
            // its quotes.
            return (T) content;
        }
        // The full Type is passed on, so the chosen parser sees generic arguments as well.
        return getParse(type).fromJson(content, type);
    }

    /**
     * Returns true when tip is null, when parseObject throws, or when parseObject yields null;
     * only text it reads as an object returns false.
     */
    public static boolean notJson(String tip) {
        if (tip == null) {
            return true;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(tip);
            return jsonObject == null;
        } catch (Exception e) {
            return true;
        }
    }

    public static String toJSONString(@NonNull Object obj) {
        // getParse(null) always selects FastJsonParse, so serialization never goes through Gson.
        return getParse(null).toJson(obj);
    }
}
