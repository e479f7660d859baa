/*
 * Stand-in for the support library's android.support.design.widget.CoordinatorLayout, which the
 * served SmartRefreshLayout 2.x kernel (a support-library build) tests its parent against (on a
 * Gradle build Jetifier renames it to AndroidX). It is the AndroidX layout under the old name.
 */
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
