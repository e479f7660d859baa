/*
 * Adds to BaseHandler's auth-error handling a logout broadcast whose code is the message's arg1,
 * sent after the base handling runs.
 */
package com.lc.base.handler;

import android.os.Looper;
import android.os.Message;

import com.lc.base.helper.SendBroadcastActionUtil;

@Deprecated
public abstract class LCBusinessHandler extends BaseHandler {

    public LCBusinessHandler()
    {
        super();
    }

    public LCBusinessHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public void authError(Message msg) {
        super.authError(msg);

        SendBroadcastActionUtil.sendLoginOutAction(msg.arg1);
    }
}
