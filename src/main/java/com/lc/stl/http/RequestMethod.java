package com.lc.stl.http;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.LOCAL_VARIABLE;
import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.PARAMETER;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求方法
 */
@IntDef({RequestMethod.Get, RequestMethod.Post})
@Retention(RetentionPolicy.SOURCE)
@Target({FIELD, LOCAL_VARIABLE, METHOD, PARAMETER})
public @interface RequestMethod {
    /**
     * Get请求
     */
    int Get = 1;
    /**
     * Post请求
     */
    int Post = 2;

}
