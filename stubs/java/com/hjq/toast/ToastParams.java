// Stand-in for the toast library's parameter holder (com.hjq.toast, not served by Maven Central):
// the text to show and an optional style that makes the toast's view.
package com.hjq.toast;

import com.hjq.toast.config.IToastStyle;

public class ToastParams {

    public CharSequence text;

    public IToastStyle<?> style;
}
