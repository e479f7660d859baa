/*
 * Android StringDef that lets lint accept only the two media type constants wherever it is
 * applied. With SOURCE retention the compiler drops it, so it has no runtime effect.
 */
package com.lc.stl.http;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.LOCAL_VARIABLE;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.PARAMETER;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求内容类型
 */
@StringDef({ContentType.JSON, ContentType.FORM})
@Retention(RetentionPolicy.SOURCE)
@Target({FIELD, LOCAL_VARIABLE, METHOD, PARAMETER})
public @interface ContentType {
    String JSON = "application/json; charset=utf-8";
    String FORM = "application/x-www-form-urlencoded";
}
