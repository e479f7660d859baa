package com.lc.stl;

import com.lc.stl.log.LogScheduler;

/**
 * Loggers of the base library, one per area. Interface fields are static final, so each is created
 * once and shared.
 */
public interface StlLog {
    LogScheduler framework = LogScheduler.instance("framework");
    LogScheduler network = LogScheduler.instance("network");
    LogScheduler img = LogScheduler.instance("img");
    LogScheduler task = LogScheduler.instance("task");
    LogScheduler util = LogScheduler.instance("util");
}
