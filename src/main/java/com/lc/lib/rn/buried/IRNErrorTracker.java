/*
 * Receives a runtime RN exception together with the engine and app it came from, so that it can be
 * reported.
 */
package com.lc.lib.rn.buried;

import com.lc.lib.rn.exception.RNException;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.unpack.ILCReactEngine;

/**
 * @decs: RN APP内部异常相关的埋点
 */

public interface IRNErrorTracker {
    void rnErrorReport(ILCReactEngine engine, IRunnerRnApp app, RNException e);
}
