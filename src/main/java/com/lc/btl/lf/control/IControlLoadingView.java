/*
 * Contract for a loading view: the View to attach and a setter for its message.
 */
package com.lc.btl.lf.control;

import android.view.View;

public interface IControlLoadingView {
     View getView();
     void setLoadingMsg(String msg);
}
