/*
 * Contract for a view that can show a loading indicator and dismiss it again.
 */
package com.lc.stl.control;

/**
 * 显示加载
 *
 */
public interface ILoadingControl extends IControl{

    void showLoading();

    void dismissLoading();

}
