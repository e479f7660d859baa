package com.lc.btl.lf.view;

/**
 * 标题栏抽象视图
 */
public interface ITitleView {

    /**
     * 设置标题 (resId)
     */
    void setTitle(int titleId);

    /**
     * 设置标题
     *
     * @param title CharSequence
     */
    void setTitle(CharSequence title);

}
