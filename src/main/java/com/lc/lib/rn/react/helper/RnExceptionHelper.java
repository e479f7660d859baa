/*
 * Reports RN engine and app failures through one lazily created shared instance. postException
 * first checks for a configured error tracker and a non-null engine and app; if all are present,
 * it wraps the failure in an RNException, sends it to the tracker and logs it. It then passes the
 * raw exception to every non-null registered handler, whether or not the tracker step ran.
 * Handlers are added with register and removed with unRegister.
 */
package com.lc.lib.rn.react.helper;

import com.lc.lib.rn.Logs;
import com.lc.lib.rn.buried.IRNErrorTracker;
import com.lc.lib.rn.exception.RNException;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.unpack.ILCReactEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常上报管理器
 */
public class RnExceptionHelper {

    public static volatile RnExceptionHelper instance;
    public final List<IRnExceptionHandler> handlers = new ArrayList<>();

    /**
     * Double-checked locking on the volatile field keeps this to one instance even when the first
     * calls come from several threads.
     */
    public static RnExceptionHelper getInstance() {
        if (instance == null) {
            synchronized (RnExceptionHelper.class) {
                if (instance == null) {
                    instance = new RnExceptionHelper();
                }
            }
        }
        return instance;
    }

    public void postException(ILCReactEngine lcReactEngine, IRunnerRnApp runnerRnApp, @IRnExceptionHandler.ExceptionType int type, Exception exception, Object info) {
        IRNErrorTracker rnErrorTracker = RNConfigManager.getInstance().getRnErrorTracker();
        if (rnErrorTracker != null && lcReactEngine != null && runnerRnApp != null) {
            RNException rnException = new RNException(type, "", info, lcReactEngine.isMainEngine(), exception);
            rnErrorTracker.rnErrorReport(lcReactEngine, runnerRnApp, rnException);
            try {
                // A failure while building the log line, such as a null base bundle, is swallowed
                // so it cannot stop the handler loop below.
                Logs.rn.e("postException==> engineVersion=%s , runningApp= %s \n\texception=%s", lcReactEngine.getBaseBundle().getBaseVersion(), runnerRnApp, rnException.getRnErrorMsg());
            } catch (Exception e) {}
        }
        for (IRnExceptionHandler handler : handlers) {
            if (handler != null) {
                handler.onException(lcReactEngine, runnerRnApp, type, exception);
            }
        }
    }


    public void register(IRnExceptionHandler handler) {
        if (handler == null) {
            throw new NullPointerException("IRnExceptionHandler == null");
        }
        handlers.add(handler);
    }

    public void unRegister(IRnExceptionHandler handler) {
        handlers.remove(handler);
    }
}
