/*
 * Lets an object report an integer code for its view type.
 */
package com.lc.btl.lf.view;

/**
 * 控制view的类型
 */
public interface IViewType {

    int getViewType();

}
