/*
 * Stand-in for the support library's android.support.v4.content.ContextCompat, which the served SmartRefreshLayout 2.x
 * kernel (a support-library build) names (on a Gradle build Jetifier renames it to AndroidX). It hands on
 * to androidx.core.content.ContextCompat.
 */
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
