/*
 * Holds two shared loggers, created once when the interface is initialized and looked up by the
 * names "network-rest" and "ua".
 */
package com.lc.lib.http.log;

import com.lc.stl.log.ILogger;
import com.lc.stl.log.LogScheduler;

public interface Logs {
    ILogger network = LogScheduler.instance("network-rest");
    ILogger ua = LogScheduler.instance("ua");

}
