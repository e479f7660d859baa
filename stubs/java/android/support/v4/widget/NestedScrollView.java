/*
 * Stand-in for the support library's android.support.v4.widget.NestedScrollView, which the served SmartRefreshLayout 2.x
 * kernel (a support-library build) names (on a Gradle build Jetifier renames it to AndroidX). The kernel
 * tests views against it and flings it; it is the AndroidX view under the old name.
 */
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
