/*
 * Overlay controller that, once its class is loaded, sets the info and loading view classes used
 * by LfAboveControl. It builds instances through get with a cancel flag and shows toasts through
 * ToastHelper.
 */
package com.lc.base.ui.control;

import android.view.ViewGroup;

import com.lc.base.helper.ToastHelper;
import com.lc.btl.lf.control.LfAboveControl;
import com.lc.lib.ui.control.InfoView;
import com.lc.lib.ui.control.LoadingView;

/**
 * 基本显示控制
 */
public class LCAboveControl extends LfAboveControl
{

    /**
     * 设置提示视图与加载视图的类
     */
    static
    {
       // Runs once when this class initializes, setting the classes on LfAboveControl itself, so
       // they apply before any instance is made.
       LfAboveControl.setInfoViewClass(InfoView.class);
       LfAboveControl.setLoadingViewClass(LoadingView.class);
    }

    public LCAboveControl()
    {
    }

    /**
     * Construct @LCAboveControl
     *
     * @param viewGroup       根布局
     * @param isforDefineView 传给父类的标志
     */
    public LCAboveControl(ViewGroup viewGroup, boolean isforDefineView)
    {
        super(viewGroup, isforDefineView);
    }

    static public LCAboveControl get(ViewGroup viewGroup, boolean cancelAble)
    {
        LCAboveControl control = new LCAboveControl(viewGroup, false);
        control.cancelAble = cancelAble;
        return control;

    }

    @Override
    public void toastMsg(String msg)
    {
       ToastHelper.makeToast(msg);
    }
}
