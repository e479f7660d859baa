/*
 * Shows a bottom-anchored dialog with four cyclic wheels for a begin and an end hour and minute.
 * Four texts echo the values as two digits, and a day marker changes when the end is not after the
 * begin. afterViewBind copies the builder's initial values into fields, draws the text, sets up
 * the wheels and buttons, and posts the close-button padding. Each wheel selection updates one
 * field and redraws the text. Buttons report the four values in a map under the *_KEY constants.
 * The positive button leaves closing to its listener, while the negative and extra buttons cancel.
 */
package com.lc.base.view.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.bigkoo.pickerview.adapter.NumericWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.lc.base.BaseDialogFragment
import com.lc.base.R
import com.lc.base.helper.ActivityHelper
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo
import com.lc.lib.ui.darkmode.DarkModeUtils
import com.lc.lib.ui.helper.UIHelper
import com.lc.stl.helper.ContextHelper
import com.lc.stl.util.DisplayUtil

class TimePeriodDialog : BaseDialogFragment() {
    /**
     * These are bound in beforeViewBind, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvUntil: TextView
    private lateinit var tvShowUntil: TextView
    private lateinit var beginHourWheel: WheelView
    private lateinit var endHourWheel: WheelView
    private lateinit var beginMinWheel: WheelView
    private lateinit var endMinWheel: WheelView
    private lateinit var tvDay: TextView
    private lateinit var btnLayout: LinearLayout
    private lateinit var tvPosBtn: TextView
    private lateinit var tvNegaBtn: TextView
    private lateinit var closeBtn: ImageButton
    private lateinit var clDialog: ConstraintLayout
    private lateinit var llVerticalBtns: LinearLayout

    private lateinit var tvShowBeginHour: TextView
    private lateinit var tvShowBeginMin: TextView
    private lateinit var tvShowEndHour: TextView
    private lateinit var tvShowEndMin: TextView

    private lateinit var builder: Builder
    /**
     * The current selection, seeded from the builder in afterViewBind and changed by the wheel
     * listeners.
     */
    private var beginHour: Int = 0
    private var beginMin: Int = 0
    private var endHour: Int = 0
    private var endMin: Int = 0
    /**
     * Copied from the builder before initWheels, so every wheel shows this many rows.
     */
    private var itemsVisibleCount: Int = 5

    override fun afterViewBind(rootView: View?, savedInstanceState: Bundle?) {
        super.afterViewBind(rootView, savedInstanceState)
        // A recreated fragment has no builder and keeps the layout's defaults.
        if (!this::builder.isInitialized) return
        isCancelable = builder.isCancelable
        itemsVisibleCount = builder.initItemsVisibleCount
        beginHour = builder.initBeginHour
        beginMin = builder.initBeginMin
        endHour = builder.initEndHour
        endMin = builder.initEndMin
        rootView?.run {
            // bringToFront raises the two separator texts above their siblings in drawing order.
            tvUntil.bringToFront()
            tvShowUntil.bringToFront()
            // The text is drawn before the wheels are set up, so it shows the initial values even
            // if no wheel event fires.
            updateTimeText()

            initWheels(this)
            beginHourWheel.setTypeface(Typeface.DEFAULT)
            endHourWheel.setTypeface(Typeface.DEFAULT)
            beginMinWheel.setTypeface(Typeface.DEFAULT)
            endMinWheel.setTypeface(Typeface.DEFAULT)

            // The positive button needs non-empty text, while the negative one shows for any
            // non-null text, even an empty one.
            if (!TextUtils.isEmpty(builder.posBtnContent)) {
                btnLayout.visibility = View.VISIBLE
                tvPosBtn.visibility = View.VISIBLE
                tvPosBtn.text = builder.posBtnContent
                tvPosBtn.setOnClickListener(this@TimePeriodDialog::onPosBtnClick)
            }
            if (builder.negaBtnContent != null) {
                btnLayout.visibility = View.VISIBLE
                tvNegaBtn.visibility = View.VISIBLE
                tvNegaBtn.text = builder.negaBtnContent
                tvNegaBtn.setOnClickListener(this@TimePeriodDialog::onNegaBtnClick)
                // With a negative button, both margins are reset: the positive gets 25dp on top
                // and at the sides, and the negative 15dp above and 25dp below.
                val tvPosParams = LinearLayout.LayoutParams(tvPosBtn.layoutParams)
                tvPosParams.setMargins(dpToPx(25), dpToPx(25),
                        dpToPx(25), dpToPx(0))
                tvPosBtn.layoutParams = tvPosParams

                val tvNegaParams = LinearLayout.LayoutParams(tvNegaBtn.layoutParams)
                tvNegaParams.setMargins(dpToPx(25), dpToPx(15),
                        dpToPx(25), dpToPx(25))
                tvNegaBtn.layoutParams = tvNegaParams
            } else {
                tvNegaBtn.visibility = View.GONE
            }
            // Extra buttons stack in list order and are cleared by no step, so they are added once
            // per view creation.
            if (builder.mBtns.isNullOrEmpty()) {
                llVerticalBtns.visibility = View.GONE
            } else {
                val btns = createButtons(builder.mBtns!!)
                llVerticalBtns.visibility = View.VISIBLE
                btns.forEach {
                    llVerticalBtns.addView(it)
                }
            }
            clDialog.post {
                updateCloseButton()
            }
        }
    }

    override fun beforeViewBind(rootView: View?) {
        super.beforeViewBind(rootView)
        rootView?.run {
            tvUntil = findViewById(R.id.tv_until)
            tvShowUntil = findViewById(R.id.tv_show_until)
            beginHourWheel = findViewById(R.id.begin_hour_wheel)
            endHourWheel = findViewById(R.id.end_hour_wheel)
            beginMinWheel = findViewById(R.id.begin_min_wheel)
            endMinWheel = findViewById(R.id.end_min_wheel)
            tvDay = findViewById(R.id.tv_day)
            btnLayout = findViewById(R.id.btn_layout)
            tvPosBtn = findViewById(R.id.tv_pos_btn)
            tvNegaBtn = findViewById(R.id.tv_nega_btn)
            closeBtn = findViewById(R.id.close_btn)
            clDialog = findViewById(R.id.cl_dialog)
            llVerticalBtns = findViewById(R.id.ll_vertical_btns)

            tvShowBeginHour = findViewById(R.id.tv_show_begin_hour)
            tvShowBeginMin = findViewById(R.id.tv_show_begin_min)
            tvShowEndHour = findViewById(R.id.tv_show_end_hour)
            tvShowEndMin = findViewById(R.id.tv_show_end_min)
        }
    }

    override fun getRootLayoutId(): Int {
        return R.layout.time_period_dialog_layout
    }

    /**
     * Both ranges start at 0, so a wheel index equals the value it shows. The listeners can
     * therefore store the index as the hour or minute directly.
     */
    fun initWheels(rootView: View?) {
        val beginHourAdapter = NumericWheelAdapter(0, 23)
        val beginMinAdapter = NumericWheelAdapter(0, 59)
        val endHourAdapter = NumericWheelAdapter(0, 23)
        val endMinAdapter = NumericWheelAdapter(0, 59)

        if (rootView != null) {
            // The builder's initial value is used directly as the start index. For example,
            // initBeginHour 8 starts the wheel on 8.
            setupWheel(beginHourWheel, beginHourAdapter, builder.initBeginHour, onItemSelectedListener = { setBeginHour(it) })
            setupWheel(beginMinWheel, beginMinAdapter, builder.initBeginMin, onItemSelectedListener = { setBeginMin(it) })
            setupWheel(endHourWheel, endHourAdapter, builder.initEndHour, onItemSelectedListener = { setEndHour(it) })
            setupWheel(endMinWheel, endMinAdapter, builder.initEndMin, onItemSelectedListener = { setEndMin(it) })
        }
    }

    /**
     * The attributes are changed in place, and onStart's assignment passes them back with
     * dimAmount.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.apply {
            attributes.apply {
                windowAnimations = R.style.PopupBottomDialogAnim //设置窗口动画
                gravity = Gravity.BOTTOM
                width = DisplayUtil.getWidth(activity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.lf_dialog_theme)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dialog = this.dialog
            val window = dialog?.window
            if (window != null) {
                val attr = window.attributes
                // Dark mode, checked against ActivityHelper.last(), gets the heavier dim of 0.6
                // instead of 0.3.
                attr.dimAmount = if (DarkModeUtils.isDarkMode(ActivityHelper.last())) 0.6f else 0.3f
                window.attributes = attr
            }
        }
    }

    private fun setBeginHour(hour: Int) {
        beginHour = hour
        updateTimeText()
    }

    private fun setBeginMin(minute: Int) {
        beginMin = minute
        updateTimeText()
    }

    private fun setEndHour(hour: Int) {
        endHour = hour
        updateTimeText()
    }

    private fun setEndMin(minute: Int) {
        endMin = minute
        updateTimeText()
    }

    /**
     * 更新跨天提示与时间文本
     */
    fun updateTimeText() {
        // The marker shows period_1day when the end is at or before the begin, for example 22:00
        // to 06:00 or 08:30 to 08:30, and period_0day otherwise. When dateTextVisible is false it
        // becomes INVISIBLE and keeps its space. Any exception is printed, including one from a
        // call made before the views are bound.
        try {
            tvDay.visibility = if (builder.dateTextVisible) View.VISIBLE else View.INVISIBLE
            tvDay.text = ContextHelper.getString(R.string.smart_scene_settings_period_0day)
            if (beginHour > endHour) {
                tvDay.text = ContextHelper.getString(R.string.smart_scene_settings_period_1day)
            } else if (beginHour == endHour && beginMin >= endMin) {
                tvDay.text = ContextHelper.getString(R.string.smart_scene_settings_period_1day)
            }

            // format is "%02d", so 7 shows as 07.
            tvShowBeginHour.text = format.format(beginHour)
            tvShowBeginMin.text = format.format(beginMin)
            tvShowEndHour.text = format.format(endHour)
            tvShowEndMin.text = format.format(endMin)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 配置滚轮
     */
    fun setupWheel(wheelView: WheelView, adapter: NumericWheelAdapter, curItem: Int, onItemSelectedListener: OnItemSelectedListener) {
        // Cyclic, so scrolling past 23 wraps to 0. The dividers are hidden, and the visible row
        // count comes from itemsVisibleCount.
        wheelView.adapter = adapter // 设置显示数据
        wheelView.setCyclic(true) // 可循环滚动
        wheelView.currentItem = curItem // 初始化时显示的数据

        wheelView.setItemsVisibleCount(itemsVisibleCount) //显示的条目个数
        wheelView.setDividerWidth(0)
        wheelView.setDividerColor(Color.TRANSPARENT)
        wheelView.setTextSize(19f)
        wheelView.setLineSpacingMultiplier(4f)
        wheelView.setOnItemSelectedListener(onItemSelectedListener) // 滚动监听
    }

    /**
     * Passes a read-only map of the four values and does not cancel, so the listener closes the
     * dialog if needed.
     */
    private fun onPosBtnClick(view: View) {
        val map = mapOf(BEGIN_HOUR_KEY to beginHour, BEGIN_MIN_KEY to beginMin,
            END_HOUR_KEY to endHour, END_MIN_KEY to endMin)

        builder.posBtnClickListener?.invoke(this@TimePeriodDialog, map)
    }

    /**
     * Unlike the positive button, this one always cancels after its optional listener.
     */
    private fun onNegaBtnClick(view: View) {
        builder.negaBtnClickListener?.invoke(this@TimePeriodDialog)
        cancel()
    }


    /**
     * Converts with the system display metrics and truncates, so 25dp at density 2.75 gives 68px.
     */
    private fun dpToPx(dp: Int): Int {
        val r = Resources.getSystem()
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), r.displayMetrics)
        return px.toInt()
    }

    /**
     * 更新关闭按钮
     */
    private fun updateCloseButton() {
        // With the close icon, the top padding is 45dp instead of 25dp, and only then does the
        // icon get its click listener.
        if (builder.hasCancelBtn) {
            clDialog.setPadding(
                UIHelper.dp2px(20f),
                UIHelper.dp2px(45f),
                UIHelper.dp2px(20f),
                UIHelper.dp2px(35f)
            )
            closeBtn.visibility = View.VISIBLE
            closeBtn.setOnClickListener(this::onCloseClick)
        } else {
            clDialog.setPadding(
                UIHelper.dp2px(20f),
                UIHelper.dp2px(25f),
                UIHelper.dp2px(20f),
                UIHelper.dp2px(35f)
            )
            closeBtn.visibility = View.GONE
        }
    }

    private fun onCloseClick(view: View?) {
        cancel()
    }

    /**
     * Buttons are created with the application context from ContextHelper. Each one is 45dp high,
     * with 15dp below all but the last.
     */
    private fun createButtons(btns: List<CommonDialogBtnInfo>): List<TextView> {
        val list = mutableListOf<TextView>()
        btns.forEachIndexed { index, commonDialogBtnInfo ->
            val btn = TextView(ContextHelper.getAppContext())
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dp2px(45f))
            lp.bottomMargin = if (index == btns.size - 1) 0 else UIHelper.dp2px(15f)
            btn.layoutParams = lp
            btn.text = commonDialogBtnInfo.title
            if (commonDialogBtnInfo.textColorRes > 0) {
                btn.setTextColor(btn.resources.getColorStateList(commonDialogBtnInfo.textColorRes))
            } else {
                btn.setTextColor(commonDialogBtnInfo.textColor)
            }
            btn.textSize = 16f
            btn.typeface = commonDialogBtnInfo.typeFace
            btn.gravity = Gravity.CENTER
            btn.setBackgroundResource(commonDialogBtnInfo.btnBg)
            btn.setOnClickListener {
                // Each click builds a mutable map of the current values for mapAction and then
                // cancels.
                val map = mutableMapOf(BEGIN_HOUR_KEY to beginHour, BEGIN_MIN_KEY to beginMin,
                    END_HOUR_KEY to endHour, END_MIN_KEY to endMin)
                commonDialogBtnInfo.mapAction?.invoke(this@TimePeriodDialog, map)
                cancel()
            }
            list.add(btn)
        }
        return list
    }

    companion object {
        /**
         * Used as format.format(value) in updateTimeText.
         */
        const val format = "%02d"

        const val BEGIN_HOUR_KEY = "BEGIN_HOUR_KEY"
        const val BEGIN_MIN_KEY = "BEGIN_MIN_KEY"
        const val END_HOUR_KEY = "END_HOUR_KEY"
        const val END_MIN_KEY = "END_MIN_KEY"

        const val tag = "底部时间周期选择器"

        fun builder(mActivity: FragmentActivity): Builder {
            return Builder(mActivity)
        }

        class Builder(val mActivity: FragmentActivity) {
            /**
             * The initial values double as wheel indexes. The defaults give 00:00 to 00:00, which
             * shows the next-day marker.
             */
            var initBeginHour: Int = 0
            var initBeginMin: Int = 0
            var initEndHour: Int = 0
            var initEndMin: Int = 0
            /**
             * The number of rows each wheel shows, 5 by default.
             */
            var initItemsVisibleCount: Int = 5

            fun setInitItemsVisibleCount(count: Int) : Builder {
                this.initItemsVisibleCount = count
                return this
            }

            /**
             * A null or empty posBtnContent hides the positive button. negaBtnContent only needs
             * to be non-null.
             */
            var posBtnContent: String? = null
            var posBtnClickListener: ((dialog: TimePeriodDialog, result: Map<String, Int>) -> Unit)? = null

            var negaBtnContent: String? = null
            var negaBtnClickListener: ((dialog: TimePeriodDialog) -> Unit)? = null

            fun setInitBeginHour(initBeginHour: Int): Builder {
                this.initBeginHour = initBeginHour
                return this
            }

            fun setInitBeginMin(initBeginMin: Int): Builder {
                this.initBeginMin = initBeginMin
                return this
            }

            fun setInitEndHour(initEndHour: Int): Builder {
                this.initEndHour = initEndHour
                return this
            }

            fun setInitEndMin(initEndMin: Int): Builder {
                this.initEndMin = initEndMin
                return this
            }

            fun setNegativeBtn(
                btnContent: String?,
                action: ((dialog: TimePeriodDialog) -> Unit)? = null
            ): Builder {
                negaBtnContent = btnContent
                negaBtnClickListener = action
                return this
            }

            fun setPositiveBtn(
                btnContent: String?,
                action: ((dialog: TimePeriodDialog, result: Map<String, Int>) -> Unit)? = null
            ): Builder {
                posBtnContent = btnContent
                posBtnClickListener = action
                return this
            }


            var mBtns: List<CommonDialogBtnInfo>? = null

            fun setBtns(btns: List<CommonDialogBtnInfo>): Builder {
                this.mBtns = btns
                return this
            }

            var hasCancelBtn: Boolean = false

            fun setCancelBtn(hasCancelBtn: Boolean): Builder {
                this.hasCancelBtn = hasCancelBtn
                return this
            }

            fun show(): TimePeriodDialog {
                val dialog = TimePeriodDialog()
                dialog.builder = this
                val ft = mActivity.supportFragmentManager
                try {
                    // Any exception from show is printed, and the dialog is still returned.
                    dialog.show(ft, tag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return dialog
            }
            var isCancelable: Boolean = true
            fun setCancelable(isCancelable: Boolean) : Builder {
                this.isCancelable = isCancelable
                return this
            }

            var dateTextVisible: Boolean = true
            fun setDateTextVisible(dateTextVisible: Boolean) : Builder {
                this.dateTextVisible = dateTextVisible
                return this
            }
        }
    }
}
