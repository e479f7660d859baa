/*
 * Kotlin extension wrappers that forward to GuideViewUtils; JvmName sets the Java class name to
 * GuideViewUtilsKt, and guideConfig never uses its Context receiver.
 */
@file:JvmName("GuideViewUtilsKt")

package com.lc.lib.ui.guide

import android.app.Activity
import android.content.Context
import com.binioter.guideview.Guide

fun Context.guideConfig(guideViewDsl: (GuideOptionsDsl) -> Unit): Lazy<GuideOptionsDsl> = GuideViewUtils.guideConfig(guideViewDsl)

fun Activity.showGuideViewList(guideOptionsDsl: GuideOptionsDsl): Guide? = GuideViewUtils.showGuideViewList(this,guideOptionsDsl)

fun Activity.showGuideViewList(guideOptionsDsl: (GuideOptionsDsl) -> Unit): Guide? = GuideViewUtils.showGuideViewList(this, guideOptionsDsl)
