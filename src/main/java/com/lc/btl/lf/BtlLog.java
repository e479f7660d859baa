/*
 * Shared LogScheduler instances, one per subsystem tag; interface fields are implicitly public
 * static final, so each is created once when the interface initializes.
 */
package com.lc.btl.lf;

import com.lc.stl.log.LogScheduler;

public interface BtlLog {
    LogScheduler network = LogScheduler.instance("network");
    LogScheduler task = LogScheduler.instance("task");
    LogScheduler img = LogScheduler.instance("img");
    LogScheduler util = LogScheduler.instance("util");
    LogScheduler lfCb = LogScheduler.instance("LfCallback");
    LogScheduler parse = LogScheduler.instance("parse");
    LogScheduler framework = LogScheduler.instance("framework");
}
