/*
 * Contract with a text getter and a click handler.
 */
package com.lc.stl.view;

public interface IBtn {
    String getText();
    void onClick();
}
