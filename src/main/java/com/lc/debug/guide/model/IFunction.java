package com.lc.debug.guide.model;

import android.view.View;

import com.lc.debug.guide.listener.InvokeListener;

/**
 * 调试菜单：函数映射
 */
public interface IFunction {
    /**
     * 名称
     *
     * @return string
     */
    String getTitle();

    /**
     *
     * @return 配置值：动态
     */
    String getValue();

    /**
     * 协议
     *
     * @return string
     */
    String getAction();

    /**
     * 跳转
     *
     * @return OnClickListener
     */
    View.OnClickListener getListener();

    /**
     * 协议
     *
     * @return InvokeListener
     */
    InvokeListener getInvokeListener();
}
