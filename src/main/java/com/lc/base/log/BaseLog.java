/*
 * Exposes named log channels as interface constants, each fetched by name from LogScheduler when
 * the interface is initialized; handler is typed only as ILogger.
 */
package com.lc.base.log;

import com.lc.stl.log.ILogger;
import com.lc.stl.log.LogScheduler;

public interface BaseLog {
    LogScheduler base = LogScheduler.instance("global-base");
    LogScheduler defaults = LogScheduler.instance("default");
    LogScheduler server = LogScheduler.instance("server");
    LogScheduler push = LogScheduler.instance("push");
    LogScheduler h5 = LogScheduler.instance("h5");

    ILogger handler = LogScheduler.instance("BaseHandler");

}
