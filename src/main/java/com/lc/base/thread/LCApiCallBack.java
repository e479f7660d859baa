/*
 * Extends ApiCallback so a failure with needToast set always ends in a toast: the result message
 * if there is one, otherwise a tip looked up by error code. With toasts turned off, the failure is
 * reported as handled.
 */
package com.lc.base.thread;

import android.text.TextUtils;

import com.lc.base.helper.ToastHelper;
import com.lc.biz.tip.api.BusinessErrorTip;
import com.lc.stl.control.IControl;
import com.lc.stl.http.IResult;

import java.io.IOException;

public class LCApiCallBack<T> extends ApiCallback<T> {

    public LCApiCallBack() {
    }

    public LCApiCallBack(IControl control) {
        super(control);
    }

    @Override
    public boolean onFailure(IResult result) {
        if (super.onFailure(result)) {
            return true;
        }
        if (result == null) {
            return false;
        }

        // With toasts off this returns true, unlike the false returned after showing a toast.
        if (!needToast) {
            return true;
        }

        if (TextUtils.isEmpty(result.msg())) {
            // An empty message falls back to the tip that BusinessErrorTip maps to the result
            // code.
            ToastHelper.makeToast(BusinessErrorTip.getErrorTipInt(result.code()));
        } else {
            ToastHelper.makeToast(result.msg());
        }
        return false;
    }

    @Override
    public void onSuccess(IResult<T> result) throws IOException {
        super.onSuccess(result);
    }
    @Deprecated
    public void setShowToast(boolean needToast) {
        this.needToast = needToast;
    }
}
