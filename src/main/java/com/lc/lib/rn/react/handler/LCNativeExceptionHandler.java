/*
 * Reports exceptions raised from React Native native modules through RnExceptionHelper as
 * TYPE_NATIVE_MODULE, tagged with the most recent activity. It first asks for the current RN page
 * via the "common/getCurRNPage" action. On success it releases the engine, and attaches the page's
 * app when the result is an IRunnerRnApp. If the action is not posted, it releases the engine and
 * reports at once without an app.
 */
package com.lc.lib.rn.react.handler;

import com.facebook.react.bridge.JSExceptionHandler;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.lib.rn.react.util.RNActivityHelper;

import java.lang.ref.WeakReference;

public class LCNativeExceptionHandler implements JSExceptionHandler {

    /**
     * Held weakly so the handler does not keep the engine alive; it may already be cleared when a
     * callback runs.
     */
    public WeakReference<ILCReactEngine> engineRef;
    public LCNativeExceptionHandler(ILCReactEngine engine) {
        engineRef = new WeakReference<>(engine);
    }
    @Override
    public void handleException(Exception e) {
        boolean posted = ActionHelper.doAction(RNActivityHelper.last(), "common/getCurRNPage", new Callback<Object>() {
            @Override
            public void onFail(String code, String msg) {
                // On failure the exception is reported but the engine is not released.
                RnExceptionHelper.getInstance().postException(engineRef.get(), null, IRnExceptionHandler.ExceptionType.TYPE_NATIVE_MODULE, e, RNActivityHelper.last());
            }

            @Override
            public void onSuccess(Object o) {
                ILCReactEngine engine = engineRef.get();
                if(engine != null) {
                    engine.release();
                }
                if (o instanceof IRunnerRnApp) {
                    RnExceptionHelper.getInstance().postException(engine, (IRunnerRnApp) o, IRnExceptionHandler.ExceptionType.TYPE_NATIVE_MODULE, e, RNActivityHelper.last());
                } else {
                    RnExceptionHelper.getInstance().postException(engine, null, IRnExceptionHandler.ExceptionType.TYPE_NATIVE_MODULE, e, RNActivityHelper.last());
                }

            }
        });
        if(!posted){
            ILCReactEngine engine = engineRef.get();
            if (engine != null) {
                engine.release();
            }
            RnExceptionHelper.getInstance().postException(engineRef.get(), null, IRnExceptionHandler.ExceptionType.TYPE_NATIVE_MODULE, e, RNActivityHelper.last());
        }

    }

}
