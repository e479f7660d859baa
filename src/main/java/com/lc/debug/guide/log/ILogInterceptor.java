/*
 * Filter handed a log string; it returns whether it intercepted it.
 */
package com.lc.debug.guide.log;

public interface ILogInterceptor {
    boolean doIntercept(String log);
}
