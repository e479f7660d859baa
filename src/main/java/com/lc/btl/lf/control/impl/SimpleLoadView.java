/*
 * Placeholder loading view: setLoadingMsg discards its message and getView returns null.
 */
package com.lc.btl.lf.control.impl;

import android.view.View;

import com.lc.btl.lf.control.IControlLoadingView;

public class SimpleLoadView implements IControlLoadingView {
    @Override
    public void setLoadingMsg(String msg) {

    }

    @Override
    public View getView() {
        return null;
    }
}
