/*
 * Records wall-clock times for the start and end of base bundle loading. Call trackBaseBundleStart
 * before trackBaseBundleEnd so that the two getters describe one load.
 */
package com.lc.lib.rn.buried;

public class RNEngineTracker implements IEngineTracker {
    /**
     * 基线bundle开始加载和结束加载时间
     */
    public long baseBundleStart = 0, baseBundleEnd = 0;

    @Override
    public long getBaseBundleEnd() {
        return baseBundleEnd;
    }

    @Override
    public long getBaseBundleStart() {
        return baseBundleStart;
    }

    public void trackBaseBundleEnd() {
        // Uses System.currentTimeMillis, so the interval can be skewed if the device clock changes
        // between the two calls.
        baseBundleEnd = System.currentTimeMillis();
    }

    public void trackBaseBundleStart() {
        baseBundleStart = System.currentTimeMillis();
    }
}
