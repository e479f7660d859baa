/*
 * Lists countries or regions, lets the user pick one, and returns to the screen named by the
 * "from" extra. ARouter injects the from, countryCode and countryName extras in initData. A "from"
 * of "LoginActivity" or "ForgetPasswordActivity" routes to that screen, and any other value goes
 * to RegistrationFirstActivity. Leaving by the title back button or the hardware back key sends
 * back the code and name this screen received. A pick stores the new code, name and phone flag in
 * preferences and sends them as extras. When the caller is ForgetPasswordActivity, only entries
 * whose phoneMark is "true" are listed.
 */
package com.tellaza.usermodule.activity

import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellaza.base.base.BaseActivity
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.regionbean.RegionBean
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.common.widget.CommonTitleView
import com.tellaza.usermodule.R
import com.tellaza.usermodule.adapter.RegionAdapter
import com.tellaza.usermodule.contract.RegionContract
import com.tellaza.usermodule.databinding.ActivityChoseRegionBinding
import com.tellaza.usermodule.presenter.RegionPresenter
import com.lc.base.helper.ToastHelper

/**
 * 选择地区页面
 */
@Route(path = "/userModule/ChoseRegionActivity")
class ChoseRegionActivity : BaseActivity<ActivityChoseRegionBinding>(),
        CommonTitleView.OnClickCommonTitle,
        RegionContract.View {


    /**
     * Name of the calling screen. Any value other than the two compared below, including the empty
     * default, leads to RegistrationFirstActivity.
     */
    @Autowired(name = "from")
    @JvmField
    var from = ""

    /**
     * Code the caller had selected. It is handed to the adapter with the list and returned
     * unchanged when the user backs out without picking.
     */
    @Autowired(name = "countryCode")
    @JvmField
    var countryCode: String = ""

    @Autowired(name = "countryName")
    @JvmField
    var countryName: String = ""
    /**
     * Built in initData, and null before that.
     */
    private var adapter: RegionAdapter? = null

    private val presenter: RegionPresenter by lazy { RegionPresenter() }
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    val regionData: ArrayList<RegionBean.ModuleList> = ArrayList()

    override fun callTitleBack(id: Int) {

        when (id) {
            R.id.com_title_back -> {
                // The initial value is overwritten, because every branch of the following when
                // assigns a path.
                var path = "/userModule/RegistrationFirstActivity"
                when {
                    from == "LoginActivity" -> path = "/userModule/LoginActivity"
                    from == "ForgetPasswordActivity" -> path = "/userModule/ForgetPasswordActivity"
                    else -> path = "/userModule/RegistrationFirstActivity"
                }
                // Returns the extras this screen was opened with, not the preferences, so backing
                // out keeps the caller's previous selection.
                ARouter.getInstance().build(path)
                    .withString("countryCode", countryCode)
                    .withString("countryName", countryName)
                    .navigation()
                finish()
            }
            else -> {

            }
        }
    }

    fun initClick() {
        if (adapter != null) {
            // Installed only when the adapter exists, so this must run after the adapter is
            // constructed in initData.
            adapter!!.regionClickListener = object : RegionAdapter.RegionClickListener {
                override fun onRegionClickListener(code: String, name: String, phoneMark: String) {
                    // The choice is saved to preferences and also passed as extras, so the next
                    // screen receives it either way.
                    PreferencesUtil.getInstance().putCodeString("countryCode", code)
                    PreferencesUtil.getInstance().putCodeString("countryName", name)
                    PreferencesUtil.getInstance().putCodeString("phoneEnable", phoneMark)
                    // For example, with from = "ForgetPasswordActivity", a pick opens
                    // ForgetPasswordActivity with that row's code, name and phoneMark.
                    val path: String
                    when {
                        from == "LoginActivity" -> path = "/userModule/LoginActivity"
                        from == "ForgetPasswordActivity" -> path = "/userModule/ForgetPasswordActivity"
                        else -> path = "/userModule/RegistrationFirstActivity"
                    }
                    ARouter.getInstance().build(path)
                        .withString("countryCode", code)
                        .withString("countryName", name)
                        .withString("phoneEnable", phoneMark)
                        .navigation()
                    // This screen is removed after navigating, so returning from the destination
                    // does not reopen the chooser.
                    finish()
                }

            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_chose_region
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Mirrors callTitleBack, so the hardware back key and the title back button lead to the
        // same screen with the same extras.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            var path = "/userModule/RegistrationFirstActivity"
            when {
                from == "LoginActivity" -> path = "/userModule/LoginActivity"
                from == "ForgetPasswordActivity" -> path = "/userModule/ForgetPasswordActivity"
                else -> path = "/userModule/RegistrationFirstActivity"
            }
            ARouter.getInstance().build(path)
                .withString("countryCode", countryCode)
                .withString("countryName", countryName)
                .navigation()
            finish()
        }
        // Every key, including back, is also passed on to the superclass.
        return super.onKeyDown(keyCode, event)
    }


    override fun initView() {
        presenter.attachView(this)
        // Adds top padding to the title bar for the status bar.
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, binding.regionTitleForBack)
        binding.regionTitleForBack.setTitle(resources.getString(R.string.log_in_title_select_country), 0)
        binding.regionTitleForBack.setOnClickCommonTitle(this)
        binding.mRegionRecyclerview.layoutManager = layoutManager
        // Assigns whatever adapter exists at this point. If initData has not built it yet, the
        // list has no adapter.
        binding.mRegionRecyclerview.adapter = adapter

        // Requests the full list every time the view is initialized. The rows arrive in
        // setRegionData.
        presenter.getRegionData()
    }

    override fun initData() {
        // Fills the @Autowired fields from the route extras. Those fields are read later by the
        // back handlers, the click listener and setRegionData.
        ARouter.getInstance().inject(this)
        adapter = RegionAdapter(this, regionData)
        initClick()
    }

    override fun start() {

    }

    override fun setRegionData(data: ArrayList<RegionBean.ModuleList>) {
        if (countryCode != null) {
            // Hands the caller's code to the adapter before the rows are set.
            adapter?.setCurCountryCode(countryCode)
        }
        if (from == "ForgetPasswordActivity") {
            // Keeps only rows with phoneMark "true". For example, marks "true", "false", "true"
            // give two rows. If no row matches, the list is empty and phoneEnable is left
            // untouched.
            val list = ArrayList<RegionBean.ModuleList>()
            for (item in data) {
                if (item.phoneMark == "true") {
                    list.add(item)
                    // Each kept row writes its mark, so the stored phoneEnable ends up as "true".
                    PreferencesUtil.getInstance().putCodeString("phoneEnable", item.phoneMark)
                }
            }
            // Enabled only in the ForgetPasswordActivity branch.
            adapter?.showTimeZone(true)
            adapter?.setRegionData(list)
        } else {
            adapter?.setRegionData(data)
        }
    }

    override fun setMoreData() {

    }

    override fun showError(msg: String, errorCode: Int) {
        // Only the message is shown, and errorCode is not used.
        ToastHelper.makeToast(msg)
    }

    override fun dismissLoading() {
    }
}
