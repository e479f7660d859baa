/*
 * Holds its view through a weak reference so a pending message does not keep the view alive.
 */
package com.lc.base.handler;

import android.os.Message;

import com.lc.base.mvp.IBaseView;

import java.lang.ref.WeakReference;

@Deprecated
public abstract class DHBaseHandler <T extends IBaseView>  extends LCBusinessHandler {

    public WeakReference<T> viewRef;

    public DHBaseHandler(WeakReference<T> viewRef)
    {
        this.viewRef = viewRef;
    }

    public DHBaseHandler(T view)
    {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleBusiness(Message msg) {
        // Messages for a collected or inactive view are dropped, and neither callback runs;
        // otherwise onCompleted always runs before handleBusinessFinally.
        if(viewRef==null || viewRef.get()==null || !viewRef.get().isViewActive())
        {
            return;
        }
        onCompleted();
        handleBusinessFinally(msg);
    }

    public abstract void handleBusinessFinally(Message msg);

    public abstract void onStart();

    public abstract void onCompleted();
}
