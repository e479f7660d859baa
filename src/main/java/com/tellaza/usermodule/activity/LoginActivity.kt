/*
 * Runs the login screen. The user enters an email or phone account and a password, ticks the
 * policy checkbox and taps login; the activity checks the input and passes the credentials to
 * LoginPresenter. The overridden LoginContract.View methods (showError, openGeetest, doLogin,
 * goToMain, showRegisterDialog) are the presenter's way back into the screen. initView wires the
 * views, the country and login mode, Geetest and the listeners, while initData injects the ARouter
 * extras and asks the server whether a forced or normal upgrade dialog is due. The account that is
 * actually sent lives in the account field, apart from the username box, because the box can show
 * a masked saved account.
 */
package com.tellaza.usermodule.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.tellaza.base.BaseApp
import com.tellaza.base.base.BaseActivity
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.base.utils.AppUtils
import com.tellaza.common.dialog.CommonDialog
import com.tellaza.common.dialog.CommonUpdateDialog
import com.tellaza.common.event.RefreshEmail
import com.tellaza.common.minebean.VersionInfo
import com.tellaza.common.net.CommonApiService
import com.tellaza.common.update.CommonHelper
import com.tellaza.common.utils.CheckVersionUtils
import com.tellaza.common.utils.ClickSpanUtils
import com.tellaza.common.utils.HttpRequestUtils
import com.tellaza.common.utils.MD5Helper
import com.tellaza.common.utils.RegexMatchUtils
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.common.utils.UserUtils
import com.tellaza.common.utils.WordInputFilter
import com.tellaza.common.verify.AccountInfo
import com.tellaza.common.verify.CommonGT4GeetestManager
import com.lc.lib.ui.widget.ClearEditText
import com.tellaza.common.widget.ClearInputEditText
import com.lc.lib.ui.widget.ClearPasswordEditText
import com.tellaza.common.widget.UrlClickableSpan
import com.tellaza.usermodule.R
import com.tellaza.usermodule.contract.LoginContract
import com.tellaza.usermodule.databinding.UserModuleLoginActivityBinding
import com.tellaza.usermodule.presenter.LoginPresenter
import com.tellaza.usermodule.utils.CountryHelper
import com.lc.base.helper.ToastHelper
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper
import com.lc.stl.http.IResult
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.util.Calendar
import java.util.HashMap

import kotlin.jvm.JvmField

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/userModule/LoginActivity")
class LoginActivity : BaseActivity<UserModuleLoginActivityBinding>(), LoginContract.View {
    var mUserNameEdt: ClearInputEditText? = null
    var mPasswordEdt: ClearPasswordEditText? = null
    var mProtocol: TextView? = null
    var mAreaTv: TextView? = null
    /**
     * Time of the last back press that did not close the screen. Starting at 0 means the first
     * press is only recorded.
     */
    private var lastExitBackPressTime: Long = 0
    var commonToRegisterDialog: CommonDialog? = null
    var commonUpdateDialog: CommonUpdateDialog? = null
    var mPhoneLoginBtn: ImageView? = null
    var mCountryTipTv: TextView? = null
    /**
     * Minimum gap in milliseconds between accepted login taps, compared with lastLoginClickTime in
     * the login click handler.
     */
    private val clickIntervalMs = 2000
    private var lastLoginClickTime = 0L

    /**
     * When non-empty, this prefills the username box and becomes account after initCountry has
     * run.
     */
    @Autowired(name = "forget_email")
    @JvmField
    var forgetEmail = ""
    /**
     * Holds the URL last opened from one of the agreement links.
     */
    private var policyUrl = ""
    /**
     * Read from the login_type preference, default email. In updateLoginMode, only the value email
     * keeps the saved account for countries without phone login.
     */
    private var loginType = ""

    /**
     * Built on the first getPresenter call and reused after that, so attachView in initView and
     * detachView in onDestroy act on the same instance.
     */
    private val presenterLazy = lazy { createPresenter() }
    private var geetestManager: CommonGT4GeetestManager? = null

    private fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * True while the username is treated as an email. It turns on the email format check in
     * validateAndLogin and picks email or phone as the type sent to the presenter.
     */
    var isEmailLogin: Boolean = true
    @Autowired(name = "countryCode")
    @JvmField
    var countryCode: String = ""
    @Autowired(name = "countryName")
    @JvmField
    var countryName: String = ""
    /**
     * Kept as a string. Only the exact text true turns on phone mode in initCountry; an empty
     * value is filled from CountryHelper.supportPhone.
     */
    @Autowired(name = "phoneEnable")
    @JvmField
    var phoneEnable: String = ""
    /**
     * The account sent on login. It differs from the box text when the box shows a masked saved
     * account: the box then holds a value containing ** while this holds the full saved
     * login_email.
     */
    private var account: String = ""
    /**
     * Lets the masked account be wiped only on the first edit. After that, beforeTextChanged
     * leaves text containing ** alone.
     */
    private var shouldClearMaskAccount = true

    override fun layoutId(): Int {
        return R.layout.user_module_login_activity
    }

    override fun initView() {
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while credentials
        // are on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, binding.loginBg)
        getPresenter().attachView(this)
        // Read before initCountry, because updateLoginMode consults it.
        loginType = PreferencesUtil.getInstance().getCodeString("login_type", "email")
        mUserNameEdt = binding.loginUsername.findViewById(R.id.login_username)
        mUserNameEdt?.apply {

            // Each WordInputFilter gets a regex: whitespace, the CJK ideograph range, and a set of
            // symbol ranges. LengthFilter caps the username at 64 characters.
            val whitespaceFilter = WordInputFilter("[^\\S]")
            val chineseFilter = WordInputFilter("[\\u4e00-\\u9fa5]")
            val lengthFilter = InputFilter.LengthFilter(64)
            val emojiFilter = WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]")
            filters = arrayOf(
                whitespaceFilter,
                chineseFilter,
                lengthFilter,
                emojiFilter
            )
        }

        mUserNameEdt?.hint = getString(R.string.user_input_email)

        // updateLoginMode in initCountry replaces the box text, so the forgetEmail block after
        // initCountry is the one whose text remains.
        if (!forgetEmail.isNullOrEmpty() && "" != forgetEmail) {
            binding.loginUsername.setText(forgetEmail)
        }
        mPhoneLoginBtn = findViewById<ImageView>(R.id.phone_login_btn)


        mPasswordEdt = binding.loginPassword.findViewById(R.id.login_password)
        mPasswordEdt?.apply {

            // Same pattern filters as the username, but the password is capped at 32 characters.
            val whitespaceFilter = WordInputFilter("[^\\S]")
            val chineseFilter = WordInputFilter("[\\u4e00-\\u9fa5]")
            val lengthFilter = InputFilter.LengthFilter(32)
            val emojiFilter = WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]")
            filters = arrayOf(
                whitespaceFilter,
                chineseFilter,
                lengthFilter,
                emojiFilter
            )

        }

        binding.loginLogin.findViewById<View>(R.id.login_login)
                mProtocol = binding.protocolTv.findViewById(R.id.protocol_tv)
        mCountryTipTv = binding.countryTip.findViewById(R.id.country_tip)
        // Must run before the forgetEmail block below, so that the injected email overrides the
        // saved account updateLoginMode puts in the box and in account.
        initCountry()
        if (!forgetEmail.isNullOrEmpty()) {
            binding.loginUsername.setText(forgetEmail)
            // The text watcher has already copied the box text into account; this assignment
            // states the value directly.
            account = forgetEmail
        }
        initGeetest(this)
        // Depends on mProtocol having been found above.
        initAgreementText()
        initClick()
    }

    /**
     * Only swaps the drawable between active and inactive. The button stays clickable, and the
     * click handler calls isLoginEnabled again.
     */
    private fun updateLoginButton() {
        val enabled = isLoginEnabled()
        binding.loginLogin.setImageResource(if (enabled) R.drawable.login_btn_next_h else R.drawable.login_btn_next_d)
    }

    override fun initData() {
        ARouter.getInstance().inject(this)
        isAppUpdate()
    }

    /**
     * Asks the upgrade endpoint about this version and shows at most one dialog. A forced dialog
     * appears when the installed version lies in forcedUpMinVersion..forcedUpMaxVersion, bounds
     * included. Otherwise a cancellable dialog appears when it lies in upMinVersion..upMaxVersion
     * and a day has passed since the last cancel. Example: forced range 2.0.0..2.3.0 with app
     * 2.1.0 gives the forced dialog and returns; with no forced match, a normal range of
     * 2.0.0..2.5.0 and showUpdateTime 30 hours ago, the normal dialog shows.
     */
    @SuppressLint("CheckResult")
    fun isAppUpdate() {
        val params = HashMap<String, Any>()
        val appVersion: String = AppUtils.getVerName(BaseApp.context)
        // Written by onUpdateCancelClick. It is 0 when the user has never cancelled, so the first
        // normal prompt is never held back.
        val time = PreferencesUtil.getInstance().getLong("showUpdateTime", 0)
        // minimum interval between normal update prompts: one day
        val showGap = DateUtils.DAY_IN_MILLIS
        params["version"] = appVersion
        params["type"] = "Android"
        params["appClient"] = "Installer"
        TaskHelper.apiCall(
            CommonApiService.getUpgradeInfo,
            params,
            object : ApiCallback<VersionInfo>() {
                override fun onSuccess(result: IResult<VersionInfo>?) {
                    super.onSuccess(result)
                    if (null != result) {
                        val versionInfo = result.data()
                        if (null != versionInfo) {
                            // A null URL becomes an empty string before it reaches the dialog.
                            val newUrl = if (versionInfo.url != null) versionInfo.url else ""
                            // Both bounds must be non-null; if either is null, the forced check is
                            // skipped.
                            if (versionInfo.forcedUpMinVersion != null && versionInfo.forcedUpMaxVersion != null) {
                                if (CheckVersionUtils.parse(versionInfo.forcedUpMinVersion)
                                        .compareTo(CheckVersionUtils.parse(appVersion)) <= 0 && CheckVersionUtils.parse(
                                        versionInfo.forcedUpMaxVersion
                                    )
                                        .compareTo(CheckVersionUtils.parse(appVersion)) >= 0
                                ) {
                                    showUpdateDialog(
                                        true,
                                        versionInfo.remark,
                                        false,
                                        versionInfo.version,
                                        newUrl
                                    )//强制更新
                                    // Returning here keeps the normal-update check from stacking a
                                    // second dialog on the forced one.
                                    return
                                }
                            }
                            if (versionInfo.upMinVersion != null&&versionInfo.upMaxVersion != null) {
                                if (CheckVersionUtils.parse(appVersion)
                                        .compareTo(CheckVersionUtils.parse(versionInfo.upMinVersion)) >= 0 && CheckVersionUtils.parse(
                                        appVersion
                                    )
                                        .compareTo(CheckVersionUtils.parse(versionInfo.upMaxVersion)) <= 0
                                ) {
                                    val curTime = System.currentTimeMillis()
                                    // Example: cancelled 5 hours ago gives a gap of 5 hours, under
                                    // 24, so no dialog; never cancelled (time 0) always passes.
                                    if (curTime - time >= showGap) {
                                        showUpdateDialog(
                                            true,
                                            versionInfo.remark,
                                            true,
                                            versionInfo.version,
                                            newUrl
                                        )//普通更新
                                    }
                                }
                            }
                        }

                    }
                }

                // Shows the failure description as a toast, then returns whatever the base
                // callback decides.
                override fun onFailure(result: IResult<*>?): Boolean {
                    ToastHelper.makeToast(result?.desc())
                    return super.onFailure(result)
                }


            }
        )
    }

    /**
     * Handler for the cancellable dialog. It opens the store page, dismisses the dialog and drops
     * its reference; unlike cancel, it does not record showUpdateTime.
     */
    fun onUpdateConfirmClick(activity: LoginActivity, v: View) {
        CommonHelper.gotoPlayStore(activity)
        if (commonUpdateDialog != null)
            commonUpdateDialog?.dismiss()

        commonUpdateDialog = null
    }

    /**
     * Records the cancel time, so isAppUpdate waits a full day before the next normal prompt.
     */
    fun onUpdateCancelClick(activity: LoginActivity, v: View) {
        if (commonUpdateDialog != null)
            commonUpdateDialog?.dismiss()

        commonUpdateDialog = null
        PreferencesUtil.getInstance().setLong("showUpdateTime", System.currentTimeMillis())
    }

    /**
     * Handler for the forced dialog. It opens the store but leaves the dialog shown.
     */
    fun onUpdateOnlyClick(activity: LoginActivity, v: View) {
        CommonHelper.gotoPlayStore(activity)

    }

    /**
     * Checks run in order, and only the first failure is shown. For example, an empty account
     * reports the email prompt even when the password is also empty. The email format is checked
     * only in email mode, so phone numbers face only the empty and 200-character checks. On
     * success, login starts with an empty JSONObject, whereas the Geetest path passes its own
     * result object.
     */
    private fun validateAndLogin() {
        // Uses account rather than the box text, so a masked saved account logs in with its full
        // value.
        val email = account
        val password = mPasswordEdt?.text.toString()
        when {
            email.isEmpty() -> showError(getString(R.string.user_input_email), 0)
            email.length > 200 -> showError(getString(R.string.mine_more_than_200), 0)
            this.isEmailLogin && !RegexMatchUtils.isValidEmail(email) -> showError(getString(R.string.login_email_error), 0)
            TextUtils.isEmpty(password) -> showError(getString(R.string.user_input_pwd), 0)
            !binding.protocolCb.isChecked -> showError(getString(R.string.user_read_policy), 0)
            else -> {
                doLogin(email, password, JSONObject())
            }
        }
    }

    private fun initClick() {
        // Registration and forgot-password both receive the current country so they can start from
        // it.
        binding.loginRegister.setOnClickListener { view ->
            ARouter.getInstance()
                .build("/userModule/RegistrationFirstActivity")
                .withString("countryCode", countryCode)
                .withString("countryName", countryName)
                .navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.loginForget.setOnClickListener { view ->
            ARouter.getInstance()
                .build("/userModule/ForgetPasswordActivity")
                .withString("from", "LoginActivity")
                .withString("countryCode", countryCode)
                .withString("countryName", countryName)
                .navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Hides the keyboard for both fields, then accepts the tap only if more than 2000 ms have
        // passed since the last accepted one. Example: taps at 10,000 and 11,500 ms give a gap of
        // 1,500, so the second is ignored and lastLoginClickTime stays at 10,000.
        binding.loginLogin.setOnClickListener { view ->
            mUserNameEdt?.let { closeKeyBord(it, this) }
            mPasswordEdt?.let { closeKeyBord(it, this) }
            val current = Calendar.getInstance().timeInMillis
            val timeDiff = current - lastLoginClickTime
            if (timeDiff > clickIntervalMs) {
                // The timestamp is updated even when the form is incomplete, so a tap on the
                // inactive button also starts the two-second wait.
                lastLoginClickTime = current
                if (isLoginEnabled()) {
                    validateAndLogin()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.loginUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // The first edit of a box showing a masked account (text containing **) empties
                // it, since a partly edited masked value is not a usable account.
                // shouldClearMaskAccount makes this happen once.
                if (mUserNameEdt?.text.toString().contains("**") && shouldClearMaskAccount) {
                    shouldClearMaskAccount = false
                    mUserNameEdt?.setText("")
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps account equal to whatever the box holds, so setText calls made in code
                // also overwrite it. Code that shows a masked value therefore assigns account
                // after setText.
                account = mUserNameEdt?.text.toString()
            }

            override fun afterTextChanged(s: Editable) {
                updateLoginButton()
            }
        })
        // Only afterChanged does work. The id switch covers either field, and both cases refresh
        // the login button.
        binding.loginPassword.setTextChangeListener(object : ClearEditText.ITextChangeListener {
            override fun onTextChanged(
                v: EditText?,
                s: CharSequence?,
                start: Int,
                lengthBefore: Int,
                lengthAfter: Int
            ) {
            }

            override fun beforeChanged(
                v: EditText,
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterChanged(v: EditText, s: Editable?) {
                when (v.id) {
                    R.id.login_username -> updateLoginButton()
                    R.id.login_password -> updateLoginButton()
                }
            }
        })
        // Toggling the policy box changes isLoginEnabled, so the button image is refreshed.
        binding.protocolCb.setOnCheckedChangeListener { buttonView, isChecked ->
            updateLoginButton()
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        // Opens the region picker with the current country and finishes this screen, so login is
        // not left underneath the picker.
        binding.loginArea.setOnClickListener { view ->
            ARouter.getInstance().build("/userModule/ChoseRegionActivity")
                .withString("from", "LoginActivity")
                .withString("countryCode", countryCode)
                .withString("countryName", countryName)
                .navigation()
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Clears the box and account before switching, so no value from the old mode is sent.
        // updateLoginMode may then refill both with the saved account.
        mPhoneLoginBtn?.setOnClickListener { view ->
            mUserNameEdt?.setText("")
            account = ""
            // switches between email and phone login
            updateLoginMode(countryCode, isEmailLogin)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

    }

    /**
     * phoneEnable true means phone entry: number keyboard, phone hint and dialing-code tip shown.
     * False means email entry. The box is then refilled with the masked form of the saved
     * login_email, and account gets the unmasked value. Countries without phone support hide the
     * toggle and the third-party login layout, and keep the saved account only when loginType is
     * email.
     */
    private fun updateLoginMode(countryCode: String, phoneEnable: Boolean) {
        isEmailLogin = !phoneEnable
        mPhoneLoginBtn?.setImageResource(if (phoneEnable) R.drawable.signupwithbtn_email else R.drawable.signupwithbtn_phone)
        mUserNameEdt?.inputType =
            if (phoneEnable) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
        mUserNameEdt?.hint = if (phoneEnable) getString(R.string.user_register_or_forget_pwd_please_input_phone) else getString(
            R.string.user_register_or_forget_pwd_please_input_email
        )
        mCountryTipTv?.visibility = if (phoneEnable) View.VISIBLE else View.GONE
        val savedAccount = PreferencesUtil.getInstance().getCodeString("login_email", "")
        // The masked copy is used for display only; account always receives savedAccount or an
        // empty string.
        val anonyEmail = UserUtils.getAnonymityUserName(savedAccount)
        if (CountryHelper.supportPhone(countryCode)) {
            mPhoneLoginBtn?.visibility = View.VISIBLE
            mCountryTipTv?.text = CountryHelper.getPhoneCode(countryCode)
            // setText runs the text watcher, which copies the masked text into account, so account
            // is reassigned on the next line. Swapping the two lines would leave the masked value
            // in account.
            mUserNameEdt?.setText(anonyEmail)
            account = savedAccount
        } else {
            account = if (loginType == "email") savedAccount else ""
            mUserNameEdt?.setText(if (loginType == "email") anonyEmail else "")
            mPhoneLoginBtn?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.third_login_layout).visibility = View.GONE
        }
    }

    /**
     * Builds the verification manager. Its success callback finishes login with the verification
     * result, and a null result ends the attempt. A construction failure is only logged, leaving
     * geetestManager null, so openGeetest then does nothing.
     */
    private fun initGeetest(context: Context) {
        try {
            geetestManager =
                CommonGT4GeetestManager(context, object : CommonGT4GeetestManager.GeetestCallback {

                    override fun onSuccess(
                        accountInfo: AccountInfo,
                        jsonObject: JSONObject?
                    ) {
                        if (null != jsonObject)
                            doLogin(
                                accountInfo.account,
                                mPasswordEdt?.text.toString(),
                                jsonObject
                            )
                    }

                    override fun onFailure() {

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resolves the country in this order: the injected countryCode, then the saved countryCode
     * preference unless it returns the default 0, then CountryHelper's default for this context.
     * The name falls back to CountryHelper by code, and the label shows the select-country text
     * when the name is empty or 0. Example: no extra and nothing saved leads to
     * getDefaultCountryCode.
     */
    private fun initCountry() {
        mAreaTv = binding.loginArea
        if (TextUtils.isEmpty(countryCode)) {
            if ((PreferencesUtil.getInstance().getCodeString("countryCode", "0") != "0")) {
                countryCode =
                    PreferencesUtil.getInstance().getCodeString("countryCode", "0")
            } else {
                countryCode = CountryHelper.getDefaultCountryCode(this)
            }
        }
        if (TextUtils.isEmpty(countryName)) {
            countryName = CountryHelper.getCountryNameFromSever(countryCode).toString()
        }

        val countryContent =
            if (TextUtils.isEmpty(countryName) || countryName == "0") getString(R.string.log_in_title_select_country) else countryName
        mAreaTv?.text = countryContent

        // An injected phoneEnable wins; otherwise the text true or false is derived from the
        // country.
        if (TextUtils.isEmpty(phoneEnable)) {
            phoneEnable = CountryHelper.supportPhone(countryCode).toString()
        }
        val loginWay = TextUtils.equals("true", phoneEnable)
        updateLoginMode(countryCode, loginWay)

    }

    /**
     * Reads the views, not account, so a masked account in the box counts as filled. It also
     * requires the policy box to be ticked and countryName to be non-empty.
     */
    private fun isLoginEnabled(): Boolean {
        return !TextUtils.isEmpty(binding.loginUsername.text.toString())
                && !TextUtils.isEmpty(binding.loginPassword.text.toString())
                && (binding.protocolCb.isChecked) && !TextUtils.isEmpty(countryName)
    }

    /**
     * Wraps the credentials in AccountInfo for the verification; its success callback continues in
     * doLogin.
     */
    override fun openGeetest(email: String, pwd: String) {
        if (null != geetestManager) {
            geetestManager?.customVerity(
                AccountInfo(
                    email,
                    pwd
                )
            )
        }
    }

    /**
     * Returns silently when either value is empty. Otherwise it stores the lowercased MD5 of the
     * password under user_password, sets the HTTP user key to the email argument, and asks the
     * presenter to log in. The presenter receives the country, the current mode, the account
     * field, the plain password and the verification object.
     */
    override fun doLogin(email: String, pwd: String, jsonObject: JSONObject) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pwd)) {
            return
        }
        val encodePassword = MD5Helper.encode(pwd)
        // This local shadows the loginType field read from preferences and reflects only the
        // current mode.
        val loginType = if (isEmailLogin) "email" else "phone"
        PreferencesUtil.getInstance()
            .putCodeString(
                "user_password",
                (encodePassword?.lowercase() ?: "")
            )

        HttpRequestUtils.setUserKey(email)
        getPresenter().toLogin(countryCode, loginType, account, pwd, jsonObject)

    }

    fun getPresenter(): LoginPresenter {
        return presenterLazy.value
    }

    /**
     * Shows the message in the inline tip. No code in this class hides the tip again.
     */
    override fun showError(msg: String, errorCode: Int) {
        binding.loginErrorTip.visibility = View.VISIBLE
        binding.loginErrorTip.text = msg
    }

    /**
     * Finishes this screen after opening the main one, so back does not return to login.
     */
    override fun goToMain() {
        ARouter.getInstance().build("/activity/MainActivity").navigation()
        finish()
    }

    /**
     * Confirm opens registration and finishes this screen. Cancel closes the dialog and clears the
     * saved register_email preference.
     */
    override fun showRegisterDialog() {
        val builder = CommonDialog.Builder(this)
        commonToRegisterDialog = builder.setMessage(this.resources?.getString(R.string.iuser_s_register))
            .setOnConfirmClickListener(
                this.resources?.getString(R.string.smart_scene_confirm),
                CommonDialog.OnConfirmClickListener { view ->
                    ARouter.getInstance().build("/userModule/RegistrationFirstActivity")
                        .navigation()
                    commonToRegisterDialog?.dismiss()
                    finish()
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
            .setOnCancelClickListener(
                this.resources?.getString(R.string.common_cancel),
                CommonDialog.onCancelClickListener { view ->
                    commonToRegisterDialog?.dismiss()
                    PreferencesUtil.getInstance().putCodeString("register_email", "")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            )
            .build().shown()
    }

    /**
     * Back must be pressed twice within 2000 ms to close the screen, and the second press also
     * clears WebView cookies. Example: presses at 5,000 and 6,200 ms give a gap of 1,200, which
     * closes; presses at 5,000 and 8,000 give 3,000, which only records the new time.
     */
    fun exitApp() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastExitBackPressTime > 2000) {
            lastExitBackPressTime = currentTime
        } else {
            // createInstance sets up the legacy cookie sync singleton before CookieManager clears
            // the cookies.
            CookieSyncManager.createInstance(this)
            CookieManager.getInstance().removeAllCookie()
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp()
            // super.onKeyDown is not called for back, so back is handled only by exitApp.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEmail(event: RefreshEmail?) {

    }

    override fun start() {

    }
    /**
     * With close false, this builds the forced dialog: no cancel handler, and an update button
     * that only opens the store. With close true, it adds a cancel that records the time. Both
     * calls in isAppUpdate pass true for shouldShow.
     */
    fun showUpdateDialog(
        shouldShow: Boolean,
        desc: String,
        close: Boolean,
        version: String,
        url: String
    ) {
        if (shouldShow) {
            if (!close) {
                commonUpdateDialog = CommonUpdateDialog.Builder(this)
                    .setUpdateText(getString(R.string.starter_verisontip_upgrade))
                    .setDescription(desc)
                    .setVersionName(getString(R.string.new_version))
                    .setVersionCode(version)
                    .setOnUpdateClickListener { v ->
                        onUpdateOnlyClick(
                            this,
                            v
                        )
                    }
                    .setOnCancelClickListener(null)
                    .build().shown()
            } else
                commonUpdateDialog = CommonUpdateDialog.Builder(this)
                    .setUpdateText(getString(R.string.starter_verisontip_upgrade))
                    .setDescription(desc)
                    .setVersionName(getString(R.string.new_version))
                    .setVersionCode(version)
                    .setOnUpdateClickListener { v -> onUpdateConfirmClick(this, v) }
                    .setOnCancelClickListener { v ->
                        onUpdateCancelClick(
                            this,
                            v
                        )
                    }
                    .build().shown()
        }
    }
    /**
     * Builds the agreement sentence with two tappable spans, privacy policy and terms of service.
     * Each span opens the common web screen with its URL and title.
     */
    fun initAgreementText() {
        val privacyPolicyText = getString(R.string.user_agree_policy)
        val privacyPolicySpanText = getString(R.string.setup_privacy_policy)
        val serviceAgreementSpanText = getString(R.string.setup_terms_service)
        val privacyPolicySpan =
            object : UrlClickableSpan(privacyPolicySpanText) {
                override fun onClick(widget: View) {
                    // The URL is looked up at tap time and kept in policyUrl.
                    policyUrl = UserUtils.getPrivacyPolicy()
                    ARouter.getInstance()
                        .build("/activity/CommonWebActivity")
                        .withString("url", policyUrl)
                        .withString("title", getString(R.string.setup_privacy_policy))
                        .navigation()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }

        val serviceAgreementSpan =
            object : UrlClickableSpan(serviceAgreementSpanText) {
                override fun onClick(widget: View) {
                    policyUrl = UserUtils.getServicePolicy()
                    ARouter.getInstance()
                        .build("/activity/CommonWebActivity")
                        .withString("url", policyUrl)
                        .withString("title", getString(R.string.setup_terms_service))
                        .navigation()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }
        val clickStr =
            ClickSpanUtils.buildClickText(
                privacyPolicyText,
                privacyPolicySpan,
                serviceAgreementSpan
            )
        mProtocol?.text = clickStr
        // LinkMovementMethod is needed for taps to reach the spans' onClick; the transparent
        // highlight hides the tap highlight.
        mProtocol?.movementMethod = LinkMovementMethod.getInstance()
        mProtocol?.highlightColor = Color.TRANSPARENT
    }



    override fun dismissLoading() {

    }



    /**
     * Detaches the presenter and releases the verification manager, then drops the dialog
     * references.
     */
    override fun onDestroy() {
        super.onDestroy()
        getPresenter().detachView()
        commonToRegisterDialog = null
        commonUpdateDialog = null
        if (null != geetestManager) {
            geetestManager?.destroy()
            geetestManager = null
        }
    }

    /**
     * Clears HTTP user info each time the screen resumes, including on return from screens opened
     * from here.
     */
    override fun onResume() {
        super.onResume()
        HttpRequestUtils.clearUserInfo()
    }
}
