// Stand-in for the toast library's style interface (com.hjq.toast, not served by Maven Central):
// only the members that the project's CustomImgToastStyle implements.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {

    V createView(Context context);

    int getGravity();

    int getXOffset();

    int getYOffset();

    float getHorizontalMargin();

    float getVerticalMargin();
}
