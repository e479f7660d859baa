/*
 * Contract for a page container whose root view UnifyViewManager.initView builds, then passes to
 * beforeViewBind, bindView and afterViewBind in that order.
 */
package com.lc.btl.lf.view;

import android.os.Bundle;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.lc.stl.mvp.IView;

/**
 * 不同外层容器的view需要实现的接口
 * Activity, Dialog, Fragment
 */
public interface IDefineView extends IView {

    int getRootLayoutId();

    ViewBinding getViewBinding();

    /**
     * 生成view后的实现功能
     */
    void bindView(View root);

    void beforeViewBind(View root);

    void afterViewBind(View root, Bundle savedInstanceState);

}
