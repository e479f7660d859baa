/*
 * View contract for the MVP layer that joins IMvpView and ILoadingControl with the calls a
 * presenter drives on a screen: toasts, loading with or without text, event receipt, context
 * access, finish and unInit.
 */
package com.lc.base.mvp;

import android.content.Context;

import androidx.annotation.StringRes;

import com.lc.btl.lf.event.BaseEvent;
import com.lc.stl.control.ILoadingControl;
import com.lc.stl.mvp.IMvpView;

public interface IBaseView extends IMvpView,ILoadingControl {
    /**
     * 初始化presenter
     */
    void initPresenter();

    /**
     * 显示Toast
     */
    void showToast(String msg);

    /**
     * 显示加载进度条
     */
    @Override
    void showLoading();

    /**
     * 显示带提示文字的加载进度条
     */
    void showLoading(String msg);
    /**
     * 隐藏加载进度条
     */
    @Override
    void dismissLoading();

    Context getContext();

    /**
     * 接收事件消息
     */
    void onMessageEvent(BaseEvent event);

    /**
     * Overload taking a string resource ID instead of ready text.
     */
    void showToast(@StringRes int resource);

    void finish();

    void unInit();

}
