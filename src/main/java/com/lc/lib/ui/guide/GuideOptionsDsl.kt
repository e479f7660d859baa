/*
 * Fluent builder that writes each setting straight into the wrapped GuideOptions and returns
 * itself, so calls can be chained inside a guideConfig block. Nothing is validated or copied: the
 * last call for a setting wins, and the options object is shared with whoever holds it.
 */
package com.lc.lib.ui.guide

import com.binioter.guideview.Component
import com.binioter.guideview.Guide

class GuideOptionsDsl(val options: GuideOptions) {

    fun highTargetCorner(highTargetCorner: Int): GuideOptionsDsl {
        options.highTargetCorner = highTargetCorner
        return this
    }

    fun highTargetPadding(highTargetPadding: Int): GuideOptionsDsl {
        options.highTargetPadding = highTargetPadding
        return this
    }

    fun outsideTouchable(outsideTouchable: Boolean): GuideOptionsDsl {
        options.outsideTouchable = outsideTouchable
        return this
    }

    fun autoDismiss(autoDismiss: Boolean): GuideOptionsDsl {
        options.autoDismiss = autoDismiss
        return this
    }

    fun showAction(showAction: (() -> Unit)?): GuideOptionsDsl {
        options.showAction = showAction
        return this
    }

    fun dismissAction(dismissAction: (() -> Unit)?): GuideOptionsDsl {
        options.dismissAction = dismissAction
        return this
    }

    fun knowAction(knowAction: ((component: Component, guide: Guide) -> Unit)?): GuideOptionsDsl {
        options.knowAction = knowAction
        return this
    }

    /**
     * Passed unchanged to GuideBuilder.setAlpha; the default is 128.
     */
    fun alpha(alpha: Int): GuideOptionsDsl {
        options.alpha = alpha
        return this
    }

    /**
     * Stores the given list itself, so the caller's list empties as showGuideViewList removes
     * entries from it.
     */
    fun components(components: MutableList<GuideMapEntity>): GuideOptionsDsl {
        options.components = components
        return this
    }

}
