/*
 * Implements the info-display callbacks as no-ops and ignores the callback passed to its
 * constructor.
 */
package com.lc.lib.http.http;

import com.lc.btl.lf.thread.LfCallback;
import com.lc.stl.control.IShowInfoControl;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.ITaskAction;
import com.lc.stl.view.IBtn;

public class ShowInfoControlImpl implements IShowInfoControl {
    public ShowInfoControlImpl(LfCallback callback) {

    }

    @Override
    public void showNetworkError(Throwable ex) {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showCancel() {

    }

    @Override
    public void showMessage(String text, String title, IBtn btn) {

    }

    /**
     * Always returns false without looking at the result.
     */
    @Override
    public boolean showRemoteError(IResult result) {
        return false;
    }

    @Override
    public void showOtherError(String key, Object data) {

    }

    @Override
    public void setTaskAction(ITaskAction action) {

    }
}
