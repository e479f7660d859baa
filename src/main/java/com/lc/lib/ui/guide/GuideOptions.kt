/*
 * Holds the settings and callbacks for one guide sequence, read by GuideViewUtils; entries in
 * components are consumed from the front as each guide is shown.
 */
package com.lc.lib.ui.guide

import com.binioter.guideview.Component
import com.binioter.guideview.Guide

class GuideOptions {
    var highTargetCorner: Int = 0
    var highTargetPadding: Int = 0
    var outsideTouchable: Boolean = false
    var autoDismiss: Boolean = false
    var alpha: Int = 128
    var components: MutableList<GuideMapEntity> = arrayListOf()
    var showAction: (() -> Unit)? = null
    var dismissAction: (() -> Unit)? = null
    var knowAction: ((component: Component,guide: Guide) -> Unit)? = null
}
