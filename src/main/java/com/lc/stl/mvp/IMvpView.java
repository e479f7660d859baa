/*
 * A view that exposes the MvpConnector holding its presenters.
 */
package com.lc.stl.mvp;

public interface IMvpView extends IView {
    MvpConnector getMvpConnector();
}
