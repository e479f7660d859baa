/*
 * Hook that UnifyViewManager.initView calls once a root view exists, before binding.
 */
package com.lc.btl.lf.view;

import android.content.Context;
import android.view.View;

/**
 * 页面加载的监听器
 */
public interface OnViewLoadedListener {

    void onViewLoad(Context context, View view);
}
