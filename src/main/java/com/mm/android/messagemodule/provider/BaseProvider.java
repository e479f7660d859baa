/*
 * Base for module service providers. It stores the context given to init and lazily creates one
 * RxThread per provider instance, which uninit releases.
 */
package com.mm.android.messagemodule.provider;

import android.content.Context;

import com.tellaza.base.utils.Logger;
import com.tellaza.rnmodule.IBaseProvider;
import com.mm.android.messagemodule.thread.IThread;
import com.mm.android.messagemodule.thread.RxThread;

/**
 * 模块服务通用
 */
public class BaseProvider implements IBaseProvider {
    public static final String TAG = "BaseProvider";

    protected Context mContext;
    public volatile RxThread rxThread;

    /**
     * Double-checked locking on the volatile field builds the RxThread at most once per instance.
     * The lock is the class object, so all providers share it.
     */
    public IThread getRxThread() {
        if (rxThread == null) {
            synchronized (BaseProvider.class) {
                if (rxThread == null) {
                    rxThread = new RxThread();
                }
            }
        }
        return rxThread;
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void uninit() {
        Logger.d(TAG, "unint");
        if (rxThread != null) {
            rxThread.uninit();
            // Clearing the field lets a later getRxThread call build a fresh RxThread.
            rxThread = null;
        }
    }
}
