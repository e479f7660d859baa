/*
 * Extension shortcuts that forward to LoadingHelper. Activity.dismissLoading ignores its receiver
 * and closes whichever dialog LoadingHelper currently tracks.
 */
@file:JvmName("LoadingHelperKt")

package com.lc.lib.ui.helper

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.RawRes
import com.lc.lib.ui.R

fun Activity.showLoading(dsl: LoadingDsl.() -> Unit = {}) {
    LoadingHelper.showLoading(this, dsl)
}

fun ViewGroup.showLoadingInParent(@RawRes jsonResId: Int = R.raw.loading) {
    LoadingHelper.showLoadingInParent(this, jsonResId)
}

fun Activity.dismissLoading() {
    LoadingHelper.dismissLoading()
}

fun ViewGroup.dismissLoadingInParent() {
    LoadingHelper.dismissLoadingInParent(this)
}
