package com.tellaza.configtoolmodule.ipdevice;

import com.lc.stl.log.LogScheduler;

/**
 * Log channel of the IP device screens.
 */
public interface Logs {
    LogScheduler ipDevice = LogScheduler.instance("ipDevice");
}
