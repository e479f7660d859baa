/*
 * Controls shake detection through a paired start and stop call.
 */
package com.lc.debug.guide.provider;

/**
 * 摇一摇
 */
public interface IShakeHelper {
    void start();

    void stop();
}
