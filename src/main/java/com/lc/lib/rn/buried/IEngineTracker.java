/*
 * Exposes when base bundle loading started and ended for an engine.
 */
package com.lc.lib.rn.buried;

/**
 * @decs: RN容器级别相关的埋点
 */

public interface IEngineTracker {

    long getBaseBundleEnd();

    long getBaseBundleStart();
}
