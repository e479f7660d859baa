package com.lc.lib.ui.base;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Base popup window of the UI library.
 */
public abstract class LfPopupWindow extends PopupWindow {

    public LfPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
