/*
 * Callback for RN failures, given the engine, the running app, an ExceptionType code and the
 * exception; RnExceptionHelper calls it on each registered handler.
 */
package com.lc.lib.rn.react.listener;

import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.unpack.ILCReactEngine;

public interface IRnExceptionHandler {

    @interface ExceptionType {
        int TYPE_INIT_ENGINE = 9;
        int TYPE_CREATE_CONTEXT = 16;
        int TYPE_LOAD_SCRIPT = 17;
        int TYPE_NATIVE_MODULE = 18;
        int TYPE_JS = 19;
        int TYPE_RUN_APP = 20;
        int TYPE_REFRESH_RUN_APP = 21;
        int TYPE_SYNC_AND_LOAD = 22;
    }

    void onException(ILCReactEngine rnEngine, IRunnerRnApp runnableApp, @ExceptionType int type, Exception exception);

}
