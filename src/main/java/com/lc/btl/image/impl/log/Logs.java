/*
 * Holds the shared LogScheduler tagged "image" for this package.
 */
package com.lc.btl.image.impl.log;

import com.lc.stl.log.LogScheduler;

public interface Logs {

    LogScheduler image = LogScheduler.instance("image");

}
