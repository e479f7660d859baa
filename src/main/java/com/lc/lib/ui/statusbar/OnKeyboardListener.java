/*
 * Callback reporting whether the soft keyboard is showing, and its height.
 */
package com.lc.lib.ui.statusbar;

public interface OnKeyboardListener {
    //当键盘状态改变时调用
    void onKeyboardChange(boolean isShowing, int keyboardHeight);
}
