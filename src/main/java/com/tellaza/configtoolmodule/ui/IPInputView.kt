package com.tellaza.configtoolmodule.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.tellaza.configtoolmodule.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotlin.jvm.JvmOverloads

/**
 * 自定义IP地址输入（四段input）控件，封装校验、联动、神策埋点与统一UI。
 *
 * <ul>
 *   <li>支持0~255合法性校验</li>
 *   <li>支持自动联动（每段3位自动跳下一个，退格自动回退上一个）</li>
 *   <li>全局字体统一为HarmonyOS_Sans_Medium</li>
 *   <li>支持外部监听IP变更事件</li>
 *   <li>输入框点击时上报神策点击埋点</li>
 * </ul>
 *
 * <p>典型用法：</p>
 * <pre>
 * ipInputView.setOnIpInputChangeListener(listener)
 * ipInputView.setIPAddress("192.168.1.88")
 * ipInputView.clearInput()
 * </pre>
 *
 * <p><b>注意事项：</b></p>
 * <ul>
 *   <li>仅支持四段式IPv4，不支持IPv6</li>
 *   <li>字体文件需放在assets/fonts目录下</li>
 * </ul>
 *
 * @see OnIpInputChangeListener
 */
class IPInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * The four segment fields, in order from left to right. tv1 to tv3 are the separators between
     * them and only get the shared typeface here.
     */
    lateinit var etIp1: EditText
    lateinit var etIp2: EditText
    lateinit var etIp3: EditText
    lateinit var etIp4: EditText
    lateinit var tv1: TextView
    lateinit var tv2: TextView
    lateinit var tv3: TextView

    /**
     * When this is null, notifyIpChanged() still builds the address and checks it, but reports to
     * no one.
     */
    private var listener: OnIpInputChangeListener? = null

    private val maxSegmentValue = 255
    /**
     * Set by moveToNextSegment() and cleared on the next main-thread pass. While it is true,
     * afterTextChanged() in every segment skips clamping and notification.
     */
    private var isFocusing: Boolean = false

    // 缓存统一的Medium字体
    private val mediumTypeface: Typeface by lazy { createMediumTypeface(context) }

    /**
     * Order matters: inflate must run before initViews() calls findViewById, and initViews() must
     * run before setupInputs(), which reads the lateinit fields.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_ip_input, this, true)
        initViews()
        setupInputs()
    }

    /**
     * 设置IP输入变更监听器
     */
    fun setOnIpInputChangeListener(listener: OnIpInputChangeListener?) {
        this.listener = listener
    }

    /**
     * IP输入变更监听器接口
     */
    interface OnIpInputChangeListener {
        fun onIpInputChanged(ipInputView: IPInputView, isIpValid: Boolean, ipAddress: String)
    }

    // region public methods
    fun getIPAddress(): String = "${etIp1.text}.${etIp2.text}.${etIp3.text}.${etIp4.text}"

    /**
     * 设置IP地址（如192.168.1.88）
     */
    fun setIPAddress(ip: String) {
        // Input that does not split into exactly four parts, such as "1.2.3", is ignored without a
        // callback. Each setText still passes through the segment's filters and watcher, so "300"
        // is clamped to "255" and each segment also reports a change before the final notify.
        val arr = ip.split(".")
        if (arr.size == 4) {
            etIp1.setText(arr[0])
            etIp2.setText(arr[1])
            etIp3.setText(arr[2])
            etIp4.setText(arr[3])
            notifyIpChanged()
        }
    }

    /**
     * 清空所有输入
     */
    fun clearInput() {
        // Each cleared segment fires its watcher with empty text, which counts as valid input, so
        // listeners get one callback per segment and then a final one.
        listOf(etIp1, etIp2, etIp3, etIp4).forEach { it.text = null }
        notifyIpChanged()
    }
    // endregion

    // region private methods
    private fun initViews() {
        etIp1 = findViewById(R.id.et_ip1)
        etIp2 = findViewById(R.id.et_ip2)
        etIp3 = findViewById(R.id.et_ip3)
        etIp4 = findViewById(R.id.et_ip4)
        tv1 = findViewById(R.id.tv_ip1)
        tv2 = findViewById(R.id.tv_ip2)
        tv3 = findViewById(R.id.tv_ip3)

        // 设置字体为Medium
        etIp1.typeface = mediumTypeface
        etIp2.typeface = mediumTypeface
        etIp3.typeface = mediumTypeface
        etIp4.typeface = mediumTypeface
        tv1.typeface = mediumTypeface
        tv2.typeface = mediumTypeface
        tv3.typeface = mediumTypeface
    }

    private fun setupInputs() {
        for (et in listOf(etIp1, etIp2, etIp3, etIp4)) {
            // A tap puts the caret at the end of the segment and reports the click to the
            // analytics helper.
            et.setOnClickListener { v -> et.setSelection(et.text.length); SensorsDataAutoTrackHelper.trackViewOnClick(
                v
            ) }
            et.inputType = InputType.TYPE_CLASS_NUMBER
            // Caps each segment at 3 characters, so a pasted "1234" keeps only "123".
            val editFilter = InputFilter.LengthFilter(3)
            val customFilter = InputFilter { source, start, end, dest, dstart, dend ->
                val text = source.toString()
                // Any insertion that contains "." is dropped entirely and moves focus to the next
                // segment. For example, typing "1.2" in one go inserts nothing here.
                if (text.contains(".")) {
                    moveToNextSegment(et)
                    ""
                } else {
                    source
                }
            }
            et.setFilters(arrayOf(editFilter, customFilter))
        }

        // The first segment has no previous one and the last has no next one, so the jump-forward
        // and backspace-back steps stop at the ends.
        bindSegment(etIp1, etIp2, null)
        bindSegment(etIp2, etIp3, etIp1)
        bindSegment(etIp3, etIp4, etIp2)
        bindSegment(etIp4, null, etIp3)
    }

    private fun bindSegment(current: EditText, next: EditText?, prev: EditText?) {
        // This is a separate flag for each segment, captured by that segment's watcher. It stops
        // the watcher from acting on its own corrective setText.
        var isSetTextInternally = false
        current.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                if (isSetTextInternally || isFocusing) {
                    isSetTextInternally = false
                    return
                }
                val str = s.toString()
                var needReset = false
                var newText = ""
                try {
                    // A value above 255 is reset to "255", so "300" becomes "255". A value that
                    // cannot be parsed resets the segment to empty.
                    if (str.isNotEmpty() && str.toInt() > maxSegmentValue) {
                        newText = maxSegmentValue.toString()
                        needReset = true
                    }
                } catch (_: NumberFormatException) {
                    needReset = true
                }
                if (needReset) {
                    isSetTextInternally = true
                    // The watcher is detached around setText so the corrective write does not call
                    // this method again.
                    current.removeTextChangedListener(this)
                    current.setText(newText)
                    current.setSelection(current.text.length)
                    current.addTextChangedListener(this)
                    isSetTextInternally = false
                    // After clamping to 255 the segment is full, so focus moves on one frame
                    // later, and only if this segment still has focus.
                    if (newText == maxSegmentValue.toString() && next != null && current.hasFocus()) {
                        current.post {
                            if (current.hasFocus()) {
                                next.requestFocus()
                                next.setSelection(next.text.length)
                            }
                        }
                    }
                    notifyIpChanged()
                } else {
                    // A third digit, as in "192", moves focus on. The posted check skips the move
                    // if the user changed the text or focus in the meantime.
                    if (str.length == 3 && next != null && current.hasFocus()) {
                        current.post {
                            if (current.hasFocus() && current.text.toString() == str) {
                                next.requestFocus()
                                next.setSelection(next.text.length)
                            }
                        }
                    }
                    notifyIpChanged()
                }
            }
        })
        // 小数点跳到下一段，退格联动
        current.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // The period key is consumed and acts like the "." filter: it jumps to the next
                // segment.
                if (keyCode == KeyEvent.KEYCODE_PERIOD) {
                    moveToNextSegment(current)
                    return@setOnKeyListener true
                }
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    val str = current.text.toString()
                    // The key listener runs before the deletion, so this callback carries the text
                    // as it was before the delete. Returning false lets the delete go ahead, and
                    // the watcher then reports again.
                    if (str.isNotEmpty()) {
                        notifyIpChanged()
                        return@setOnKeyListener false
                    }
                    // Backspace in an empty segment moves to the end of the previous segment and
                    // is consumed, so nothing is deleted there.
                    if (prev != null && str.isEmpty()) {
                        prev.requestFocus()
                        prev.setSelection(prev.text.length)
                        notifyIpChanged()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
    }

    private fun moveToNextSegment(current: EditText) {
        // Guards against a second jump while one is still pending, for example when both the
        // filter and the key listener react to the same period.
        if (isFocusing) return
        isFocusing = true
        // The last segment has no target, so focus stays where it is, but listeners are still
        // notified.
        val target = when (current) {
            etIp1 -> etIp2
            etIp2 -> etIp3
            etIp3 -> etIp4
            else -> null
        }
        target?.let {
            it.requestFocus()
            it.setSelection(it.text.length)
        }
        notifyIpChanged()
        // The flag is cleared only after the current event has finished, so text changes made
        // during this pass skip validation.
        current.post { isFocusing = false }
    }

    /**
     * Each segment is trimmed, must be non-empty, and must parse to a value from 0 to 255. Any
     * failure returns false.
     */
    private fun isIpValid(): Boolean {
        val v1 = etIp1.text.toString().trim()
        val v2 = etIp2.text.toString().trim()
        val v3 = etIp3.text.toString().trim()
        val v4 = etIp4.text.toString().trim()
        if (v1.isEmpty() || v2.isEmpty() || v3.isEmpty() || v4.isEmpty()) return false
        return try {
            val i1 = v1.toInt(); val i2 = v2.toInt(); val i3 = v3.toInt(); val i4 = v4.toInt()
            (i1 in 0..maxSegmentValue && i2 in 0..maxSegmentValue && i3 in 0..maxSegmentValue && i4 in 0..maxSegmentValue)
        } catch (_: NumberFormatException) { false }
    }

    /**
     * Listeners always get the joined text, such as "192.168..1", even when isValid is false.
     */
    private fun notifyIpChanged() {
        val ip = getIPAddress()
        val isValid = isIpValid()
        listener?.onIpInputChanged(this, isValid, ip)
    }

    /**
     * Only the four input segments are toggled; the separators are left as they are.
     */
    fun setInputEnabled(enabled: Boolean) {
        etIp1.isEnabled = enabled
        etIp2.isEnabled = enabled
        etIp3.isEnabled = enabled
        etIp4.isEnabled = enabled
    }

    /**
     * The font is loaded from assets on the first access to mediumTypeface, and that one instance
     * is shared by all seven views.
     */
    companion object {
        // 获取Medium字体
        private fun createMediumTypeface(context: Context): Typeface =
            Typeface.createFromAsset(context.assets, "fonts/HarmonyOS_Sans_Medium.ttf")
    }
    // endregion
}
