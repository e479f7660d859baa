/*
 * Stand-in for the support library's android.support.v4.view.ViewPager, which the served SmartRefreshLayout 2.x
 * kernel (a support-library build) names (on a Gradle build Jetifier renames it to AndroidX). The kernel tests
 * views against it; it is the AndroidX pager under the old name.
 */
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }
}
