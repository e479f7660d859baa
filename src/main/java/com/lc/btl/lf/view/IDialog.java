package com.lc.btl.lf.view;

/**
 * Dialog接口
 */
public interface IDialog {

    /**
     * 取消弹出框
     */
    void dismiss();

}
