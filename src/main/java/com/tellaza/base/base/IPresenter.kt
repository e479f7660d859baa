package com.tellaza.base.base

/**
 * A presenter that a screen attaches itself to while it is shown.
 */
interface IPresenter<in V : IBaseView?> {
    fun attachView(mRootView: V)

    fun detachView()
}
