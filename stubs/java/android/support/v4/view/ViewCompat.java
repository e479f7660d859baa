/*
 * Stand-in for the support library's android.support.v4.view.ViewCompat, which the served SmartRefreshLayout 2.x
 * kernel (a support-library build) names (on a Gradle build Jetifier renames it to AndroidX). It hands on to
 * androidx.core.view.ViewCompat.
 */
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
    protected ViewCompat() {
    }
}
