/*
 * Contract for an info view: its View, an info screen with title, description, icon and buttons,
 * and a variant without a description.
 */
package com.lc.btl.lf.control;

import android.view.View;

import com.lc.stl.view.IBtn;

public interface IControlShowInfoView {
     View getView();
     void showInfo(String title, String des,int res, IBtn... btns);

     void showToSetInfo(String title, int res, IBtn... btns);
}
