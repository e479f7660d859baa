/*
 * Frame layout that shows loading, empty, error and message states over its content by forwarding
 * its state calls to an LCAboveControl built on this view. The controller is created in onCreate,
 * so each forwarding method depends on onCreate having run first. setEmptyHint and setEmptyIcon
 * configure the empty state and return this for chaining.
 */
package com.lc.base.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.lc.base.ui.control.LCAboveControl;
import com.lc.btl.lf.control.IAboveView;
import com.lc.lib.ui.base.LfFrameLayout;
import com.lc.stl.control.ILoadingControl;
import com.lc.stl.control.IShowInfoControl;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.ITaskAction;
import com.lc.stl.view.IBtn;

public class LCAboveView extends LfFrameLayout implements IAboveView, IShowInfoControl, ILoadingControl
{
    /**
     * Controller that renders the overlay states; it stays null until onCreate assigns it.
     */
    public LCAboveControl control;

    public LCAboveView(Context context)
    {
        super(context);
    }

    public LCAboveView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LCAboveView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /*
     * @see com.lc.stl.control.ILoadingControl#dismissLoading()
     */
    @Override
    public void dismissLoading()
    {
        control.dismissLoading();
    }

    /**
     * 获取代理控制器
     */
    public LCAboveControl getControl()
    {
        return control;
    }

    /*
     * @see com.lc.lib.ui.base.LfFrameLayout#onCreate(android.content.Context, android.util.AttributeSet)
     */
    @Override
    public void onCreate(Context context, AttributeSet attrs)
    {
        super.onCreate(context, attrs);
        // Uses this view as the root ViewGroup; false is stored as the controller's cancelAble
        // flag.
        control = LCAboveControl.get(this, false);
    }

    public LCAboveView setEmptyHint(String hint)
    {
        // Stored on the controller for its empty state; returning this lets calls chain, as in
        // setEmptyHint(h).setEmptyIcon(r).
        control.setEmptyMsg(hint);
        return this;
    }

    public LCAboveView setEmptyIcon(@DrawableRes int drawableRes)
    {
        control.setEmptyRes(drawableRes);
        return this;
    }

    /**
     * 设置任务
     */
    @Override
    public void setTaskAction(ITaskAction task)
    {
        // The controller keeps the task for its loading and cancel handling.
        control.setTaskAction(task);
    }

    @Override
    public void showCancel()
    {
        // Forwarded as is; the controller decides what cancel UI, if any, to show.
        control.showCancel();
    }

    @Override
    public void showLoading()
    {
        control.showLoading();
    }

    /*
     * @see com.lc.stl.control.IShowInfoControl#showMessage(java.lang.String, java.lang.String,
     * com.lc.stl.view.IBtn)
     */
    @Override
    public void showMessage(String title, String msg, IBtn btn)
    {
        control.showMessage(title, msg, btn);
    }

    /*
     * @see com.lc.stl.control.IShowInfoControl#showNetworkError(java.lang.Throwable)
     */
    @Override
    public void showNetworkError(Throwable th)
    {
        control.showNetworkError(th);
    }

    /*
     * @see com.lc.stl.control.IShowInfoControl#showNoData()
     */
    @Override
    public void showNoData()
    {
        control.showNoData();
    }

    /*
     * @see com.lc.stl.control.IShowInfoControl#showOtherError(java.lang.String, java.lang.Object)
     */
    @Override
    public void showOtherError(String msg, Object obj)
    {
        control.showOtherError(msg, obj);
    }

    /*
     * @see com.lc.stl.control.IShowInfoControl#showRemoteError(com.lc.stl.http.IResult)
     */
    @Override
    public boolean showRemoteError(IResult result)
    {
        // Returns the controller's boolean unchanged.
        return control.showRemoteError(result);
    }
}
