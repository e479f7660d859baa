/*
 * Declares two shared LogScheduler channels, one for the rn container and one for rn dispatch.
 */
package com.lc.lib.rn;

import com.lc.stl.log.LogScheduler;

public interface Logs {
    // rn 容器相关打印
    LogScheduler rn = LogScheduler.instance("rn");

    // rn 分发
    LogScheduler callNative = LogScheduler.instance("rn-dispatch");

}
