/*
 * A six-cell verification-code input: text typed into one EditText, capped at six characters, is
 * copied character by character into six TextViews, and a listener learns whether all six are
 * filled. getValidCode rebuilds the code from those cells. A resend TextView forwards clicks to a
 * ValidViewOnclick callback, and startTimeCount runs a CountDownTimer that disables resend and
 * shows the remaining seconds until it ends.
 */
package com.tellaza.usermodule.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.tellaza.usermodule.R

class SixVerificationCodeEditText(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    lateinit var mInputEditText: EditText
    lateinit var mValidCode1: TextView
    lateinit var mValidCode2: TextView
    lateinit var mValidCode3: TextView
    lateinit var mValidCode4: TextView
    lateinit var mValidCode5: TextView
    lateinit var mValidCode6: TextView
    lateinit var tvCodes: ArrayList<TextView>
    lateinit var mResendTv: TextView
    lateinit var mCountdownTv: TextView
    lateinit var mTimeCount: TimeCount
    /**
     * With the 650 ms offset used in onTick, the first tick at about 60500 ms shows (60500 - 650)
     * / 1000 = 59 seconds.
     */
    private val countdownMillis: Long = 60500
    private var validViewOnclickListener: ValidViewOnclick? = null
    private val codeLength: Int = 6
    private var submitEnableStateChangeListener: SubmitEnableStateChangeListener? = null
    /**
     * Holds the last non-empty text; it is not reset when the field is cleared.
     */
    var inputData: String? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.six_verification_code_layout, this)

        initViews()
        // One timer instance is built here and ticks every 1000 ms; startTimeCount restarts this
        // same instance.
        mTimeCount = TimeCount(countdownMillis, 1000)
    }

    private fun initViews() {
        mInputEditText = findViewById(R.id.valid_code)
        mValidCode1 = findViewById(R.id.valid_code_1)
        mValidCode2 = findViewById(R.id.valid_code_2)
        mValidCode3 = findViewById(R.id.valid_code_3)
        mValidCode4 = findViewById(R.id.valid_code_4)
        mValidCode5 = findViewById(R.id.valid_code_5)
        mValidCode6 = findViewById(R.id.valid_code_6)
        mResendTv = findViewById(R.id.tv_resend)
        mCountdownTv = findViewById(R.id.tv_countdown)
        mResendTv.setOnClickListener {
            // Resend clicks do nothing until a callback is set through
            // setValidCodeOnclickListener.
            if (validViewOnclickListener != null) {
                validViewOnclickListener!!.requestValidateCode()
            }
        }
        // List position matches character index, so character i of the input goes to tvCodes[i].
        tvCodes = arrayListOf(mValidCode1, mValidCode2, mValidCode3, mValidCode4, mValidCode5, mValidCode6)
        tvCodes.forEach { it.text = "" }
        // The length filter keeps the text at six characters or fewer, which keeps tvCodes[i] in
        // range in afterTextChanged.
        val filters = arrayOfNulls<InputFilter>(1)
        filters[0] = InputFilter.LengthFilter(codeLength) //设置最大输入长度

        mInputEditText.filters = filters

        mInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (!TextUtils.isEmpty(editable)) {
                    inputData = editable.toString()
                    for (i in 0 until editable!!.length){
                        tvCodes[i].text = editable[i].toString()
                    }
                    // Clears the cells past the typed text, e.g. input "123" fills cells 0 to 2
                    // and blanks cells 3 to 5, so a deletion does not leave stale digits.
                    var index = editable.length
                    while (index < codeLength) {
                        tvCodes[index].text = ""
                        index++
                    }
                    // Reports true only at exactly six characters, so "123" sends false and
                    // "123456" sends true.
                    submitEnableStateChangeListener?.onSubmitEnableStateChange(editable.length == codeLength)

                }else{
                    tvCodes.forEach { it.text = "" }
                    submitEnableStateChangeListener?.onSubmitEnableStateChange(false)
                }
            }
        })
    }

    /**
     * Builds the result from the displayed cells rather than inputData, so after the field is
     * cleared it returns an empty string.
     */
    fun getValidCode(): String {
        val validCode = StringBuilder()
        tvCodes.forEach { validCode.append(it.text) }
        return validCode.toString()
    }


    fun setSubmitEnableStateChangeListener(enableStateChangeListener: SubmitEnableStateChangeListener) {
        this.submitEnableStateChangeListener = enableStateChangeListener
    }

    interface SubmitEnableStateChangeListener {
        fun onSubmitEnableStateChange(enable: Boolean)
    }

    interface ValidViewOnclick {
        fun requestValidateCode()
    }

    fun setValidCodeOnclickListener(validViewOnclick: ValidViewOnclick) {
        this.validViewOnclickListener = validViewOnclick
    }

    fun startTimeCount() {
        mTimeCount.start()
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Restores the resend view and hides the countdown once the full duration has passed.
         */
        override fun onFinish() {
            mResendTv.isEnabled = true
            mResendTv.isClickable = true
            mResendTv.setTextColor(Color.parseColor("#FF9500"))
            mCountdownTv.visibility = View.INVISIBLE
        }

        /**
         * Each tick shows (millisUntilFinished - 650) / 1000 seconds, e.g. 30650 ms shows 30. Once
         * that value reaches 0, below 1650 ms left, resend is re-enabled and the countdown hidden
         * before onFinish runs.
         */
        override fun onTick(millisUntilFinished: Long) {
            mCountdownTv.visibility = View.VISIBLE
            mResendTv.isEnabled = false
            mResendTv.setTextColor(Color.parseColor("#CFCFCF"))
            mCountdownTv.text =
                resources.getString(R.string.common_second_hint, (millisUntilFinished - 650) / 1000)
            if ((millisUntilFinished - 650) / 1000 == 0L) {
                mResendTv.isEnabled = true
                mResendTv.isClickable = true
                mResendTv.setTextColor(Color.parseColor("#F18D00"))
                mCountdownTv.visibility = View.INVISIBLE
            }
        }

    }
}
