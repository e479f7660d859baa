/*
 * Shares one logger with the tag "dispatch" for the dispatch classes.
 */
package com.lc.lib.dispatch;

import com.lc.stl.log.ILogger;
import com.lc.stl.log.LogScheduler;

public interface DispatchLog {
    ILogger instance = LogScheduler.instance("dispatch");
}
