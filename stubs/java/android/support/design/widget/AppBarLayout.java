/*
 * Stand-in for the support library's android.support.design.widget.AppBarLayout, which the served
 * SmartRefreshLayout 2.x kernel (a support-library build) follows inside a CoordinatorLayout (on a
 * Gradle build Jetifier renames it to AndroidX). It is the Material app bar under the old name, and
 * hands the kernel's offset listener on to it.
 */
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (layout, offset) -> listener.onOffsetChanged(AppBarLayout.this, offset));
    }
}
