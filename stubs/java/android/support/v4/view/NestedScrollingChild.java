/*
 * Stand-in for the support library's android.support.v4.view.NestedScrollingChild, which the served SmartRefreshLayout 2.x
 * kernel (a support-library build) names (on a Gradle build Jetifier renames it to AndroidX). The kernel
 * implements it or tests views against it; AndroidX views don't implement this name.
 */
package android.support.v4.view;

public interface NestedScrollingChild {
}
