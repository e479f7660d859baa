/*
 * Shows a bottom-anchored dialog with hour, minute and second wheels, with a title, content,
 * positive and negative buttons, a close icon and extra buttons. TimeMode decides which wheels are
 * visible. Builder.show() hands over the builder. afterViewBind then builds one
 * NumericSkipWheelAdapter per wheel and starts each wheel at the index of its initial value. A
 * change on any wheel calls timeChangedListener with selectedTime(), which reads each shown
 * wheel's current value through its adapter. onCancel forwards to cancelListener.
 */
package com.lc.base.view.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.contrarywind.view.WheelView
import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.base.view.dialog.adapter.NumericSkipWheelAdapter
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.lib.ui.helper.UIHelper
import com.lc.stl.util.DisplayUtil

/**
 * Bottom sheet with wheels for an hour, a minute and a second (as the mode shows them), each in its
 * own step. It reports the choice as a map with the *_KEY constants; in time-point mode the minute
 * and second stay 0.
 */
class TimeSelectDialog : BaseDialogFragment() {

    /**
     * Each flag decides whether that wheel is visible and whether selectedTime reads it. For
     * example, MIN_SEC hides the hour wheel and reports hour 0.
     */
    enum class TimeMode(val hour: Boolean, val min: Boolean, val sec: Boolean) {
        HOUR(true, false, false),
        HOUR_MIN(true, true, false),
        HOUR_MIN_SEC(true, true, true),
        MIN_SEC(false, true, true)
    }

    private lateinit var builder: Builder
    private lateinit var hourWheel: WheelView
    private lateinit var minWheel: WheelView
    private lateinit var secWheel: WheelView
    /**
     * The adapters are kept so selectedTime can turn wheel indexes back into values.
     */
    private lateinit var hourAdapter: NumericSkipWheelAdapter
    private lateinit var minAdapter: NumericSkipWheelAdapter
    private lateinit var secAdapter: NumericSkipWheelAdapter

    override fun getRootLayoutId(): Int = R.layout.time_select_dialog_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.lf_dialog_theme)
        super.onCreate(savedInstanceState)
    }

    override fun afterViewBind(rootView: View?, savedInstanceState: Bundle?) {
        super.afterViewBind(rootView, savedInstanceState)
        // A dialog recreated by the FragmentManager has no builder; it stays empty.
        if (rootView == null || !this::builder.isInitialized) return
        // Only the dialog's cancelable flag comes from the builder; the views are all found here
        // rather than in beforeViewBind.
        isCancelable = builder.isCancelable
        val title: TextView = rootView.findViewById(R.id.tv_title)
        title.visibility = if (builder.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        title.text = builder.title
        val content: TextView = rootView.findViewById(R.id.tv_content)
        content.visibility = if (builder.content.isNullOrEmpty()) View.GONE else View.VISIBLE
        content.text = builder.content

        hourWheel = rootView.findViewById(R.id.hour_wheel)
        minWheel = rootView.findViewById(R.id.min_wheel)
        secWheel = rootView.findViewById(R.id.sec_wheel)
        // The hour adapter covers 0 to 23 with step hourSkip.
        hourAdapter = NumericSkipWheelAdapter(0, 23, builder.hourSkip)
        // In time-point mode, the minute and second adapters get the range 0 to 0 whatever the
        // skip; otherwise 0 to 59 with the builder's step.
        minAdapter = if (builder.isTimePoint) NumericSkipWheelAdapter(0, 0, 1) else NumericSkipWheelAdapter(0, 59, builder.minSkip)
        secAdapter = if (builder.isTimePoint) NumericSkipWheelAdapter(0, 0, 1) else NumericSkipWheelAdapter(0, 59, builder.secSkip)
        // All three wheels are set up even when hidden. Each takes its own cyclic flag, unit label
        // and visibility from the builder and mode.
        setupWheel(hourWheel, hourAdapter, builder.initHour, builder.isHourCycle, builder.hourUnit, builder.mode.hour)
        setupWheel(minWheel, minAdapter, builder.initMin, builder.isMinCycle, builder.minUnit, builder.mode.min)
        setupWheel(secWheel, secAdapter, builder.initSec, builder.isSecCycle, builder.secUnit, builder.mode.sec)

        val posBtn: TextView = rootView.findViewById(R.id.tv_pos_btn)
        // The positive button shows only with non-empty text.
        if (!builder.posBtnContent.isNullOrEmpty()) {
            posBtn.visibility = View.VISIBLE
            posBtn.text = builder.posBtnContent
            // Like TimePeriodDialog, the positive button leaves closing to its listener.
            posBtn.setOnClickListener { builder.posBtnClickListener?.invoke(this, selectedTime()) }
        } else {
            posBtn.visibility = View.GONE
        }
        val negaBtn: TextView = rootView.findViewById(R.id.tv_nega_btn)
        // The negative button shows for any non-null text, even an empty one, and cancels after
        // its listener.
        if (builder.negaBtnContent != null) {
            negaBtn.visibility = View.VISIBLE
            negaBtn.text = builder.negaBtnContent
            negaBtn.setOnClickListener {
                builder.negaBtnClickListener?.invoke(this)
                cancel()
            }
        } else {
            negaBtn.visibility = View.GONE
        }
        val closeBtn: ImageButton = rootView.findViewById(R.id.close_btn)
        closeBtn.visibility = if (builder.hasCancelBtn) View.VISIBLE else View.GONE
        // The close listener is attached even when hasCancelBtn hides the icon.
        closeBtn.setOnClickListener { cancel() }
        val verticalBtns: LinearLayout = rootView.findViewById(R.id.ll_vertical_btns)
        // Extra buttons stack in list order, with the bottom margin dropped only on the last.
        builder.mBtns?.forEachIndexed { index, info ->
            verticalBtns.addView(createButton(info, index == builder.mBtns!!.size - 1))
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val attr = attributes
            attr.windowAnimations = R.style.PopupBottomDialogAnim
            attr.gravity = Gravity.BOTTOM
            attr.width = DisplayUtil.getWidth(activity)
            attributes = attr
        }
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        // Forwards every cancel the framework reports, but only when a builder exists.
        if (this::builder.isInitialized) builder.cancelListener?.invoke(this)
    }

    private fun setupWheel(wheel: WheelView, adapter: NumericSkipWheelAdapter, init: Int, cyclic: Boolean, unit: String, shown: Boolean) {
        // GONE removes a hidden wheel from the layout, so the shown wheels share the row.
        wheel.visibility = if (shown) View.VISIBLE else View.GONE
        wheel.adapter = adapter
        wheel.setCyclic(cyclic)
        // The initial value is turned into an index by adapter.indexOf and clamped to the item
        // range. A negative index becomes 0, one past the end becomes the last item, and an empty
        // adapter gives 0.
        wheel.currentItem = adapter.indexOf(init).coerceIn(0, maxOf(adapter.itemsCount - 1, 0))
        wheel.setItemsVisibleCount(5)
        wheel.setDividerWidth(0)
        wheel.setTextSize(19f)
        wheel.setLineSpacingMultiplier(4f)
        wheel.setLabel(unit)
        // The listener ignores the index it is given and rereads all wheels through selectedTime.
        wheel.setOnItemSelectedListener { builder.timeChangedListener?.invoke(this, selectedTime()) }
    }

    /** The chosen time; a field that the mode doesn't show is 0. */
    fun selectedTime(): Map<String, Int> = mapOf(
        HOUR_KEY to if (builder.mode.hour) hourAdapter.getItem(hourWheel.currentItem) else 0,
        MIN_KEY to if (builder.mode.min) minAdapter.getItem(minWheel.currentItem) else 0,
        SEC_KEY to if (builder.mode.sec) secAdapter.getItem(secWheel.currentItem) else 0
    )

    /**
     * Clicks call mapAction with a mutable copy of selectedTime, then action, then cancel().
     * Either callback may be null.
     */
    private fun createButton(info: CommonDialogBtnInfo, last: Boolean): TextView {
        val btn = TextView(requireContext())
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dp2px(45f))
        lp.bottomMargin = if (last) 0 else UIHelper.dp2px(15f)
        btn.layoutParams = lp
        btn.text = info.title
        if (info.textColorRes > 0) {
            btn.setTextColor(btn.resources.getColorStateList(info.textColorRes))
        } else {
            btn.setTextColor(info.textColor)
        }
        btn.textSize = 16f
        btn.typeface = info.typeFace
        btn.gravity = Gravity.CENTER
        btn.setBackgroundResource(info.btnBg)
        btn.setOnClickListener {
            // The map is copied per click, so a mapAction that changes it does not affect later
            // reads.
            info.mapAction?.invoke(this, selectedTime().toMutableMap())
            info.action?.invoke(this)
            cancel()
        }
        return btn
    }

    companion object {
        const val HOUR_KEY = "HOUR_KEY"
        const val MIN_KEY = "MIN_KEY"
        const val SEC_KEY = "SEC_KEY"

        const val tag = "底部时间选择器"

        fun builder(mActivity: FragmentActivity): Builder = Builder(mActivity)

        class Builder(val mActivity: FragmentActivity) {
            var title: String? = null
            var content: CharSequence? = null
            // The defaults are HOUR_MIN mode, every wheel cyclic with step 1, empty unit labels
            // and initial time 0.
            var mode: TimeMode = TimeMode.HOUR_MIN
            var initHour = 0
            var initMin = 0
            var initSec = 0
            var hourSkip = 1
            var minSkip = 1
            var secSkip = 1
            var isHourCycle = true
            var isMinCycle = true
            var isSecCycle = true
            var hourUnit = ""
            var minUnit = ""
            var secUnit = ""
            // Narrows the minute and second wheels to 0. Per the mode flags, they are still shown.
            var isTimePoint = false
            var hasCancelBtn = false
            var isCancelable = true
            var posBtnContent: String? = null
            var posBtnClickListener: ((TimeSelectDialog, Map<String, Int>) -> Unit)? = null
            var negaBtnContent: String? = null
            var negaBtnClickListener: ((TimeSelectDialog) -> Unit)? = null
            var cancelListener: ((TimeSelectDialog) -> Unit)? = null
            var timeChangedListener: ((TimeSelectDialog, Map<String, Int>) -> Unit)? = null
            var mBtns: List<CommonDialogBtnInfo>? = null

            fun setTitle(title: String) = apply { this.title = title }
            fun setContent(content: CharSequence) = apply { this.content = content }
            fun setMode(mode: TimeMode) = apply { this.mode = mode }
            fun setInitHour(initHour: Int) = apply { this.initHour = initHour }
            fun setInitMin(initMin: Int) = apply { this.initMin = initMin }
            fun setInitSec(initSec: Int) = apply { this.initSec = initSec }
            fun setHourSkip(hourSkip: Int) = apply { this.hourSkip = hourSkip }
            fun setMinSkip(minSkip: Int) = apply { this.minSkip = minSkip }
            fun setSecSkip(secSkip: Int) = apply { this.secSkip = secSkip }
            fun setHourCycle(cycle: Boolean) = apply { this.isHourCycle = cycle }
            fun setMinCycle(cycle: Boolean) = apply { this.isMinCycle = cycle }
            fun setSecCycle(cycle: Boolean) = apply { this.isSecCycle = cycle }
            fun setHourUnit(unit: String) = apply { this.hourUnit = unit }
            fun setMinUnit(unit: String) = apply { this.minUnit = unit }
            fun setSecUnit(unit: String) = apply { this.secUnit = unit }
            fun setTimePoint(timePoint: Boolean) = apply { this.isTimePoint = timePoint }
            fun setHasCancelBtn(hasCancelBtn: Boolean) = apply { this.hasCancelBtn = hasCancelBtn }
            fun setCancelable(cancelable: Boolean) = apply { this.isCancelable = cancelable }
            fun setBtns(btns: List<CommonDialogBtnInfo>) = apply { this.mBtns = btns }
            fun setCancelListener(listener: (TimeSelectDialog) -> Unit) = apply { this.cancelListener = listener }
            fun setTimeChangedListener(listener: (TimeSelectDialog, Map<String, Int>) -> Unit) =
                apply { this.timeChangedListener = listener }

            fun setPositiveBtn(content: String?, action: ((TimeSelectDialog, Map<String, Int>) -> Unit)?) = apply {
                posBtnContent = content
                posBtnClickListener = action
            }

            fun setNegativeBtn(content: String?, action: ((TimeSelectDialog) -> Unit)?) = apply {
                negaBtnContent = content
                negaBtnClickListener = action
            }

            /** Exceptions from show (state already saved) are printed; the dialog may then not be on screen. */
            fun show(): TimeSelectDialog {
                // The builder is assigned before show, so afterViewBind can read it.
                val dialog = TimeSelectDialog()
                dialog.builder = this
                try {
                    dialog.show(mActivity.supportFragmentManager, tag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return dialog
            }
        }
    }
}
