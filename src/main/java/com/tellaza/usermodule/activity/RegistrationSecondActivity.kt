/*
 * The activity is the second registration step. It collects an account (email or phone number), a
 * password entered twice, a customer name and a shop type, plus a province when the country is VN.
 * It refills those fields from routing extras and shows the active submit image only while the
 * form passes isFormValid. Submitting runs validateAndRegister, which either starts the geetest
 * check or calls getCode directly; both paths ask the presenter to send a register code. The
 * presenter's startToTimer callback then leads to goVerificationPage. Shared state lives in
 * isEmailLogin, which validation, code sending and every forwarded extra read, and in view
 * references that initView must look up before initClick attaches listeners to them.
 */
package com.tellaza.usermodule.activity

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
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
import com.tellaza.common.dialog.CommonShopSelectDialog
import com.tellaza.common.dialog.CommonUpdateDialog
import com.tellaza.common.dialog.SingleWheelPickerDialog
import com.tellaza.common.regionbean.ProvinceBean
import com.tellaza.common.utils.ClickSpanUtils
import com.tellaza.common.utils.FilterUtil
import com.tellaza.common.utils.RegexMatchUtils
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.common.utils.UserUtils
import com.tellaza.common.utils.WordInputFilter
import com.tellaza.common.verify.AccountInfo
import com.tellaza.common.verify.CommonGT4GeetestManager
import com.tellaza.common.widget.ClearInputEditText
import com.tellaza.common.widget.UrlClickableSpan
import com.tellaza.usermodule.R
import com.tellaza.usermodule.contract.RegisterConstract
import com.tellaza.usermodule.databinding.ActivityUserRegistBinding
import com.tellaza.usermodule.presenter.RegisterPresenter
import com.tellaza.usermodule.utils.CountryHelper
import com.lc.base.helper.ToastHelper
import com.lc.stl.util.lang.Strings
import java.util.Calendar
import kotlin.jvm.JvmField

/**
 * Description:注册页面-2
 */
@Route(path = "/userModule/RegistrationSecondActivity")
class RegistrationSecondActivity : BaseActivity<ActivityUserRegistBinding>(), RegisterConstract.View {

    var commonUpdateDialog: CommonUpdateDialog? = null // 升级弹窗
    /**
     * Time in milliseconds of the last submit tap that was accepted. It starts at 0, so the first
     * tap always passes the interval check.
     */
    private var lastClickTime = 0L
    var commonToRegisterDialog: CommonDialog? = null //跳转注册弹窗
    var mUserNameEdt: ClearInputEditText? = null
    var mPasswordEdt: ClearInputEditText? = null
    var mConfirmPasswordEdt: ClearInputEditText? = null
    var mProtocol: TextView? = null
    var mPhoneLoginBtn: ImageView? = null //切换邮箱/手机样式: 手机登录 or 邮箱登录
    var mAreaTv: TextView? = null
    var mCountryTipTv: TextView? = null //国家码

    var mIconEye: ImageView? = null //密码小眼睛

    /**
     * Minimum gap between accepted submit taps. With taps at t, t+1500 and t+2500 ms, the second
     * is ignored and the third runs, because only accepted taps update lastClickTime.
     */
    private val clickIntervalMs: Int = 2 * 1000 //避免快速点击提交按钮，添加一个时间间隔

    @Autowired(name = "countryCode")
    @JvmField
    var countryCode: String = "" //国家码

    @Autowired(name = "countryName")
    @JvmField
    var countryName: String = "" //国家名称

    @Autowired(name = "mUserName")
    @JvmField
    var mUserName: String = "" //用户名

    @Autowired(name = "mPassword")
    @JvmField
    var mPassword: String = "" //密码

    @Autowired(name = "customerName")
    @JvmField
    var customerName = "" //客户名字

    @Autowired(name = "province")
    @JvmField
    var province = "" //省份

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

    @Autowired(name = "shopStatus")
    @JvmField
    var mShopStatus: String = ""

    @Autowired(name = "fromTag")
    @JvmField
    var fromTag: String = ""

    /**
     * When fromTag is ScanBossCodeActivity or VerificationActivity, initLoginMode copies this
     * value into isEmailLogin. goVerificationPage and the inviter route send isEmailLogin back
     * under this same key.
     */
    @Autowired(name = "accountType")
    @JvmField
    var accountType: Boolean = true

    private var bindAgentTv: TextView? = null
    private var inviterTv: TextView? = null
    private var shopStatusTv: TextView? = null
    private var customerNameEdit: ClearInputEditText? = null

    private var provinceSelectTv: TextView? = null
    private var provinceLayout: LinearLayout? = null
    private var provinceDialog: SingleWheelPickerDialog? = null
    /**
     * Stays null until the presenter calls setProvinceData. While it is null or empty,
     * showProvinceDialog shows nothing.
     */
    private var provinceList: ArrayList<ProvinceBean.ModuleList>? = null // 省份列表，由 setProvinceData 设置
    private var shopSelectDialog: CommonShopSelectDialog? = null

    private var geetestManager: CommonGT4GeetestManager? = null

    /**
     * Created lazily, so the first access, attachView in initView, builds it.
     */
    private val presenter: RegisterPresenter by lazy { RegisterPresenter() }

    // 当前登录模式：true=邮箱登录，false=手机登录
    var isEmailLogin = true

    /**
     * Every listener here works on views found in initView, so this must run after those lookups.
     * It also runs after initFormData, so text restored there does not trigger the watchers.
     */
    private fun initClick() {
        binding.submitButton.setOnClickListener { view ->
            mUserNameEdt?.let { closeKeyBord(it, this) }
            mPasswordEdt?.let { closeKeyBord(it, this) }
            // Taps less than clickIntervalMs apart are dropped silently, before any validation.
            val currentTime = Calendar.getInstance().timeInMillis
            if (currentTime - lastClickTime > clickIntervalMs) {
                lastClickTime = currentTime
                // isFormValid is the silent gate that also drives the button image.
                // validateAndRegister then runs stricter checks and shows a toast for the first
                // one that fails.
                if (isFormValid()) {
                    validateAndRegister()
                }
            }
        }


        // 用户名输入监听
        binding.accountUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Runs on every edit, so the button image follows each keystroke in this field.
                updateSubmitButton()

                // Example: typing "a<b" gives escapedText "a&lt;b". Text without angle brackets is
                // left as is and the branch below is skipped.
                val originText = s.toString()
                // 对原始文本进行HTML转义
                val escapedText = originText
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")

                // 如果转义后的文本与原始文本不同，则更新EditText
                if (originText != escapedText) {
                    // mUserNameEdt is the same view as binding.accountUsername, because initView
                    // looks it up by its own id. Detaching this watcher means setText below does
                    // not call afterTextChanged again while this call is still running.
                    mUserNameEdt?.removeTextChangedListener(this)
                    // The text can grow by 3 characters for each bracket, so "a<b" becomes
                    // "a&lt;b". setText runs the field's InputFilters, so the 64-character limit
                    // also applies to the escaped result.
                    mUserNameEdt?.setText(escapedText)
                    // setText moves the cursor to the start. Placing it at the end lets the user
                    // keep typing after the inserted entity.
                    mUserNameEdt?.let { it.setSelection(it.length()) } // 光标移动到末尾
                    mUserNameEdt?.addTextChangedListener(this)
                }
            }
        })

        // 密码输入监听
        binding.accountPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { updateSubmitButton() }
        })

        // 确认密码输入监听
        binding.accountConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) { updateSubmitButton() }
        })

        // 复选框监听
        binding.protocolCb.setOnCheckedChangeListener { buttonView, isChecked ->
            updateSubmitButton()
        }

        // 切换邮箱/手机登录
        mPhoneLoginBtn?.setOnClickListener { view ->
            // Clear username field when switching modes
            mUserNameEdt?.setText("")
            // The current mode is passed in, and updateInputMode stores its negation. Each tap
            // therefore flips isEmailLogin, and the field was cleared first so text from the old
            // mode is not checked under the new one.
            updateInputMode(countryCode, isEmailLogin)
        }

        // title back
        val titleBack = findViewById<ImageView>(R.id.title_back)
        // The back arrow only closes this screen. The hardware back key, handled in onKeyDown,
        // also opens the first registration screen.
        titleBack.setOnClickListener { finish() }
        val titleLogin = findViewById<TextView>(R.id.title_login)
        // The login link opens the login screen and closes this one.
        titleLogin.setOnClickListener {
            ARouter.getInstance().build("/userModule/LoginActivity").navigation()
            finish()
        }

        // 客户名字
        binding.customerName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Same escaping as the username watcher, applied to the customer name field.
                updateSubmitButton()

                val originText = s.toString()
                // 对原始文本进行HTML转义
                val escapedText = originText
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")

                // 如果转义后的文本与原始文本不同，则更新EditText
                if (originText != escapedText) {
                    // customerNameEdit is binding.customerName itself, so this detaches the
                    // running watcher before rewriting the text.
                    customerNameEdit?.removeTextChangedListener(this)
                    customerNameEdit?.setText(escapedText)
                    customerNameEdit?.let { it.setSelection(it.length()) } // 光标移动到末尾
                    customerNameEdit?.addTextChangedListener(this)
                }
            }
        })

        // 省份
        binding.provinceSelect.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Province text is set only by the picker or by initFormData. This watcher refreshes
            // the button after a pick.
            override fun afterTextChanged(s: Editable) { updateSubmitButton() }
        })
        // Opens the picker. It stays hidden until province data has arrived for VN.
        binding.provinceSelect.setOnClickListener {
            showProvinceDialog()
        }

        // 填写邀请人
        binding.fillInTheInviter.setOnClickListener {
            // Every current field value, plus the stored inviter and parent values, is sent under
            // the same keys this activity reads through @Autowired. A later route back here can
            // then restore the whole form.
            ARouter.getInstance()
                .build("/scanModule/ScanBossCodeActivity")
                .withString("from", "fillInTheInviter")
                .withString("countryCode", countryCode)
                .withString("countryName", countryName)
                .withString("mUserName", mUserNameEdt?.text.toString())
                .withString("mPassword", mPasswordEdt?.text.toString())
                .withBoolean("accountType", isEmailLogin)
                .withString("customerName", customerNameEdit?.text.toString().trim())
                .withString("province", provinceSelectTv?.text.toString())
                .withString("inviterCode", mInviterCode) // 邀请人编号
                .withString("inviterName", mInviterName) // 邀请人
                .withString("shopStatus", shopStatusTv?.text.toString()) // 商家身份
                .withString("parentCode", mParentCode)
                .withString("parentName", mParentName)
                .navigation()
            // This screen is closed, so returning to it means building a new instance from the
            // forwarded extras.
            finish()
        }

        // 店铺性质
        binding.shopSelect.setOnClickListener {
            showShopDialog()
        }
    }

    /**
     * 展示选择商店
     */
    fun showShopDialog(){
        // A new dialog is created on every tap. The previous instance, if any, is replaced.
        shopSelectDialog = CommonShopSelectDialog.newInstance(this)
        shopSelectDialog?.apply {
            // The chosen entry is stored as its index written as text. isFormValid only requires
            // this text to be non-empty, so any pick satisfies it.
            setConfirmButtonClickListener {obj->
                shopStatusTv?.text = this.currentSelectedIndex.toString()

                dismiss()
            }
            show(supportFragmentManager, "RegistrationSecondActivity")
        }
    }

    /**
     * 展示选择省份
     */
    fun showProvinceDialog() {

        // Names are taken in list order, so index i in the dialog matches provinceList[i].
        val nameList: ArrayList<String> = ArrayList()
        provinceList?.forEach { nameList.add(it.provinceName) }
        // With no province data, the tap does nothing.
        if(nameList.size > 0) {
            var defaultIndex = 0
            // Preselects the already chosen province. Example: with "A", "B", "C" and "B" already
            // shown, defaultIndex is 1. Text matching no name leaves the index at 0.
            if (provinceSelectTv?.text.toString().isNotEmpty()) {
                for (i in nameList.indices) {
                    if (TextUtils.equals(nameList[i], provinceSelectTv?.text.toString())) {
                        defaultIndex = i
                        break
                    }
                }
            }
            provinceDialog = SingleWheelPickerDialog.newInstance(
                getString(R.string.common_province),
                "",
                nameList,
                defaultIndex
            )
            // Writes the name at the wheel's selected index back into the province field, which
            // triggers its watcher.
            provinceDialog?.setConfirmButtonClickListener { obj ->
                if (provinceSelectTv != null) {
                    // nameList is the list the dialog was built from, so the selected index
                    // always points into the same list.
                    provinceSelectTv?.text = nameList[provinceDialog!!.currentSelectedIndex]
                }
                // The dialog is closed only after the name has been copied, since the copy reads
                // currentSelectedIndex from it.
                provinceDialog!!.dismiss()
            }
            provinceDialog?.show(supportFragmentManager, "MainActivity")
        }
    }

    /**
     * 核心校验方法：根据模式（邮箱/手机）、密码、协议、反馈等条件返回当前是否可提交
     */
    private fun isFormValid(): Boolean {
        val pwd = binding.accountPassword.text.toString()
        val confirmPwd = binding.accountConfirmPassword.text.toString()
        val isProtocolChecked = binding.protocolCb.isChecked
        val customerName = binding.customerName.text.toString().trim() // 客户名字
        val shopStatus = binding.shopSelect.text.toString().trim() // 商店性质

        // The email branch needs a valid email address. The phone branch needs only non-empty
        // text, and only the phone branch also consults isProvinceValid.
        return if (isEmailLogin) {
            // 邮箱模式：账号输入栏必为合法邮箱，密码≥8位，确认密码≥8位，已勾选协议、反馈已选
            RegexMatchUtils.isValidEmail(binding.accountUsername.text.toString())
                && pwd.length >= 8
                && confirmPwd.length >= 8
                && isProtocolChecked
                && customerName.isNotEmpty()
                && shopStatus.isNotEmpty()

        } else {
            // 手机模式：账号输入栏非空，密码≥8位，确认密码≥8位，已勾选协议、反馈已选
            !TextUtils.isEmpty(binding.accountUsername.text.toString())
                && pwd.length >= 8
                && confirmPwd.length >= 8
                && isProtocolChecked
                && customerName.isNotEmpty()
                && shopStatus.isNotEmpty()
                && isProvinceValid()
        }
    }

    /**
     * 根据表单状态更新提交按钮外观
     */
    private fun updateSubmitButton() {
        // When the province row is visible, the active image also needs a chosen province,
        // whichever mode is on. In both cases the trimmed customer name is checked again on top of
        // isFormValid.
        val ok = isFormValid()
        if (provinceLayout?.visibility == View.VISIBLE){ // 越南存在省份字段
            binding.submitButton.setImageResource(
                if(ok && !TextUtils.isEmpty(provinceSelectTv?.text.toString()) && !TextUtils.isEmpty(customerNameEdit?.text.toString().trim())) R.drawable.login_btn_next_h
                else R.drawable.login_btn_next_d
            )
        }else{
            binding.submitButton.setImageResource(
                if(ok && !TextUtils.isEmpty(customerNameEdit?.text.toString().trim())) R.drawable.login_btn_next_h
                else R.drawable.login_btn_next_d
            )
        }

    }

    /**
     * 省份栏可见时，须已选择省份
     */
    fun isProvinceValid(): Boolean {
        // Only the row's visibility decides whether a province is required. A hidden row always
        // passes.
        if (provinceLayout?.visibility == View.VISIBLE){
            val provinceTxt = binding.provinceSelect.text.toString()
            return if (provinceTxt.isEmpty()) false else true
        }

        return true
    }

    /**
     * 邮箱/手机模式切换：更新 UI 和输入类型
     */
    private fun updateInputMode(countryCode: String, isEmail: Boolean) {
        // isEmail is the mode being left. Example: isEmail = true sets isEmailLogin to false and
        // configures the field below for phone input (number keypad, phone hint, country code
        // shown).
        isEmailLogin = !isEmail

        // 更新按钮图标
        mPhoneLoginBtn?.setImageResource(
            if (isEmail) R.drawable.signupwithbtn_email else R.drawable.signupwithbtn_phone
        )

        // 更新输入模式
        mUserNameEdt?.inputType = if (isEmail) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
        // The hint follows the new mode: the phone hint when switching away from email, the email
        // hint otherwise.
        mUserNameEdt?.hint = getString(
            if (isEmail) R.string.user_register_or_forget_pwd_please_input_phone
            else R.string.user_register_or_forget_pwd_please_input_email
        )

        // 更新国家码显示
        mCountryTipTv?.visibility = if (isEmail) View.VISIBLE else View.GONE
        // Called last, so for countries without phone support the toggle and its bar end up
        // hidden, whatever was set above.
        updatePhoneCodeView(countryCode)
    }

    override fun initData() {
        // Fills countryCode, fromTag and the other @Autowired fields from the extras. The VN check
        // below reads countryCode, so it must come after this call.
        ARouter.getInstance().inject(this)

        // 越南 VN 单独请求获取省份
        if (!TextUtils.isEmpty(countryCode) && TextUtils.equals( "VN", countryCode)){
            // Provinces are requested only for VN. The result comes back through setProvinceData.
            presenter.getProvinceInfo(countryCode)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_user_regist
    }

    override fun initView() {
        StatusBarUtil.darkMode(this) //状态栏黑色文字
        // Pads the root layout so its content does not sit under the status bar.
        StatusBarUtil.setPaddingSmart(this, binding.register2Bg)
        // Attached before any presenter request, including the getPointTaskInfo call made from
        // initFormData.
        presenter.attachView(this)
        provinceSelectTv = binding.provinceSelect.findViewById(R.id.province_select)
        provinceLayout = binding.provinceLy.findViewById(R.id.province_ly)

        customerNameEdit = binding.customerName.findViewById(R.id.customer_name)
        // Limits the customer name to 200 characters and applies a character-pattern
        // WordInputFilter.
        customerNameEdit?.setFilters(
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(200),  //限制输入字数
                WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]")
            )
        )

        mUserNameEdt = binding.accountUsername.findViewById(R.id.account_username)
        // Filters run in array order on each edit, so the 64-character limit applies to text that
        // the earlier WordInputFilters have already processed.
        mUserNameEdt?.setFilters(arrayOf<InputFilter>(
            WordInputFilter("[^\\S]"), //屏蔽空格
            WordInputFilter("[\\u4e00-\\u9fa5]"), //屏蔽中文
            InputFilter.LengthFilter(64),  //限制输入字数
            WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]")
        ))

        // A later updateInputMode or initLoginMode call may replace this hint.
        mUserNameEdt?.setHint(R.string.user_input_email)

        mPhoneLoginBtn = findViewById<View>(R.id.phone_login_btn) as ImageView

        mPasswordEdt = binding.accountPassword.findViewById<View>(R.id.account_password) as ClearInputEditText
        // Password input is capped at 32 characters and also goes through
        // FilterUtil.getInputFilterCharToNormal. The confirm field below uses the same filter set.
        mPasswordEdt?.setFilters(arrayOf<InputFilter>(
            WordInputFilter("[^\\S]"), //屏蔽空格
            WordInputFilter("[\\u4e00-\\u9fa5]"), //屏蔽中文
            InputFilter.LengthFilter(32),  //限制输入字数
            WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]"),
            FilterUtil.getInputFilterCharToNormal(),
        ))

        mConfirmPasswordEdt = binding.accountConfirmPassword.findViewById<View>(R.id.account_confirm_password) as ClearInputEditText
        mConfirmPasswordEdt?.setFilters(arrayOf<InputFilter>(
            WordInputFilter("[^\\S]"), //屏蔽空格
            WordInputFilter("[\\u4e00-\\u9fa5]"), //屏蔽中文
            InputFilter.LengthFilter(32), //限制输入字数
            WordInputFilter("[\\x{1F300}-\\x{1F5FF}\\x{1F600}-\\x{1F64F}\\x{1F900}-\\x{1F9FF}\\x{1F680}-\\x{1F6FF}\\x{2600}-\\x{26FF}\\x{2700}-\\x{27BF}]"),
            FilterUtil.getInputFilterCharToNormal(),
        ))

        binding.submitButton.findViewById<View>(R.id.submit_button)
        mProtocol = binding.protocolTv.findViewById<View>(R.id.protocol_tv) as TextView
        mCountryTipTv = binding.countryTip.findViewById<View>(R.id.country_tip) as TextView

        mIconEye = binding.ivEye.findViewById<View>(R.id.iv_eye) as ImageView

        bindAgentTv = binding.bindAgent.findViewById<View>(R.id.bind_agent) as TextView
        inviterTv = binding.fillInTheInviter.findViewById<View>(R.id.fill_in_the_inviter) as TextView
        shopStatusTv = binding.shopSelect.findViewById<View>(R.id.shop_select) as TextView

        // Fills the fields before initClick attaches the watchers, so this restore does not fire
        // them. The button image keeps its layout default until the first edit.
        initFormData()

        initGeetest(this)

        // Switches both password fields to hidden input and wires the eye icon.
        setupPasswordToggle()

        initProtocolText()

        // Must come last, because its listeners use the views and data prepared above.
        initClick()
    }

    override fun showError(msg: String, errorCode: Int) {
        // Every presenter error becomes a toast. errorCode is not used.
        ToastHelper.makeToast(msg)
    }

    override fun setProvinceData(list: ArrayList<ProvinceBean.ModuleList>) {
        // Only stored. The picker reads it the next time the province field is tapped.
        provinceList = list
    }

    /**
     * Only the value 1 shows the inviter entry. Any other value hides it.
     */
    override fun openRewardEnable(rewardEnable: Int) {
        // 1 表示开启邀请奖励，显示填写邀请人入口
        if (rewardEnable == 1) {
            binding.fillInTheInviter.visibility = View.VISIBLE
            return
        }
        binding.fillInTheInviter.visibility = View.GONE
    }

    override fun dismissLoading() {
        // 无loading 不关闭
    }

    override fun start() {
    }

    /*---------------------------------------------------------------------------自定义-----------------------------------------------------------------------------*/

    private fun initFormData() {
        // mAreaTv is the same country-tip view that mCountryTipTv is later looked up from.
        mAreaTv = binding.countryTip
        // Fallback order for the country code: the routed extra, then the saved value, then
        // CountryHelper's default. A saved value equal to the "0" passed as the default counts as
        // absent.
        if (TextUtils.isEmpty(countryCode)){
            if (PreferencesUtil.getInstance().getCodeString("countryCode", "0") != "0"){
                countryCode = PreferencesUtil.getInstance().getCodeString("countryCode", "0")
            }else {
                countryCode = CountryHelper.getDefaultCountryCode(this)
            }
        }
        // The saved name is used whenever a saved country code exists. Otherwise the name comes
        // from CountryHelper for the resolved code.
        if (TextUtils.isEmpty(countryName)){
            if (PreferencesUtil.getInstance().getCodeString("countryCode", "0") != "0"){
                countryName = PreferencesUtil.getInstance().getCodeString("countryName", "0")
            }else {
                countryName = CountryHelper.getCountryName(countryCode).toString()
            }
        }

        // The phone code is shown only when a country name was resolved. Otherwise the tip is
        // cleared.
        mAreaTv?.text = if (!TextUtils.isEmpty(countryName)) CountryHelper.getPhoneCode(countryCode) else ""



        // Runs after countryCode is resolved, since both the phone-support check and the phone
        // code depend on it.
        initLoginMode(countryCode, CountryHelper.supportPhone(countryCode))

        // The province row is visible only for VN, and isProvinceValid and updateSubmitButton read
        // that visibility.
        binding.provinceLy.visibility = if (TextUtils.equals("VN", countryCode)) View.VISIBLE else View.GONE //显示省份

        if (!TextUtils.isEmpty(customerName)) customerNameEdit?.setText(customerName)

        if (!TextUtils.isEmpty(mUserName)) mUserNameEdt?.setText(mUserName)

        if (!TextUtils.isEmpty(province)) provinceSelectTv?.setText(province)

        // A single routed password fills both fields, so a restored form already has matching
        // passwords.
        if (!TextUtils.isEmpty(mPassword)){
            mPasswordEdt?.setText(mPassword)
            mConfirmPasswordEdt?.setText(mPassword)
        }

        // A non-empty parent name is shown with its title prefix. An empty one is left as "" and
        // later forwarded under parentName.
        if (!TextUtils.isEmpty(mParentName))
            bindAgentTv?.text = getString(R.string.user_distributor_title) + mParentName
        else mParentName=""
        if (TextUtils.isEmpty(mParentCode))
            mParentCode=""

        presenter.getPointTaskInfo(countryCode)


        if(TextUtils.isEmpty(mInviterCode))
            mInviterCode=""

        if (!TextUtils.isEmpty(mInviterName)) {
            inviterTv?.text = getString(R.string.user_register_inviter_title) + mInviterName
        }
        else
            mInviterName=""

        if (!TextUtils.isEmpty(mShopStatus)){
            shopStatusTv?.text = mShopStatus
        }
        else
            mShopStatus=""

        // A missing fromTag is treated as coming from the first registration screen, which selects
        // that branch in initLoginMode.
        fromTag = if (TextUtils.isEmpty(fromTag)) "RegistrationFirstActivity" else fromTag

        // A false accountType is kept. A true one is replaced by isEmailLogin, which initLoginMode
        // has just set; in the first-screen branch that is the negation of phone support.
        accountType = if (!accountType) accountType else isEmailLogin

    }

    /**
     * 初始化登录逻辑
     * @param countryCode 国家码
     * @param isSupportPhoneLogin 是否支持手机登录
     */
    fun initLoginMode(countryCode: String, isSupportPhoneLogin: Boolean) {
        // From the first screen, the mode comes from phone support: updateInputMode stores
        // !isSupportPhoneLogin, so a country with phone support starts in phone mode. The other
        // two sources reuse the routed accountType.
        when (fromTag) {
            "RegistrationFirstActivity" -> {
                updateInputMode(countryCode, isSupportPhoneLogin)
                updatePhoneCodeView(countryCode)
            }
            "ScanBossCodeActivity", "VerificationActivity" -> { // 沿用传入的账号类型
                // true means email mode, and each branch below uses !accountType for phone mode.
                // This keeps the same link between icon, keypad and hint that updateInputMode
                // uses.
                isEmailLogin = accountType
                // 更新按钮图标
                mPhoneLoginBtn?.setImageResource(
                    if (!accountType) R.drawable.signupwithbtn_email else R.drawable.signupwithbtn_phone
                )

                // 更新输入模式
                mUserNameEdt?.inputType = if (!accountType) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
                mUserNameEdt?.hint = getString(
                    if (!accountType) R.string.user_register_or_forget_pwd_please_input_phone
                    else R.string.user_register_or_forget_pwd_please_input_email
                )

                // 更新国家码显示
                mCountryTipTv?.visibility = if (!accountType) View.VISIBLE else View.GONE
                // Hides the toggle and its bar when the country lacks phone support, even in the
                // restored mode.
                updatePhoneCodeView(countryCode)
            }
            else -> {
                // Any other fromTag changes only the phone-code display, so isEmailLogin keeps its
                // initial true.
                updatePhoneCodeView(countryCode)
            }
        }
    }

    /**
     * 根据国家码更新国家码展示
     * @param countryCode 国家码
     */
    fun updatePhoneCodeView(countryCode: String) {
        // With phone support, the toggle is shown and the tip shows the country's phone code.
        // Without it, the tip text is left as is.
        if (CountryHelper.supportPhone(countryCode)) { // 支持手机登录
            mPhoneLoginBtn?.visibility = View.VISIBLE
            mCountryTipTv?.text = CountryHelper.getPhoneCode(countryCode)
        } else {
            // 不支持手机登录
            mPhoneLoginBtn?.visibility = View.GONE

            // 将手机登录和邮箱登录的bar进行处理
            findViewById<LinearLayout>(R.id.third_login_layout).visibility = View.GONE
        }

    }


    /*----------------------------------------------------------------------极验相关----------------------------------------------------------------*/


    /**
     * 做极验的相关启动
     */
    private  fun initGeetest(context: Context) {
        // The manager is built once, with this callback. A success carrying a non-null JSON result
        // goes on to getCode, while a failure or a null result does nothing.
        geetestManager = CommonGT4GeetestManager(context, object : CommonGT4GeetestManager.GeetestCallback {
            override fun onSuccess(accountInfo: AccountInfo, jsonObject: JSONObject?) {
                jsonObject?.let {
                    getCode(it)
                }
            }
            override fun onFailure() {
            }
        })
    }

    override fun openGeetest(userName: String, pwd: String) {
        // Starts the verification with the username and password from validateAndRegister. The
        // outcome arrives in the callback set in initGeetest.
        geetestManager?.customVerity( AccountInfo(userName, pwd))
    }

    /**
     * 发送获取验证码请求
     * @param jsonObject 极验结果
     */
    override fun getCode(jsonObject: JSONObject) {
             // The code is sent to the username text, as an email or phone target according to
             // isEmailLogin, for the "register" scene, together with the verification result. An
             // empty JSONObject is passed when verification is skipped.
             presenter.sendVerificationCode(countryCode,  if (isEmailLogin) "email" else "phone", mUserNameEdt?.text.toString(), "register",jsonObject)
    }

    /**
     * 显示或隐藏密码
     */
    private fun setupPasswordToggle() {
        // The tag holds the hidden state. Its initial true matches the password input types set
        // below.
        mIconEye?.setTag(true) // true表示密码隐藏状态
        binding.accountPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.accountConfirmPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        mIconEye?.setOnClickListener {
            // Each tap flips the tag. Example: starting hidden (true), the first tap makes both
            // fields visible and shows the open-eye image, and the second tap hides them again.
            val isHidden = !(mIconEye?.getTag() as Boolean)
            mIconEye?.setTag(isHidden)
            if (isHidden) {
                mIconEye?.setImageResource(R.drawable.login_btn_input_close)
                binding.accountPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                binding.accountConfirmPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            } else {
                mIconEye?.setImageResource(R.drawable.login_btn_input_open)
                binding.accountPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.accountConfirmPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        }
    }


    /**
     * 校验输入，通过后开启极验或直接发送验证码
     */
    private  fun validateAndRegister() {
        // Checks run in the order below, and the first failure shows its toast and stops. No
        // message is shown for the case where the final check passes but verification is skipped;
        // only a code request follows.
        val userName = mUserNameEdt?.text.toString()
        val pwd = mPasswordEdt?.text.toString()
        val pwdConfirm = mConfirmPasswordEdt?.text.toString()

        // Kept so the password can be compared with the account both as typed and reversed.
        val accountBuilder = StringBuilder(userName) // 构建StringBuilder

        //邮箱是否合法
        if (userName.isEmpty()) {
            ToastHelper.makeToast(R.string.user_input_email)
            return
        } else if(userName.length>200){
            ToastHelper.makeToast(R.string.mine_more_than_200)
            return
        } else if (mUserNameEdt?.inputType == InputType.TYPE_CLASS_TEXT && !RegexMatchUtils.isValidEmail(userName)) {
            ToastHelper.makeToast(R.string.login_email_error)
            return
        }

        // 密码不能为空
        if (TextUtils.isEmpty(pwdConfirm)) {
            ToastHelper.makeToast(R.string.user_input_pwd)
            return
        }

        // 协议勾选
        if (!binding.protocolCb.isChecked) {
            ToastHelper.makeToast(R.string.user_read_policy)
            return
        }

        // 密码是否一致
        if (!pwd.equals(pwdConfirm)) {
            ToastHelper.makeToast(R.string.mobile_common_pwd_not_match)
            return
        }

        // 密码是否合法
        if (!RegexMatchUtils.checkPassword(pwd)) {
            ToastHelper.makeToast(R.string.mobile_common_password_too_simple)
            return
        }

        // reverse() changes the builder in place, but it is evaluated only after the forward
        // comparison. Example: account "abc12345" rejects the passwords "abc12345" and "54321cba".
        if (pwd == accountBuilder.toString() || pwd == accountBuilder.reverse().toString()) {
            ToastHelper.makeToast(R.string.user_register_password_account_order_toast)
            return
        } else {
            // 密码是否过于简单
            val isPass = if (UserUtils.checkPassword(pwd)) !Strings.checkSafetyBaseline(userName, pwd, this) else false
            if (!isPass) {
                ToastHelper.makeToast(R.string.mobile_common_password_too_simple)
            } else {
                // The saved "geeTestFlag" defaults to true. When it is false, or the manager is
                // missing, the code is requested straight away.
                if (geetestManager != null && PreferencesUtil.getInstance().getBoolean("geeTestFlag", true)) { //没有打开极验就走发送验证码
                    openGeetest(userName, pwd)
                } else{
                    getCode(JSONObject())
                }


            }

        }

    }

    /**
     * 跳转验证码页面
     */
    fun goVerificationPage() {
        // Forwards the same field set as the inviter route, with accountType taken from the
        // current isEmailLogin. This screen then closes.
        ARouter.getInstance()
            .build("/userModule/VerificationActivity")
            .withString("from", "RegistrationSecondActivity")
            .withString("countryCode", countryCode)
            .withString("countryName", countryName)
            .withString("mUserName", mUserNameEdt?.text.toString())
            .withString("mPassword", mPasswordEdt?.text.toString())
            .withBoolean("accountType", isEmailLogin)
            .withString("customerName", customerNameEdit?.text.toString().trim())
            .withString("province", provinceSelectTv?.text.toString())
            .withString("parentCode", mParentCode)
            .withString("parentName", mParentName)
            .withString("shopStatus", shopStatusTv?.text.toString())
            .withString("inviterCode", mInviterCode)
            .withString("inviterName", mInviterName)
            .navigation()
        finish()
    }

    override fun startToTimer() {
        // When the presenter calls this callback, the app moves straight to the code-entry screen.
        goVerificationPage()
    }


    override fun onDestroy() {
        // The base activity is destroyed first, then the presenter is detached, the dialog
        // references are cleared and the geetest manager is released.
        super.onDestroy()
        presenter.detachView()
        commonToRegisterDialog = null
        commonUpdateDialog = null
        geetestManager?.destroy()
    }

    /**
     * 监听返回键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key closes this screen and opens the first registration screen. The key is
        // still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            ARouter.getInstance().build("/userModule/RegistrationFirstActivity").navigation()// 跳转页面
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * 用户隐私协议
     */
    private var webUrl = ""
    /**
     * Builds the agreement text with two clickable spans. Each span reads its address from
     * UserUtils only when tapped, then opens it in the common web page.
     */
    private fun initProtocolText() {
        val protocolHintStart = getString(R.string.user_agree_policy)
        val privacyPolicySpanText = getString(R.string.setup_privacy_policy) //隐私协议
        val privacyPolicy = object : UrlClickableSpan(privacyPolicySpanText) {
            override fun onClick(widget: View) {
                webUrl = UserUtils.getPrivacyPolicy()
                ARouter.getInstance()
                    .build("/activity/CommonWebActivity")
                    .withString("url", webUrl)
                    .withString("title", getString(R.string.setup_privacy_policy))
                    .navigation()
            }
        }
        val serviceAgreementSpanText = getString(R.string.setup_terms_service) //服务协议
        val servicePolicy = object : UrlClickableSpan(serviceAgreementSpanText) {
            override fun onClick(widget: View) {
                webUrl = UserUtils.getServicePolicy()
                ARouter.getInstance()
                    .build("/activity/CommonWebActivity")
                    .withString("url", webUrl)
                    .withString("title", getString(R.string.setup_terms_service))
                    .navigation()
            }
        }

        val sp = ClickSpanUtils.buildClickText(
            protocolHintStart,
            privacyPolicy,
            servicePolicy
        )

        mProtocol?.text = sp
        // LinkMovementMethod makes the spans in the TextView receive taps, and the transparent
        // highlight hides the press color.
        mProtocol?.movementMethod = LinkMovementMethod.getInstance()
        mProtocol?.highlightColor = Color.TRANSPARENT
    }


}
