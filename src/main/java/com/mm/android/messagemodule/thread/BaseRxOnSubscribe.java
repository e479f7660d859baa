/*
 * Base for Rx sources whose work lives in doTask. subscribe runs doTask and passes any exception
 * to the emitter's onError, unless the subscriber has already disposed.
 */
package com.mm.android.messagemodule.thread;

import android.os.Handler;

import com.lc.stl.exception.BusinessException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public abstract class BaseRxOnSubscribe implements ObservableOnSubscribe {
    /**
     * Held weakly so a pending task does not keep the Handler alive; getHander returns null once
     * it is collected.
     */
    public WeakReference<Handler> handlerRef;

    public BaseRxOnSubscribe(Handler handler) {
        handlerRef = new WeakReference<>(handler);
    }

    public Handler getHander() {
        return handlerRef.get();
    }

    public abstract void doTask() throws BusinessException;

    @Override
    public void subscribe(ObservableEmitter e) {
        try {
            doTask();
        } catch (Exception ex) {
            if (!e.isDisposed()) {
                e.onError(ex);
            }
        }
    }
}
