/*
 * Placeholder for the info-view contract: both show methods ignore all their arguments, and
 * getView returns null, so there is no view to attach.
 */
package com.lc.btl.lf.control.impl;

import android.view.View;

import com.lc.btl.lf.control.IControlShowInfoView;
import com.lc.stl.view.IBtn;

public class SimpleInfoView implements IControlShowInfoView {
    @Override
    public void showInfo(String title, String info, int infoType, IBtn... btns) {

    }

    @Override
    public void showToSetInfo(String hint, int infoType, IBtn... btns) {

    }

    @Override
    public View getView() {
        return null;
    }
}
