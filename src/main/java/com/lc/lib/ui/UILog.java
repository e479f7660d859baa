/*
 * Shared log schedulers: one for general UI, one for the image slider.
 */
package com.lc.lib.ui;

import com.lc.stl.log.LogScheduler;

public interface UILog {
    LogScheduler instance = LogScheduler.instance("ui");
    LogScheduler imageSliderView = LogScheduler.instance("image-slider-view");
}
