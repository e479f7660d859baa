/*
 * A single-method listener that AcNavigationCallback notifies when routing arrives.
 */
package com.lc.base.router.callback;

public interface INavigationCallback {
    void onArrival();
}
