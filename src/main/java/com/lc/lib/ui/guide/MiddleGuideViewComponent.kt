/*
 * Builds the popup bubble for a guide step that points at a target view, and picks which side of
 * the target it sits on. getView compares the target's vertical centre with half the screen
 * height, sets flag, and chooses the matching background. getAnchor and getYOffset read flag,
 * which only getView sets. Until getView runs, flag is 0, so they return the top anchor and -10.
 * The bubble is then widened to two thirds of the screen width.
 */
package com.lc.lib.ui.guide

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.binioter.guideview.Component
import com.lc.lib.ui.R

class MiddleGuideViewComponent(private val target: View, private val guideInfo: String, private val confirmText: String = "") : Component {

    /**
     * Starts at 0. getAnchor and getYOffset treat every value other than 5 the same way as 6.
     */
    var flag = 0 //5：目标在屏幕上半部分，6：目标在屏幕下半部分

    private var knowClickListener: (() -> Unit)? = null

    private var parentLayout: ViewGroup? = null

    fun setKnowClickListener(listener: (() -> Unit)?) {
        knowClickListener = listener
    }

    /**
     * Divides by the display density and rounds half up. For example, 30 at density 3.0 gives (10
     * + 0.5).toInt() = 10. With the 0f that getXOffset passes, the result is always 0.
     */
    private fun dpToPx(context: Context, pxValue: Float): Int {
        val density = context.resources.displayMetrics.density
        return (pxValue / density + 0.5f).toInt()
    }

    /**
     * Flag 5 (target in upper half) yields ANCHOR_BOTTOM, anything else yields ANCHOR_TOP.
     */
    override fun getAnchor() = if(flag == 5){ Component.ANCHOR_BOTTOM } else Component.ANCHOR_TOP

    override fun getFitPosition() = Component.FIT_END

    override fun getXOffset() = dpToPx(target.context, 0f)

    /**
     * Uses the same flag split as getAnchor: 10 for flag 5, -10 otherwise.
     */
    override fun getYOffset() = if(flag == 5){ 10 } else -10

    override fun getView(inflater: LayoutInflater): View {
        val width: Int = target.width
        val height: Int = target.height

        // Half the height is added to the top edge, which gives the target's vertical centre on
        // screen. For example, a top of 900, a height of 200 and a screen height of 2000 give
        // 1000, which is not below 1000, so flag becomes 6.
        val targetHeight = height / 2
        val outLocation = IntArray(2)
        target.getLocationOnScreen(outLocation)

        val screenHeight: Int = Resources.getSystem().getDisplayMetrics().heightPixels

        val screenWidth: Int = Resources.getSystem().getDisplayMetrics().widthPixels

        val layout = inflater.inflate(R.layout.common_known_middle_guide_view_layout, null)

        parentLayout = layout.findViewById<ViewGroup>(R.id.cl_parent)

        val button = layout.findViewById<TextView>(R.id.btn_known)

        val textView = layout.findViewById<TextView>(R.id.tv_guide)
        if (outLocation[1] + targetHeight < screenHeight / 2){ //上面
            flag = 5
            parentLayout?.setBackgroundResource(R.drawable.common_popup_guide_middle)
        } else { //下面
            flag = 6
            parentLayout?.setBackgroundResource(R.drawable.common_popup_guide_middle_down)
        }

        // Deferred with post because a view inflated with a null parent has no layout params until
        // it is added. Reassigning the params makes the new width take effect; for example, a 1080
        // px screen gives 720.
        parentLayout?.post {
            parentLayout?.layoutParams?.width = 2*screenWidth/3
            parentLayout?.layoutParams = parentLayout?.layoutParams
        }

        button.setOnClickListener {
            knowClickListener?.invoke()
        }
        textView.text = guideInfo
        // An empty confirmText keeps the button text the layout defines.
        if (confirmText.isNotEmpty()){
            button.text = confirmText
        }
        return layout
    }
}
