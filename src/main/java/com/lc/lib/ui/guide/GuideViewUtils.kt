/*
 * Shows a queue of guides one after another. Each call takes the first entry off the options'
 * component list, builds and shows a Guide for it, and that Guide's dismiss callback calls back in
 * to show the next entry. The chain ends when the list is empty, and that call returns null.
 * Options are built by running the caller's DSL block against a fresh GuideOptions, either lazily
 * or at once.
 */
package com.lc.lib.ui.guide

import android.app.Activity
import com.binioter.guideview.Guide
import com.binioter.guideview.GuideBuilder
import kotlin.jvm.JvmStatic

object GuideViewUtils {

    private fun buildOptionsDsl(guideViewDsl: (GuideOptionsDsl) -> Unit): GuideOptionsDsl {
        val options = GuideOptions()
        // Config the guide options through DSL
        val dsl = GuideOptionsDsl(options)
        guideViewDsl(dsl)
        return dsl
    }

    @JvmStatic
    fun guideConfig(guideViewDsl: (GuideOptionsDsl) -> Unit): Lazy<GuideOptionsDsl> = lazy {
        buildOptionsDsl(guideViewDsl)
    }

    @JvmStatic
    fun showGuideViewList(activity: Activity, guideOptionsDsl: GuideOptionsDsl): Guide? {

        return if(guideOptionsDsl.options.components.isNotEmpty()){
            // Removing the entry mutates the shared list, so a finished chain leaves it empty, and
            // the same options cannot show the guides again unless the list is refilled.
            val pop = guideOptionsDsl.options.components.removeAt(0)
            val component = pop.component
            val view = pop.target
            val guide = GuideBuilder().setTargetView(view)
                .setHighTargetCorner(guideOptionsDsl.options.highTargetCorner)
                .setHighTargetPadding(guideOptionsDsl.options.highTargetPadding)
                .setOutsideTouchable(guideOptionsDsl.options.outsideTouchable)
                .setAutoDismiss(guideOptionsDsl.options.autoDismiss)
                .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown() {
                        guideOptionsDsl.options.showAction?.invoke()
                    }

                    override fun onDismiss() {
                        guideOptionsDsl.options.dismissAction?.invoke()
                        // Recursion drives the sequence: after the dismiss action, the next entry
                        // is shown, or nothing happens if the list is empty.
                        showGuideViewList(activity, guideOptionsDsl)
                    }
                })
                .setAlpha(guideOptionsDsl.options.alpha)
                .addComponent(component)
                .createGuide().apply {
                    // Runs before show, handing the caller the component and its Guide.
                    guideOptionsDsl.options.knowAction?.invoke(component,this)
                }

            guide.show(activity)

            return guide
        }else{
            null
        }
    }

    @JvmStatic
    fun showGuideViewList(activity: Activity,guideOptionsDsl: (GuideOptionsDsl) -> Unit): Guide?{
        return showGuideViewList(activity, resolveLazyDsl(guideConfig(guideOptionsDsl)))
    }

    private fun resolveLazyDsl(value: Lazy<GuideOptionsDsl>) = value.value

}
