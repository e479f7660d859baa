/*
 * Holds one shared SharedPreferencesScheduler for the "iot_things" store, built when the interface
 * is first initialized.
 */
package com.lc.lib.iot.util;

import com.lc.btl.lf.sp.SharedPreferencesScheduler;
import com.lc.stl.helper.ContextHelper;

public interface IOTCacheWrapper {
    SharedPreferencesScheduler iotSp = SharedPreferencesScheduler.newInstance(ContextHelper.getAppContext(), "iot_things");
}
