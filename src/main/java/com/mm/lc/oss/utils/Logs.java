package com.mm.lc.oss.utils;

import com.lc.stl.log.ILogger;
import com.lc.stl.log.LogScheduler;

public interface Logs {
    ILogger uploadFile = LogScheduler.instance("uploadFile");
}
