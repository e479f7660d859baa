/*
 * Shared LogScheduler named "iot-thing", used for thing-model lookup errors.
 */
package com.lc.lib.iot;

import com.lc.stl.log.LogScheduler;

public interface Logs {
    LogScheduler iotThing = LogScheduler.instance("iot-thing");
}
