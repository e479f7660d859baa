/*
 * Callbacks that a view or presenter uses to report feedback to the user: network and remote
 * errors, empty data, other errors, messages with a button, and cancellation.
 */
package com.lc.stl.control;

import com.lc.stl.http.IResult;
import com.lc.stl.thread.ITaskAction;
import com.lc.stl.view.IBtn;

/**
 * 给View或Presenter提供调用的方法
 *
 */
public interface IShowInfoControl extends IControl {

    void setTaskAction(ITaskAction taskAction);

    void showNetworkError(Throwable e);// 网络错误

    boolean showRemoteError(IResult result);

    void showNoData();

    void showOtherError(String error, Object otherParam);

    void showMessage(String title, String msg, IBtn btn);

    void showCancel();

}
