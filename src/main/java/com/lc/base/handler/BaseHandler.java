package com.lc.base.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lc.biz.tip.api.BusinessAuthUtil;
import com.lc.biz.tip.api.HandleMessageCode;

/**
 * Handler of a business task's result on the main thread: what is HandleMessageCode (HMC_SUCCESS,
 * HMC_EXCEPTION with the error code in arg1). A failed login check (BusinessAuthUtil) goes to
 * authError first; every result then reaches handleBusiness.
 */
public abstract class BaseHandler extends Handler {

    public BaseHandler() {
        super(Looper.getMainLooper());
    }

    public BaseHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HandleMessageCode.HMC_EXCEPTION && BusinessAuthUtil.isAuthFailed(msg.arg1)) {
            authError(msg);
        }
        handleBusiness(msg);
    }

    public abstract void handleBusiness(Message msg);

    public void authError(Message msg) {
    }
}
