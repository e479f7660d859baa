package com.tellaza.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.lib.ui.widget.ClearEditText;

/**
 * The sign-in and dialog input field: an edit text with a clear button.
 */
public class ClearInputEditText extends ClearEditText {

    public ClearInputEditText(Context context) {
        super(context);
    }

    public ClearInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
