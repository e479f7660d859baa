/*
 * Lets the user set one password for a list of devices passed in through the intent, before batch
 * initialisation. Both fields share filters that strip forbidden characters and cap the length.
 * Every text change re-evaluates the start button, while losing focus shows inline errors. A
 * layout listener clears focus when the visible area grows sharply, so closing the keyboard also
 * validates. Starting passes the list and trimmed password on and closes this screen.
 */
package com.tellaza.configtoolmodule.ipdevice

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.tellaza.configtoolmodule.R
import com.tellaza.configtoolmodule.constant.CommonConstants
import com.tellaza.configtoolmodule.entity.IOTDevInfo
import com.lc.base.ui.LCActivity
import com.lc.lib.ui.helper.UIHelper
import com.lc.lib.ui.widget.ClearPasswordEditText
import com.lc.lib.ui.widget.GDToolbar

class IPDeviceInitActivity : LCActivity(){
    private var titleBar: GDToolbar?=null
    private var passwordEditText:ClearPasswordEditText?=null
    private var confirmPasswordEditText: ClearPasswordEditText?=null
    private var passwordErrorText: TextView?=null
    private var confirmErrorText:TextView?=null
    private var startInitButton: TextView?=null
    /**
     * Set by getData in onCreate; the start click reads it, so it must be assigned before any
     * click.
     */
    private lateinit var deviceList: List<IOTDevInfo>
    /**
     * Visible window height from the previous layout pass; 0 means no baseline yet.
     */
    private var lastDecorHeight = 0

    override fun getRootLayoutId(): Int {
        return R.layout.activity_ip_device_init_layout
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleBar = findViewById(R.id.gd_password_title)
        passwordEditText = findViewById(R.id.edit_tv_password)
        confirmPasswordEditText = findViewById(R.id.edit_tv_confirm_password)
        passwordErrorText = findViewById(R.id.tv_error_one)
        confirmErrorText = findViewById(R.id.tv_error_two)
        startInitButton = findViewById(R.id.tv_start_init)

        // Views are looked up first because every setup call below uses them. refreshStartButton
        // runs last, so the button starts disabled while the fields are empty.
        initDecorViewListener()
        setupInputListeners()
        initClick()
        getData()
        refreshStartButton()
    }

    private fun getData() {
        // A missing extra, or one that is not an ArrayList, yields an empty list instead of a
        // crash.
        deviceList = intent.getSerializableExtra(CommonConstants.DEVICE_LIST) as? ArrayList<IOTDevInfo> ?: arrayListOf()

    }


    private fun initDecorViewListener() {
        val activityRoot = window.decorView
        activityRoot.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val visibleFrame = Rect()
                activityRoot.getWindowVisibleDisplayFrame(visibleFrame)
                val visibleHeight = visibleFrame.height()

                // The first pass only records a baseline, since there is nothing to compare yet.
                if (lastDecorHeight == 0) {
                    lastDecorHeight = visibleHeight
                    return
                }

                val screenDensity = resources.displayMetrics.density
                // This is 100 dp in pixels, e.g. 300 px at density 3; growth beyond it is treated
                // as the soft keyboard closing.
                val threshold = (100 * screenDensity).toInt()

                if (visibleHeight > lastDecorHeight + threshold) {
                    // Clearing focus fires the focus listeners, which run the inline validation.
                    passwordEditText?.clearFocus()
                    confirmPasswordEditText?.clearFocus()
                }

                // Updated on every pass, so a shrink when the keyboard opens just becomes the new
                // baseline.
                lastDecorHeight = visibleHeight
            }
        })
    }

    private fun setupInputListeners() {
        // One array is shared by both fields. The custom filter strips forbidden characters and
        // LengthFilter limits each field to 32 characters.
        val filters = arrayOf(
            InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
                filterInput(source, start, end, dest, dstart, dend)

            },
            InputFilter.LengthFilter(32)
        )

        passwordEditText?.filters = filters
        confirmPasswordEditText?.filters = filters

        // 输入监听
        passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshStartButton()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        confirmPasswordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                refreshStartButton()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 焦点变化监听
        passwordEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Validation runs only on focus loss; typing alone only updates the button.
                validatePassword(passwordEditText?.text.toString().trim())
            } else{
                passwordEditText?.onFocusChange(passwordEditText,true)
            }
        }

        confirmPasswordEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validateConfirmPassword()
            } else{
                confirmPasswordEditText?.onFocusChange(confirmPasswordEditText,true)
            }
        }
    }

    private fun filterInput(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Rebuilds the whole source without forbidden characters, so pasting ab;c d inserts abcd;
        // the non-null return always replaces the typed text.
        val sb = StringBuilder()
        for (i in source.indices) {
            if (source[i] !in FORBIDDEN_CHARS) {
                sb.append(source[i])
            }
        }
        return sb
    }

    private fun refreshStartButton() {
        val pwd = passwordEditText?.text.toString().trim()
        val confirm = confirmPasswordEditText?.text.toString().trim()
        // Enabled only when the first field passes the strength pattern and the confirmation is
        // non-empty and equal; both values are trimmed first.
        val isValid = !isPasswordInvalid(pwd) && confirm.isNotEmpty() && pwd == confirm
        UIHelper.setEnabledEX(isValid, startInitButton)
    }

    private fun validatePassword(password: String): Boolean {
        passwordErrorText?.text = ""

        // Failure shows the too-simple message and the error background; success restores the
        // normal background and hides the message.
        if (isPasswordInvalid(password)) {
            passwordErrorText?.visibility = View.VISIBLE
            passwordErrorText?.text = getString(R.string.mobile_common_password_too_simple)
            passwordEditText?.background = resources.getDrawable(R.drawable.mobile_common_radius_10dp_c30_bg)
            return false
        }

        passwordEditText?.background = resources.getDrawable(R.drawable.mobile_common_radius_10dp_c54_bg)
        passwordErrorText?.visibility = View.GONE
        return true
    }

    private fun validateConfirmPassword(): Boolean {
        val pwd = passwordEditText?.text.toString().trim()
        val confirm = confirmPasswordEditText?.text.toString().trim()

        // An empty confirmation counts as a mismatch, so the error shows even if the first field
        // is also empty.
        if (confirm.isEmpty() || pwd != confirm) {
            confirmErrorText?.visibility = View.VISIBLE
            confirmErrorText?.text = getString(R.string.mobile_common_pwd_not_match)
            confirmPasswordEditText?.background = resources.getDrawable(R.drawable.mobile_common_radius_10dp_c30_bg)
            return false
        }

        confirmPasswordEditText?.background = resources.getDrawable(R.drawable.mobile_common_radius_10dp_c54_bg)
        confirmErrorText?.visibility = View.GONE
        return true
    }


    private fun initClick() {
        titleBar?.setOnBackClick {
            finish()
        }
        startInitButton?.setOnClickListener { view ->
            val intent = Intent(this, IPDeviceBatchActivity::class.java)
            // Copied into an ArrayList so the extra is Serializable; finish() afterwards keeps
            // back navigation from returning here.
            intent.putExtra(CommonConstants.DEVICE_LIST, ArrayList(deviceList))
            intent.putExtra(CommonConstants.INIT_PASSWORD,passwordEditText?.text.toString().trim())
            intent.putExtra(CommonConstants.FROM_TAG,CommonConstants.FROM_TAG_PASSWORD)
            startActivity(intent)
            finish()
        }
    }

    companion object {
        /**
         * Lookaheads reject letters only, digits only, symbols only, any of ' " ; & : and any
         * whitespace; the body allows 8 to 32 printable ASCII characters. Upper and lower case
         * count as one class, so Abcdefgh fails and abcd1234 passes.
         */
        private const val PASSWORD_PATTERN =
            "^(?![a-zA-Z]*$)(?!\\d*$)(?![^a-zA-Z\\d]*$)(?!.*['\";&:])(?!.*\\s)[\\x21-\\x7E]{8,32}$"

        /**
         * These are the quote, separator and whitespace characters the pattern rejects, removed at
         * input time.
         */
        private val FORBIDDEN_CHARS = charArrayOf(
            '\'', '"', ':', ';', '&',
            ' ', '\t', '\n', '\r'
        )
    }
    /**
     * 低强度密码校验
     */
    private fun isPasswordInvalid(password: String): Boolean {
        // Returns true for weak input. The empty and length checks repeat the pattern's 8-32 bound
        // but return before the regex runs.
        return when {
            password.isEmpty() -> true
            password.length < 8 || password.length > 32 -> true
            !PASSWORD_PATTERN.toRegex().matches(password) -> true
            else -> false
        }
    }
}
