/*
 * Lets callers ask whether a view is currently active.
 */
package com.lc.stl.mvp;

public interface IView {
    boolean isViewActive();
}
