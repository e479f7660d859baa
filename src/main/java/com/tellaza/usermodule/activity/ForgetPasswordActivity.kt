/*
 * Drives the forgot-password screen, where the user enters an email or phone account and a new
 * password twice; the screen checks them locally, then requests a verification code through the
 * presenter. Text watchers repaint the submit button as input changes. A debounced submit click
 * runs the full checks in attemptSubmit, which either opens the Geetest captcha or goes straight
 * to toGetCode, and the captcha success callback also ends in toGetCode. The View callbacks
 * showError and startToTimer either show the error or move on to VerificationActivity with the
 * entered values. isEmailLogin, set by switchAccountType, decides the input type, hint, validation
 * rule and account label.
 */
package com.tellaza.usermodule.activity

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.BaseActivity
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.dialog.CommonDialog
import com.tellaza.common.dialog.CommonUpdateDialog
import com.tellaza.common.net.ResponseCode
import com.tellaza.common.utils.FilterUtil
import com.tellaza.common.utils.RegexMatchUtils
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.common.utils.UserUtils
import com.tellaza.common.utils.WordInputFilter
import com.tellaza.common.verify.AccountInfo
import com.tellaza.common.verify.CommonGT4GeetestManager
import com.tellaza.common.widget.ClearInputEditText
import com.tellaza.usermodule.R
import com.tellaza.usermodule.contract.ForgetPasswordConstract
import com.tellaza.usermodule.databinding.ActivityForgetPasswordBinding
import com.tellaza.usermodule.presenter.ForgetPasswordPresenter
import com.tellaza.usermodule.utils.CountryHelper
import com.lc.base.helper.ToastHelper
import com.lc.stl.util.lang.Strings
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.util.Calendar

import kotlin.jvm.JvmField

/**
 * Filename       :   ForgetPasswordActivity
 *
 */
@Route(path = "/userModule/ForgetPasswordActivity")
class ForgetPasswordActivity :
    BaseActivity<ActivityForgetPasswordBinding>(),
    ForgetPasswordConstract.View {

    /**
     * Limits and request labels shared by the input filters, validation and the code request.
     * PHONE_TYPE and EMAIL_TYPE are assigned to the account field and also compared with its
     * inputType in attemptSubmit.
     */
    companion object {
        private const val TAG = "ForgetPasswordActivity"
        private const val ACCOUNT_USERNAME_LENGTH = 64
        private const val ACCOUNT_PASSWORD_LENGTH = 32
        private const val PASSWORD_MIN_LENGTH = 8
        private const val PHONE_TYPE = InputType.TYPE_CLASS_NUMBER
        private const val EMAIL_TYPE = InputType.TYPE_CLASS_TEXT
        private const val REQUEST_MODE_FORGET_PASSWORD = "forgotPassword"
        private const val EMAIL_TYPE_LABEL = "email"
        private const val PHONE_TYPE_LABEL = "phone"
    }

    /**
     * Filled from the "countryCode" intent extra by ForgetPasswordActivityARouterAutowired. If it
     * is still empty, initCountryCode falls back to the saved preference or the CountryHelper
     * default.
     */
    @JvmField
    @Autowired(name = "countryCode")
    var countryCode = ""

    /**
     * Filled from the "countryName" extra in the same way. If it is still empty, initCountryCode
     * resolves it after countryCode.
     */
    @JvmField
    @Autowired(name = "countryName")
    var countryName = ""
    /**
     * Created in initGeetest and destroyed in onDestroy. When null, attemptSubmit skips the
     * captcha and requests the code with an empty JSONObject.
     */
    private var geetestManager: CommonGT4GeetestManager? = null
    var commonUpdateDialog: CommonUpdateDialog? = null
    /**
     * Time of the last accepted submit click in milliseconds. It starts at 0, so the first click
     * always passes the 2000 ms check in onSubmitClick.
     */
    private var lastClickTime: Long = 0

    private val clickIntervalMs = 2000
    var commonToRegisterDialog: CommonDialog? = null
    var mUserNameEdt: ClearInputEditText? = null
    var mPasswordEdt: ClearInputEditText? = null
    var mConfirmPasswordEdt: ClearInputEditText? = null
    var mPhoneLoginBtn: ImageView? = null
    var mAreaTv: TextView? = null
    var mCountryTipTv: TextView? = null
    var mIconEye: ImageView? = null
    private var tempText = ""
    private val presenter by lazy { ForgetPasswordPresenter() }
    /**
     * True for email mode. switchAccountType sets it to the inverse of usePhone; it picks the rule
     * in isInputValid and the "email" or "phone" label in toGetCode.
     */
    var isEmailLogin = true

    override fun dismissLoading() {}

    /**
     * Wires the listeners. Any change in the three fields re-evaluates the submit button image, so
     * the image tracks isInputValid before any submit.
     */
    private fun initClick() {
        binding.submitButton.setOnClickListener { onSubmitClick(it) }

        binding.accountUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
            }
        })
        binding.accountPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
            }
        })
        binding.accountConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateSubmitButton()
            }
        })
        binding.countryTipSelect.setOnClickListener { onCountryClick(it) }
        // mPhoneLoginBtn is assigned in initView before initClick runs, so this safe call attaches
        // the listener.
        mPhoneLoginBtn?.setOnClickListener { onClearClick(it) }
        findViewById<ImageView>(R.id.title_back).setOnClickListener { onBackClick(it) }
    }

    /**
     * Quick check used for the button image and as the gate before attemptSubmit. Email mode needs
     * a regex-valid address and phone mode only a non-empty field; both password fields need at
     * least 8 characters. Whether the two passwords match is left to attemptSubmit.
     */
    private fun isInputValid(): Boolean {
        return if (isEmailLogin) {
            RegexMatchUtils.isValidEmail(binding.accountUsername.text.toString()) && binding.accountPassword.text.toString().length >= PASSWORD_MIN_LENGTH && binding.accountConfirmPassword.text.toString().length >= PASSWORD_MIN_LENGTH
        } else {
            !TextUtils.isEmpty(binding.accountUsername.text.toString()) && binding.accountPassword.text.toString().length >= PASSWORD_MIN_LENGTH && binding.accountConfirmPassword.text.toString().length >= PASSWORD_MIN_LENGTH
        }
    }

    private fun updateSubmitButton() {
        binding.submitButton.setImageResource(
            if (isInputValid()) R.drawable.login_btn_next_h else R.drawable.login_btn_next_d
        )
    }

    /**
     * Full validation that stops at the first failing rule with a toast. The rules are: account
     * present and at most 200 characters; a valid address when the field has the email input type;
     * confirmation present and equal; password passing RegexMatchUtils.checkPassword; and password
     * not equal to the account or its reverse. Only when UserUtils.checkPassword passes and
     * Strings.checkSafetyBaseline fails does it go on to the captcha or the code request;
     * otherwise it shows the too-simple toast.
     */
    private fun attemptSubmit() {
        val userName = mUserNameEdt?.text.toString()
        val pw = mPasswordEdt?.text.toString()
        val confirmPw = mConfirmPasswordEdt?.text.toString()
        // Holds the account so the password can be compared with it forward and reversed. For
        // account "abc123", both "abc123" and "321cba" are rejected.
        val pwSb = StringBuilder().append(userName)
        if (userName.isEmpty()) {
            ToastHelper.makeToast(R.string.user_input_email)
            return
        } else if (userName.length > 200) {
            ToastHelper.makeToast(R.string.mine_more_than_200)
            return
        }
        mUserNameEdt?.let {
            if (it.inputType == EMAIL_TYPE && !RegexMatchUtils.isValidEmail(userName)) {
                ToastHelper.makeToast(R.string.login_email_error)
                return
            }
        }
        if (TextUtils.isEmpty(confirmPw)) {
            ToastHelper.makeToast(R.string.user_input_pwd)
            return
        } else if (!pw.equals(confirmPw)) {
            ToastHelper.makeToast(R.string.mobile_common_pwd_not_match)
            return
        } else if (!RegexMatchUtils.checkPassword(pw)) {
            ToastHelper.makeToast(R.string.mobile_common_password_too_simple)
            return
        } else if (pw == pwSb.toString() || pw == pwSb.reverse().toString()) {
            ToastHelper.makeToast(R.string.user_register_password_account_order_toast)
            return
        } else if (UserUtils.checkPassword(pw) && !Strings.checkSafetyBaseline(
                userName,
                pw,
                this
            )
        ) {
            // Skips the captcha when there is no manager or the "geeTestFlag" preference is false
            // (default true). In that case the code request goes out with an empty JSONObject in
            // place of captcha results.
            if (geetestManager == null || !PreferencesUtil.getInstance().getBoolean(
                    "geeTestFlag",
                    true
                )
            ) {
                toGetCode(JSONObject())
                return
            }
            openGeetest(userName, pw)
            return
        } else {
            ToastHelper.makeToast(R.string.mobile_common_password_too_simple)
            return
        }
    }

    /**
     * Hides the keyboard, then ignores clicks within 2000 ms of the last accepted one. For
     * example, clicks at t=10000 and t=11500 differ by 1500, so the second does nothing, while one
     * at t=12001 runs. lastClickTime is updated before isInputValid, so an attempt with invalid
     * input also starts the wait.
     */
    @SensorsDataInstrumented
    private fun onSubmitClick(v: View) {
        mUserNameEdt?.let { closeKeyBord(it, this) }
        mPasswordEdt?.let { closeKeyBord(it, this) }
        val currentTime = Calendar.getInstance().timeInMillis
        if (currentTime - lastClickTime > clickIntervalMs) {
            lastClickTime = currentTime
            if (isInputValid()) {
                attemptSubmit()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Opens the region picker with the current code and name, and this screen's TAG as "from".
     */
    @SensorsDataInstrumented
    private fun onCountryClick(v: View) {
        ARouter.getInstance()
            .build("/userModule/ChoseRegionActivity")
            .withString("from", TAG)
            .withString("countryCode", countryCode)
            .withString("countryName", countryName)
            .navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Clears the account and flips the mode, because isEmailLogin is passed as usePhone. Email
     * mode (true) becomes phone mode, and phone mode (false) becomes email.
     */
    @SensorsDataInstrumented
    private fun onClearClick(v: View) {
        mUserNameEdt?.let { it.setText("") }
        switchAccountType(countryCode, isEmailLogin)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun start() {
    }

    /**
     * Passes the current account, password, country values and mode (as "accountType") to
     * VerificationActivity, then closes this screen.
     */
    override fun goNext(code: String, email: String) {
        ARouter.getInstance()
            .build("/userModule/VerificationActivity")
            .withString("from", TAG)
            .withString("countryCode", countryCode)
            .withString("countryName", countryName)
            .withString("mUserName", mUserNameEdt?.text.toString())
            .withString("mPassword", mPasswordEdt?.text.toString())
            .withBoolean("accountType", isEmailLogin)
            .navigation()
        finish()
    }

    /**
     * 跳转到验证码页
     */
    fun goVerificationPage() {
        // Same navigation as goNext, reached from startToTimer. The password travels as a plain
        // string extra, and "accountType" carries isEmailLogin.
        ARouter.getInstance()
            .build("/userModule/VerificationActivity")
            .withString("from", TAG)
            .withString("countryCode", countryCode)
            .withString("countryName", countryName)
            .withString("mUserName", mUserNameEdt?.text.toString())
            .withString("mPassword", mPasswordEdt?.text.toString())
            .withBoolean("accountType", isEmailLogin)
            .navigation()
        finish()
    }

    override fun toValid() {
    }

    override fun initData() {
        // Runs ARouter's injection for the @Autowired countryCode and countryName fields.
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        // FLAG_SECURE keeps this screen, with its password fields, out of screenshots and screen
        // recordings.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, binding.forgetBg)
        presenter.attachView(this)
        findViewById<TextView>(R.id.title_name).text =
            getString(R.string.common_forget_password)
        findViewById<TextView>(R.id.title_login).visibility = View.GONE
        mUserNameEdt = binding.accountUsername.findViewById(R.id.account_username)
        mUserNameEdt?.apply {
            // Rejects input matching each WordInputFilter pattern and caps the account at 64
            // characters.
            filters = arrayOf(
                WordInputFilter("[^\\S]"),
                WordInputFilter("[\\u4e00-\\u9fa5]"),
                InputFilter.LengthFilter(ACCOUNT_USERNAME_LENGTH),
                WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]")
            )
        }
        mUserNameEdt?.setHint(R.string.user_input_email)
        mPhoneLoginBtn = findViewById(R.id.phone_login_btn)

        mPasswordEdt = binding.accountPassword.findViewById(R.id.account_password)
        mPasswordEdt?.apply {
            // Same pattern filters as the account, plus FilterUtil.inputFilterCharToNormal, with a
            // 32-character cap. The confirmation field below uses the identical set.
            filters = arrayOf(
                WordInputFilter("[^\\S]"),
                WordInputFilter("[\\u4e00-\\u9fa5]"),
                InputFilter.LengthFilter(ACCOUNT_PASSWORD_LENGTH),
                WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]"),
                FilterUtil.inputFilterCharToNormal
            )
        }
        mConfirmPasswordEdt =
            binding.accountConfirmPassword.findViewById(R.id.account_confirm_password)
        mConfirmPasswordEdt?.apply {
            filters = arrayOf(
                WordInputFilter("[^\\S]"),
                WordInputFilter("[\\u4e00-\\u9fa5]"),
                InputFilter.LengthFilter(ACCOUNT_PASSWORD_LENGTH),
                WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]"),
                FilterUtil.inputFilterCharToNormal
            )
        }


        binding.submitButton.findViewById<View>(R.id.submit_button)

        mCountryTipTv = binding.countryTipSelect.findViewById(R.id.country_tip_select)
        mIconEye = binding.ivEye.findViewById(R.id.iv_eye)
        // Runs after the views above are assigned, so switchAccountType (reached through
        // initCountryCode) finds mUserNameEdt, mPhoneLoginBtn and mCountryTipTv. With them null,
        // its safe calls would quietly do nothing. initClick comes last so listeners attach to
        // assigned views.
        initCountryCode()
        initGeetest(this)
        initPasswordToggle()
        initClick()
    }

    /**
     * Resolves empty country values from the saved "countryCode" preference, where "0" means none
     * was saved, and otherwise from CountryHelper. countryName takes the saved "countryName"
     * (default "0") whenever a code was saved. The area text shows the phone code only for a
     * non-empty countryName, and the starting mode is phone when CountryHelper.supportPhone holds
     * for the code.
     */
    private fun initCountryCode() {
        mAreaTv = binding.countryTipSelect
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = if (PreferencesUtil.getInstance()
                    .getCodeString("countryCode", "0") != "0"
            ) {
                PreferencesUtil.getInstance().getCodeString("countryCode", "0")
            } else {
                CountryHelper.getDefaultCountryCode(this)
            }
        }
        if (TextUtils.isEmpty(countryName)) {
            countryName = if (PreferencesUtil.getInstance()
                    .getCodeString("countryCode", "0") != "0"
            ) {
                PreferencesUtil.getInstance().getCodeString(
                    "countryName",
                    "0"
                )
            } else {
                CountryHelper.getCountryName(countryCode).toString()
            }
        }
        mAreaTv?.let {
            it.text = if (!TextUtils.isEmpty(countryName)) {
                CountryHelper.getPhoneCode(countryCode)
            } else {
                ""
            }
        }
        // 动态显示手机号登录按钮
        switchAccountType(countryCode, CountryHelper.supportPhone(countryCode))
    }

    /**
     * Sets the mode, toggle icon, input type, hint and region-tip visibility from usePhone. The
     * toggle button's own visibility and the region text depend instead on whether the country
     * supports phone. For a country without phone support, the toggle and third_login_layout are
     * hidden, so the current mode can no longer be switched from the screen.
     */
    fun switchAccountType(countryCode: String, usePhone: Boolean) {
        isEmailLogin = !usePhone
        mPhoneLoginBtn?.setImageResource(
            if (usePhone) R.drawable.signupwithbtn_email else R.drawable.signupwithbtn_phone
        )
        mUserNameEdt?.setInputType(if (usePhone) PHONE_TYPE else EMAIL_TYPE)
        mUserNameEdt?.setHint(
            if (usePhone) R.string.user_register_or_forget_pwd_please_input_phone
            else R.string.user_register_or_forget_pwd_please_input_email
        )
        if (mCountryTipTv != null) {
            mCountryTipTv!!.visibility = if (usePhone) View.VISIBLE else View.GONE
        }
        if (CountryHelper.supportPhone(countryCode)) {
            // 支持手机号模式
            if (mPhoneLoginBtn != null) {
                mPhoneLoginBtn!!.visibility = View.VISIBLE
            }
            if (mCountryTipTv != null) {
                mCountryTipTv!!.text = CountryHelper.getPhoneCode(countryCode)
            }
        } else {
            if (mPhoneLoginBtn != null) {
                mPhoneLoginBtn!!.visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.third_login_layout).visibility =
                View.GONE
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_forget_password
    }

    /**
     * Detaches the presenter, drops the dialog references and destroys the captcha manager created
     * in initGeetest.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        commonToRegisterDialog = null
        commonUpdateDialog = null
        if (geetestManager != null) {
            if (geetestManager != null) {
                geetestManager!!.destroy()
            }
        }
    }

    /**
     * On back, closes this screen and opens LoginActivity, then still passes the event to
     * super.onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            ARouter.getInstance().build("/userModule/LoginActivity").navigation()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Starts custom captcha verification with the account and password. The result arrives in the
     * callback set up in initGeetest.
     */
    override fun openGeetest(email: String, pwd: String) {
        if (geetestManager != null) {
            if (geetestManager != null) {
                geetestManager!!.customVerity(AccountInfo(email, pwd))
            }
        }
    }

    /**
     * The eye icon's tag holds true while passwords are hidden; both fields start hidden.
     */
    private fun initPasswordToggle() {
        if (mIconEye != null) {
            mIconEye!!.tag = true
        }
        binding.accountPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        binding.accountConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        if (mIconEye != null) {
            mIconEye!!.setOnClickListener { onEyeClick(it) }
        }
    }

    /**
     * Flips the tag and applies it to both fields. Starting hidden (true), the first click sets
     * false and shows the open icon with the visible-password type; the next click restores
     * hidden.
     */
    @SensorsDataInstrumented
    private fun onEyeClick(v: View) {
        if (mIconEye != null) {
            val currentTag = mIconEye!!.tag as Boolean
            mIconEye!!.tag = !currentTag
        }
        if (mIconEye?.getTag() as Boolean) {
            if (mIconEye != null) {
                mIconEye!!.setImageResource(R.drawable.login_btn_input_close)
            }
            binding.accountPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            binding.accountConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        } else {
            if (mIconEye != null) {
                mIconEye!!.setImageResource(R.drawable.login_btn_input_open)
            }
            binding.accountPassword.setInputType(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            )
            binding.accountConfirmPassword.setInputType(
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * On captcha success, forwards the result to toGetCode. A null result or a failure leaves the
     * screen unchanged, with no message.
     */
    private fun initGeetest(context: Context) {
        geetestManager = CommonGT4GeetestManager(
            context,
            object : CommonGT4GeetestManager.GeetestCallback {
                override fun onSuccess(
                    account: AccountInfo,
                    jsonObject: JSONObject?
                ) {
                    if (jsonObject != null) {
                        toGetCode(jsonObject)
                    }
                }

                override fun onFailure() {
                }
            })
    }

    /**
     * RESPONSE_CODE_UNUSED_ERROR is shown inline under the fields; any other code hides that tip
     * and shows a toast.
     */
    override fun showError(msg: String, errorCode: String) {
        if (ResponseCode.RESPONSE_CODE_UNUSED_ERROR == errorCode) {
            binding.tvErrorTip.visibility = View.VISIBLE
            binding.tvErrorTip.text = msg
        } else {
            binding.tvErrorTip.visibility = View.INVISIBLE
            ToastHelper.makeToast(msg)
        }
    }

    /**
     * Clears any inline error before moving to the verification page.
     */
    override fun startToTimer() {
        binding.tvErrorTip.visibility = View.INVISIBLE
        goVerificationPage()
    }

    /**
     * Sends the country code, "email" or "phone" by isEmailLogin, the account text, the
     * "forgotPassword" mode and the captcha JSON. The JSON is empty when the captcha was skipped.
     */
    override fun toGetCode(jsonObject: JSONObject) {
        presenter.sendVerificationCode(
            countryCode,
            if (isEmailLogin) EMAIL_TYPE_LABEL else PHONE_TYPE_LABEL,
            mUserNameEdt?.text.toString(),
            REQUEST_MODE_FORGET_PASSWORD,
            jsonObject
        )
    }
}
