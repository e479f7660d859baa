/*
 * Builds a guide bubble for a highlighted target view. getView inflates the bubble layout and
 * compares the target's center with the screen center to pick one of four quadrant layouts,
 * recording the choice in flag. The Component getters then read flag to choose the anchor side,
 * the alignment and the arrow offsets. Before getView runs, flag is 0 and every getter takes its
 * else branch. Each quadrant layout posts a width correction that runs after layout and keeps the
 * bubble 15dp clear of the screen edge, and the confirm button forwards taps to the listener set
 * through setKnowClickListener.
 */
package com.lc.lib.ui.guide

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.binioter.guideview.Component
import com.lc.lib.ui.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CommonViewComponent(private val target: View, private val guideInfo: String,private val confirmText:String="") : Component {

    /**
     *flag = 1 中间矩形框左上角在高亮区域左上角，那么右上角和左下角必须在高亮区域内（水平方向利于摆放）
     *        （在设置布局时调用到了 dpToPx(15) 15是右侧移动宽度的一半）
     *        （该方法是为了 计算中间矩形框左下角中心点 那么它就和高亮区域的中心Y是同一个坐标）
     *        （offsetY 是 计算高亮组件高度的一半，加上中间矩形框1/2高度 等于高亮区域边框底部 所以左侧矩形框箭头位置需要下移高亮区域高度的一半即offsetY+10） //10是增加下移的距离
     *flag = 2 中间矩形框左下角在高亮区域右上角，因此右下角和左上角必须在高亮区域内（水平方向利于摆放）
     *        （在设置布局时调用到了 dpToPx(15) 15是左侧移动宽度的一半）
     *        （该方法是为了 计算中间矩形框左下角中心点 那么X坐标是同一坐标，Y坐标是和高亮区域的中心点进行计算）      
     *        （offsetY 是 计算高亮组件高度的一半，减去中间矩形框1/2的高度 等于高亮区域边框底部 所以左侧矩形框箭头位置需要下移高亮区域高度的一半即offsetY+10） //10是增加下移的距离
     *flag = 3 中间矩形框右上角在高亮区域的左下角，因此右下角和左上角必须在高亮区域内（水平方向利于摆放）
     *        （在设置布局时调用到了 dpToPx(15) 15是左侧移动宽度的一半）
     *        （该方法是为了 计算中间矩形框右上角角中心点 那么它就和高亮区域的中心X是同一个坐标）
     *        （offsetX 是 计算高亮组件宽度的一半，减去中间矩形框1/2宽度 等于高亮区域边框右侧 所以上面矩形框箭头位置需要左移高亮区域高度的一半即offsetX+10） //10是增加左移的距离
     *flag = 4 中间矩形框右下角在高亮区域的左上角，因此右上角和左下角必须在高亮区域内（水平方向利于摆放）
     *        （在设置布局时调用到了 dpToPx(15) 15是左侧移动宽度的一半）
     *        （该方法是为了 计算中间矩形框右下角中心点 那么它就和高亮区域的中心X是同一个坐标）
     *        （offsetX 是 计算高亮组件宽度的一半，加上中间矩形框1/2宽度 等于高亮区域边框左侧 所以上面矩形框箭头位置需要右移高亮区域高度的一半即offsetX+10） //10是增加右移的距离
     */
    var flag = 0

    /**
     * Called when the confirm button is tapped; while it is null, taps are only reported to
     * analytics.
     */
    private var knowClickListener: (() -> Unit)? = null

    fun setKnowClickListener(listener: (() -> Unit)?) {
        this.knowClickListener = listener
    }

    /**
     * Root of the bubble layout whose background drawable marks the quadrant; it is assigned in
     * getView before any layout method reads it.
     */
    private var container :ViewGroup?=null

    override fun getView(inflater: LayoutInflater): View {
        // Adding these halves to the on-screen location gives the target's center, which the
        // quadrant tests below compare with the screen center.
        val offsetY = target.height / 2 // target高度的一半
        val offsetX = target.width / 2 // target宽度的一半
        val location = IntArray(2)
        target.getLocationOnScreen(location)
        // Screen size comes from the system resources rather than from the target's context.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        var view = inflater.inflate(R.layout.common_known_guide_view_layout, null)
        val btnText = view.findViewById<TextView>(R.id.btn_known)
        val tvInfo = view.findViewById<TextView>(R.id.tv_guide)
        container=view.findViewById<ViewGroup>(R.id.cl_parent)

        /**
         * flag = 1 中间矩形框左上角在高亮区域左上角，那么右上角和左下角必须在高亮区域内（水平方向利于摆放）
         */
        if (location[0] + offsetX < screenWidth / 2 && location[1] + offsetY < screenHeight / 2) {
            // Example: on a 1080x2340 screen, a 200x100 target at (100, 200) has its center at
            // (200, 250), left of 540 and above 1170, so this top-left branch runs; the four tests
            // cover every combination, so exactly one branch always runs.
            layoutTopLeft(view,screenWidth)
        }

        /**
         * flag = 2 中间矩形框左下角在高亮区域右上角，因此右下角和左上角必须在高亮区域内（水平方向利于摆放）
         */
        else if (location[0] + offsetX >= screenWidth / 2 && location[1] + offsetY < screenHeight / 2) {
            layoutTopRight(view)
        }

        /**
         * flag = 3 中间矩形框右上角在高亮区域的左下角，因此右下角和左上角必须在高亮区域内（水平方向利于摆放）
         */
        else if (location[0] + offsetX < screenWidth / 2 && location[1] + offsetY >= screenHeight / 2) {
            layoutBottomLeft(view,screenWidth)
        }
        /**
         * flag = 4 中间矩形框右下角在高亮区域的左上角，因此右上角和左下角必须在高亮区域内（水平方向利于摆放）
         */
        else if (location[0] + offsetX >= screenWidth / 2 && location[1] + offsetY >= screenHeight / 2) {
            layoutBottomRight(view)
        }

        // Invokes the caller's listener first, then reports the click to Sensors Data analytics.
        btnText.setOnClickListener {
            knowClickListener?.invoke()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
        // An empty confirmText keeps whatever text the layout gives the button.
        if(confirmText.isNotEmpty()){
            btnText.text = confirmText
        }
        tvInfo.text = guideInfo
        // 设置不同的对齐方式
        tvInfo.post {
            // lineCount is only valid once the text has been laid out, hence the post; single-line
            // text is centered and wrapped text is left-aligned.
            if (tvInfo.lineCount == 1) {
                tvInfo.gravity = Gravity.CENTER
            } else {
                tvInfo.gravity = Gravity.LEFT
            }
        }
        return view
    }

    /**
     * Target in the bottom-right quadrant: sets flag 4 and that corner's background. After layout,
     * if the bubble's left edge is closer than 15dp to the window's left side, the width shrinks
     * by the overshoot; with dpToPx(15)=45, a left x of 20 and a width of 500, the new width is
     * 500+20-45 = 475.
     */
    private fun layoutBottomRight(view: View) {
        container?.setBackgroundResource(R.drawable.common_img_guidebox02)
        flag = 4
        view.post {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            if (location[0] < dpToPx(15)) {
                Log.d("guide_view","超出屏幕")
                view.apply {
                    val layoutParams = this.layoutParams
                    layoutParams.width = this.width + location[0] - dpToPx(15)
                    this.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Same left-edge correction as layoutBottomRight, but with flag 2 and the top-right
     * background.
     */
    private fun layoutTopRight(view: View) {
        container?.setBackgroundResource(R.drawable.common_img_guidebox03)
        flag = 2
        view.post {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            if (location[0] < dpToPx(15)) {
                Log.d("guide_view","超出屏幕")
                view.apply {
                    val layoutParams = this.layoutParams
                    layoutParams.width = this.width + location[0] - dpToPx(15)
                    this.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Target in the bottom-left quadrant: sets flag 3. After layout, if the right edge passes
     * screenWidth minus 15dp, the width is cut so the edge lands there; with screenWidth 1080,
     * dpToPx(15)=45, a left x of 700 and a width of 400, the right edge is 1100, which exceeds
     * 1035, so the width becomes 1080-700-45 = 335.
     */
    private fun layoutBottomLeft(view: View, screenWidth: Int) {
        container?.setBackgroundResource(R.drawable.common_img_guidebox04)
        flag = 3
        view.post {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            if (location[0] + view.width > screenWidth - dpToPx(15)) {
                Log.d("guide_view","超出屏幕")
                view.apply {
                    val layoutParams = view.layoutParams
                    layoutParams.width = screenWidth - location[0] - dpToPx(15)
                    view.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Same right-edge correction as layoutBottomLeft, but with flag 1 and the top-left background.
     */
    private fun layoutTopLeft(view: View, screenWidth: Int) {
        container?.setBackgroundResource(R.drawable.common_img_guidebox01)
        flag = 1
        view.post {
            val location = IntArray(2)
            view.getLocationInWindow(location)
            if (location[0] + view.width > screenWidth - dpToPx(15)) {
                Log.d("guide_view","超出屏幕")
                view.apply {
                    val layoutParams = view.layoutParams
                    layoutParams.width = screenWidth - location[0] - dpToPx(15)
                    view.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Converts dp to whole pixels using the system density and truncates; at density 3, 15dp is
     * 45px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    /**
     * Targets in the upper half (flags 1 and 2) put the bubble below them; all other targets put
     * it above.
     */
    override fun getAnchor(): Int {
        return if (flag == 1 || flag == 2) {
            Component.ANCHOR_BOTTOM
        } else Component.ANCHOR_TOP
    }

    /**
     * Targets in the left half (flags 1 and 3) align the bubble to the start; all others center
     * it.
     */
    override fun getFitPosition(): Int {
        return if (flag == 1 || flag == 3) {
            Component.FIT_START
        } else Component.FIT_CENTER
    }

    /**
     * Moves the bubble 10 units away from the target: down when it sits below the target, up when
     * it sits above.
     */
    override fun getYOffset(): Int {
        return if (flag == 1 || flag == 2) {
            //箭头下移
            10
        } else -10
    }

    /**
     * Half the target width converted from px to dp, positive for left-half targets and negated
     * otherwise; for example, a 300px-wide target at density 3 gives 150/3 + 0.5, which truncates
     * to 50.
     */
    override fun getXOffset(): Int {
        return if (flag == 1 || flag == 3) {
            //箭头左移
            pxToDp(target.context, (target.width.toFloat() / 2))
        } else {
            //箭头右移
            -pxToDp(target.context, (target.width.toFloat() / 2))
        }
    }

    /**
     * Divides by the context's density and adds 0.5 before truncating, so non-negative values
     * round to the nearest integer.
     */
    fun pxToDp(context: Context, pxValue: Float): Int {
        return (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()
    }


}
