/*
 * Holds a few log channels as constants, each looked up by channel name from LogScheduler.
 */
package com.lc.base.log;

import com.lc.stl.log.LogScheduler;

public interface Logs {
    LogScheduler defaults = LogScheduler.instance("default");
    LogScheduler base = LogScheduler.instance("global-base");
    LogScheduler provider = LogScheduler.instance("BaseProvider");
}
