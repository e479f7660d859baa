/*
 * Base for router-provided services: init keeps the context, getRxThread creates one RxThread on
 * first use, and unInit releases it.
 */
package com.lc.base.provider;

import android.content.Context;

import com.lc.base.log.Logs;
import com.lc.base.thread.IThread;
import com.lc.base.thread.RxThread;

public class BaseProvider implements IBaseProvider {
    public static final String TAG = "BaseProvider";

    protected Context mContext;

    public volatile RxThread rxThread;

    public IThread<?> getRxThread() {
        if (rxThread == null) {
            // Locks on the class, so creation is serialized across every BaseProvider instance.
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
    public void unInit() {
        Logs.provider.d("unInit");
        if (rxThread != null) {
            rxThread.unInit();
            // Clearing the field lets a later getRxThread build a new instance after teardown.
            rxThread = null;
        }
    }
}
