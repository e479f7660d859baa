/*
 * Shows the country chosen for registration and only moves on to the second registration step once
 * a country code is known. The code and name come from ARouter extras. If either one is empty,
 * they come from the device's default country, but only when that country is in the list returned
 * by the server. In both cases they are written to preferences, and the code becomes the UA
 * country for HTTP requests. Tapping the country row opens ChoseRegionActivity with from =
 * "RegistrationFirstActivity", and that screen routes back here with new extras. The screen
 * listens for CloseOther on EventBus from initData until onDestroy.
 */
package com.tellaza.usermodule.activity

import android.text.TextUtils
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellaza.base.base.BaseActivity
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.dialog.CommonDialog
import com.tellaza.common.event.CloseOther
import com.tellaza.common.utils.HttpRequestUtils
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.usermodule.R
import com.tellaza.usermodule.databinding.UserModuleUserCountryFragmentBinding
import com.tellaza.usermodule.utils.CountryHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 注册页面
 */
@Route(path = "/userModule/RegistrationFirstActivity")
class RegistrationFirstActivity : BaseActivity<UserModuleUserCountryFragmentBinding>() {
    var commonDialog: CommonDialog? = null

    /**
     * Empty when no extra was passed. getData may replace it with the device default.
     */
    @Autowired(name = "countryCode")
    @JvmField
    var countryCode: String = ""

    @Autowired(name = "countryName")
    @JvmField
    var countryName: String = ""


    private fun initClick() {
        // While countryCode is empty, a tap does nothing and gives the user no feedback.
        binding.regiserButton.setOnClickListener { view ->
            if (!TextUtils.isEmpty(countryCode)) {
                navigateToSecondActivity()
            }
        }
        binding.countryButtonLayout.setOnClickListener { view ->
            ARouter.getInstance().build("/userModule/ChoseRegionActivity")
                .withString("from", "RegistrationFirstActivity")
                .withString("countryCode", countryCode)
                .withString("countryName", countryName)
                .navigation()
            // This instance finishes, and the chooser later opens a fresh one carrying the new
            // code and name.
            finish()
        }
        findViewById<ImageView>(R.id.title_back).setOnClickListener {
            finish()
        }
        // Switches to login and closes registration.
        findViewById<TextView>(R.id.title_login).setOnClickListener {
            ARouter.getInstance().build("/userModule/LoginActivity").navigation()
            finish()
        }
    }

    /**
     * Runs on the main thread. The event's contents are ignored, and any CloseOther posted while
     * the screen is registered finishes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeOther(event: CloseOther?) {
        finish()
    }

    override fun initData() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        initClick()
    }

    override fun initView() {
        // Injection comes first because getData, called at the end of this method, reads the
        // injected fields.
        ARouter.getInstance().inject(this)
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, binding.registerBg)
        findViewById<TextView>(R.id.title_name).text = resources.getString(R.string.log_in_title_select_country)
        //下一步按钮颜色
        binding.regiserButton.setImageResource(if (!TextUtils.isEmpty(countryCode)) R.drawable.login_btn_next_h else R.drawable.login_btn_next_d)
        getData()
    }

    override fun start() {

    }

    override fun layoutId(): Int {
        return R.layout.user_module_user_country_fragment
    }

    /**
     * 获取选择的国家code
     */

    fun getData() {
        // When the extras are present and not empty, they are saved to preferences and
        // shown.
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(countryName)) {
            PreferencesUtil.getInstance().putCodeString("countryCode", countryCode)
            PreferencesUtil.getInstance().putCodeString("countryName", countryName)
            binding.countryButton.text = countryName
        } else {
            //判断手机区域CountryCode 是否在接口返回的国家列表中
            if (CountryHelper.getCountryIsoFromServer().contains(CountryHelper.getDefaultCountryCode(this))) {
                countryCode = CountryHelper.getDefaultCountryCode(this)
                countryName = CountryHelper.getCountryName(countryCode).toString()
                PreferencesUtil.getInstance().putCodeString("countryCode", countryCode)
                PreferencesUtil.getInstance().putCodeString("countryName", countryName)
                binding.countryButton.text = countryName
                binding.regiserButton.setImageResource(if (!TextUtils.isEmpty(countryCode)) R.drawable.login_btn_next_h else R.drawable.login_btn_next_d)
            }
        }
        // When no code is known, an empty string is sent as the UA country.
        HttpRequestUtils.setUaCountry(if (TextUtils.isEmpty(countryCode)) "" else countryCode)
    }

    private fun navigateToSecondActivity() {
        ARouter.getInstance().build("/userModule/RegistrationSecondActivity")
            .withString("countryCode", countryCode)
            .withString("countryName", countryName)
            .withString("fromTag", "RegistrationFirstActivity")
            .navigation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog reference along with the screen.
        if (null != commonDialog) {
            commonDialog = null
        }
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key always goes to LoginActivity, whichever screen opened this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ARouter.getInstance().build("/userModule/LoginActivity").navigation()
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}
