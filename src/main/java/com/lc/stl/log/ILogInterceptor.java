/*
 * Decides, from a type name, whether a log is intercepted.
 */
package com.lc.stl.log;

public interface ILogInterceptor {

    boolean doIntercept(String typeName);
}
