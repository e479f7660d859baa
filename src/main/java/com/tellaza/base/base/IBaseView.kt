package com.tellaza.base.base

/**
 * A screen that a presenter drives: it shows and hides the loading state of the requests it starts.
 */
interface IBaseView {
    fun showLoading(msg: String?) {}

    fun dismissLoading() {}
}
