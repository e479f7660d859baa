/*
 * Shows the screen where the user types a six-digit code sent to an email address or phone number,
 * for either registration or a password reset, chosen by the injected `from` value. ARouter fills
 * the `@Autowired` fields in `initData`. `initView` then attaches the presenter, builds the "code
 * sent to" hint, creates the Geetest manager and wires the clicks, which also starts the resend
 * countdown. Submitting packs the injected data and the typed code into a `UserRegisterBean` for
 * `presenter.register` or `presenter.forget`. The presenter answers through the View callbacks
 * (`showError`, `toGoLogin`, `openGeetest`, `startToTimer`). The back key and the title back arrow
 * both return to the previous form with every field passed back.
 */
package com.tellaza.usermodule.activity

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.BaseActivity
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.event.CloseOther
import com.tellaza.common.userbean.UserRegisterBean
import com.tellaza.common.utils.MD5Helper
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.common.verify.AccountInfo
import com.tellaza.common.verify.CommonGT4GeetestManager
import com.tellaza.usermodule.R
import com.tellaza.usermodule.contract.VerificationContract
import com.tellaza.usermodule.databinding.ActivityVertifyCodeBinding
import com.tellaza.usermodule.presenter.VerificationPresenter
import com.tellaza.usermodule.report.AndroidUserLoginReport
import com.tellaza.usermodule.utils.CountryHelper
import com.tellaza.usermodule.widget.SixVerificationCodeEditText
import com.lc.base.handler.LCBusinessHandler
import com.lc.stl.http.IResult
import org.greenrobot.eventbus.EventBus
import java.util.Locale

@Route(path = "/userModule/VerificationActivity")
class VerificationActivity : BaseActivity<ActivityVertifyCodeBinding>(), VerificationContract.View,
    SixVerificationCodeEditText.ValidViewOnclick {
    /**
     * Created on first access, so the same presenter instance is attached in `initView` and
     * detached in `onDestroy`.
     */
    private val presenter: VerificationPresenter by lazy { createPresenter() }

    @Autowired(name = "countryCode")
    @JvmField
    var countryCode: String = ""

    @Autowired(name = "countryName")
    @JvmField
    var countryName: String = ""

    @Autowired(name = "mUserName")
    @JvmField
    var mUserName: String = ""

    @Autowired(name = "mPassword")
    @JvmField
    var mPassword: String = ""

    /**
     * `true` selects the email flow and `false` selects the phone flow; this decides the `type`
     * string sent to the presenter and the wording of the hint.
     */
    @Autowired(name = "accountType")
    @JvmField
    var accountType: Boolean = true

    /**
     * Only "RegistrationSecondActivity" and "ForgetPasswordActivity" lead to a request, a submit
     * or a back route here.
     */
    @Autowired(name = "from")
    @JvmField
    var from: String = ""

    @Autowired(name = "customerName")
    @JvmField
    var customerName: String = ""

    @Autowired(name = "province")
    @JvmField
    var province: String = ""

    @Autowired(name = "parentCode")
    @JvmField
    var mParentCode: String = ""

    @Autowired(name = "parentName")
    @JvmField
    var mParentName: String = ""

    @Autowired(name = "inviterCode")
    @JvmField
    var mInviterCode: String = ""

    @Autowired(name = "inviterName")
    @JvmField
    var mInviterName: String = ""

    /**
     * Compared with the text of a string resource in `toGoNext` to derive `shopMark`.
     */
    @Autowired(name = "shopStatus")
    @JvmField
    var mShopStatus: String = ""

    private fun createPresenter(): VerificationPresenter {
        return VerificationPresenter()
    }

    /**
     * Requests a code with an empty `JSONObject` in place of captcha data. The scene is "register"
     * or "forgotPassword", depending on `from`.
     */
    override fun getCode() {
        if (from == "RegistrationSecondActivity") {
            presenter.sendVerificationCode(
                countryCode, if (accountType)
                    "email"
                else
                    "phone", mUserName, "register", JSONObject()
            )
        } else if (from == "ForgetPasswordActivity") {
            presenter.sendVerificationCode(
                countryCode, if (accountType)
                    "email"
                else
                    "phone", mUserName, "forgotPassword", JSONObject()
            )
        }
    }

    override fun start() {
    }

    override fun initData() {
        ARouter.getInstance().inject(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_vertify_code
    }

    override fun dismissLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        if (geetestManager != null)
            geetestManager!!.destroy()
    }

    override fun initView() {
        val account: String = mUserName
        presenter.attachView(this)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, binding.verifyBg)
        findViewById<TextView>(R.id.title_name).text =
            getString(R.string.user_login_enter_verification_code)
        findViewById<TextView>(R.id.title_login).visibility = View.GONE
        // For email, the hint shows the masked address. For phone, it appends the dial code, a
        // space and the masked number. If `getPhoneCode` returned "+86", then `getSecretPhone`
        // would receive "86".
        val msg = if (accountType) {
            getString(
                R.string.user_verify_valid_code_valid_code_sent_to_email_address,
                CountryHelper.getSecretEmail(account)
            )
        } else {
            var phoneTip =
                getString(R.string.user_verify_valid_code_valid_code_sent_to_phone_number_2)
            phoneTip += CountryHelper.getPhoneCode(countryCode) + " " + CountryHelper.getSecretPhone(
                account,
                CountryHelper.getPhoneCode(countryCode).replace("+", "")
            )
            phoneTip;
        }
        binding.valideCodeTip.text = msg
        // Stays disabled until the code field reports both six characters and an enabled state
        // (see `initClick`).
        binding.submitButton.isEnabled = false

        // Must be assigned before `initClick`, because the listeners and the countdown are
        // attached through `mValidCodeEt?.`.
        mValidCodeEt = binding.etValidCode.findViewById(R.id.et_valid_code)
        initGeetest(this)
        initClick()
    }

    /**
     * Rebuilds the previous form with all injected values plus `fromTag`, so that screen can
     * restore its inputs, and then closes this one. The key event is still passed to `super`.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            var path = ""
            if (from == "RegistrationSecondActivity") {
                path = "/userModule/RegistrationSecondActivity"
            } else if (from == "ForgetPasswordActivity") {
                path = "/userModule/ForgetPasswordActivity"
            }
            ARouter.getInstance().build(path)
                .withString("countryCode", countryCode)
                .withString("countryName", countryName)
                .withString("mUserName", mUserName)
                .withString("mPassword", mPassword)
                .withBoolean("accountType", accountType)
                .withString("customerName", customerName)
                .withString("province", province)
                .withString("parentCode", mParentCode)
                .withString("parentName", mParentName)
                .withString("inviterCode", mInviterCode)
                .withString("inviterName", mInviterName)
                .withString("shopStatus", mShopStatus)
                .withString("fromTag","VerificationActivity")
                .navigation()
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    //************************************Geetest*******************************************/
    private var geetestManager: CommonGT4GeetestManager? = null

    private fun initGeetest(context: Context) {
        // On success, the Geetest result JSON is forwarded as captcha data with the account from
        // `AccountInfo` rather than `mUserName`. A null JSON sends nothing.
        geetestManager = CommonGT4GeetestManager(context, object :
            CommonGT4GeetestManager.GeetestCallback {
            override fun onSuccess(account: AccountInfo, jsonObject: JSONObject?) {
                jsonObject?.let {
                    if (from == "RegistrationSecondActivity") {
                        presenter.sendVerificationCode(
                            countryCode, if (accountType)
                                "email"
                            else
                                "phone", account.account, "register", it
                        )
                    } else if (from == "ForgetPasswordActivity") {
                        presenter.sendVerificationCode(
                            countryCode, if (accountType)
                                "email"
                            else
                                "phone", account.account, "forgotPassword", it
                        )
                    }
                }
            }

            // A failed or cancelled check is ignored, so no code request is made.
            override fun onFailure() {

            }

        })
    }

    /**
     * 绑定Geetest
     */
    override fun openGeetest(email: String, pwd: String) {
        // Does nothing if `initGeetest` has not run yet. Otherwise it wraps the credentials and
        // starts the custom verification, whose result arrives in the callback above.
        if (geetestManager != null) {
            val account = AccountInfo(email, pwd)
            geetestManager!!.customVerity(account)
        }
    }

    /**
     * bind for Geetest
     */
    override fun requestValidateCode() {
        // Asks the presenter, with the injected user name and password, whether a Geetest check is
        // needed.
        presenter.getGeetestEnable(mUserName, mPassword)
    }
    //************************************Geetest*******************************************/

    var mValidCodeEt: SixVerificationCodeEditText? = null
    private fun initClick() {
        binding.submitButton.setOnClickListener {
            //隐藏键盘
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the soft keyboard from the focused window before submitting. With no focus, a
            // null token is passed.
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            toGoNext()
        }
        // Same navigation as the back key in `onKeyDown`; if you change one, change the other too.
        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            var path = ""
            if (from == "RegistrationSecondActivity") {
                path = "/userModule/RegistrationSecondActivity"
            } else if (from == "ForgetPasswordActivity") {
                path = "/userModule/ForgetPasswordActivity"
            }
            ARouter.getInstance().build(path)
                .withString("countryCode", countryCode)
                .withString("countryName", countryName)
                .withString("mUserName", mUserName)
                .withString("mPassword", mPassword)
                .withBoolean("accountType", accountType)
                .withString("customerName", customerName)
                .withString("province", province)
                .withString("parentCode", mParentCode)
                .withString("parentName", mParentName)
                .withString("inviterCode", mInviterCode)
                .withString("inviterName", mInviterName)
                .withString("shopStatus", mShopStatus)
                .withString("fromTag","VerificationActivity")
                .navigation()
            finish()
        }
        mValidCodeEt?.setValidCodeOnclickListener(this)
        mValidCodeEt?.setSubmitEnableStateChangeListener(object :
            SixVerificationCodeEditText.SubmitEnableStateChangeListener {
            override fun onSubmitEnableStateChange(enable: Boolean) {
                // The button is enabled only when the entered code is exactly six characters long
                // and the widget reports `enable`. For example, five digits keep it disabled
                // whatever `enable` is.
                binding.submitButton.isEnabled = mValidCodeEt?.getValidCode()?.length!! == 6 && enable
            }
        })
        // The countdown starts as soon as the screen is set up, on the assumption that a code was
        // already sent before arriving here.
        startToTimer()
    }

    fun setErrorTip(error: String?) {
        // The tip is made visible here and nothing in this class hides it again, so an earlier
        // message stays until it is replaced.
        binding.errorTip.visibility = View.VISIBLE
        binding.errorTip.text = error
    }

    /**
     * 验证码页面错误码回调
     */
    override fun showError(msg: String, errorCode: String) {
        //暂时统一处理回调
        setErrorTip(msg)
    }

    /**
     * 验证成功开启倒计时
     */
    override fun startToTimer() {
        mValidCodeEt?.startTimeCount()
    }

    /**
     * 注册成功或密码重置成功的回调拿到后，此处跳转到登录页继续资料填写或登录
     */
    override fun toGoLogin() {
        // After registration or a reset, this opens login and stores the account under
        // "forget_email". It then posts `CloseOther` on EventBus so other subscribed screens can
        // close, and finishes.
        ARouter.getInstance().build("/userModule/LoginActivity").navigation()
        PreferencesUtil.getInstance().putCodeString("forget_email", mUserName)
        EventBus.getDefault().post(CloseOther("close"))
        finish()
    }

    override fun toGoNext() {
        // Built the same way for both flows; only `countryName` and the report differ.
        val bean = UserRegisterBean()
        bean.countryCode = countryCode
        bean.type = if (accountType) "email" else "phone"
        bean.account = mUserName
        //注册密码
        bean.secret = MD5Helper.encode(mPassword).lowercase(Locale.ROOT)
        //重复密码
        bean.secretAgain = MD5Helper.encode(mPassword).lowercase(Locale.ROOT)
        //验证码
        bean.verificationCode = mValidCodeEt?.getValidCode()
        //客户名称
        bean.customerName = customerName
        //用户所在省份
        bean.province = province
        //提交父级客户代码
        bean.parentCustomerCode = mParentCode
        //提交父级客户名称
        bean.parentCustomerName = mParentName
        //提交邀请人客户代码
        bean.inviteCustomerCode = mInviterCode
        //	商铺标记	int	1 、0
        bean.shopMark =
            if (TextUtils.equals(getString(R.string.user_register_there_a_store_option), mShopStatus)) 1 else 0
        //用户注册情况
        if (from == "RegistrationSecondActivity") {
            // Country name is sent only in the registration flow.
            bean.countryName = countryName
            val report = AndroidUserLoginReport(mUserName, "register", "registerScene", "account_register", null, null, null)
            // Timing starts just before the request, and `costTime` is measured when the handler
            // runs. For example, a start at 1000 ms and a reply at 1350 ms gives 350.
            val startTime = System.currentTimeMillis()
            presenter.register(bean, object : LCBusinessHandler() {
                override fun handleBusiness(msg: Message?) {
                    report.costTime = System.currentTimeMillis() - startTime
                    // `what == 1` counts as success. A null message or any other value counts as
                    // failure, and the error code is taken only when `obj` is an `IResult`.
                    if (msg != null && msg.what == 1) {
                        report.apiResult = "success"
                    } else {
                        report.apiResult = "failure"
                        val obj = msg?.obj
                        if (obj is IResult<*>) {
                            report.errorCode = obj.code()
                        }
                    }
                    // The report is sent once per registration attempt, for both outcomes.
                    report.report()
                }
            })
        } else if (from == "ForgetPasswordActivity") {
            // The reset flow sends the same bean with no report and no handler; the result comes
            // back through the View callbacks.
            presenter.forget(bean)
        }
    }
}
