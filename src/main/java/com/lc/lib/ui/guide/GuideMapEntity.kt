/*
 * Pairs a view to highlight with the component shown beside it.
 */
package com.lc.lib.ui.guide

import android.view.View
import com.binioter.guideview.Component

data class GuideMapEntity(val target:View, val component:Component)
