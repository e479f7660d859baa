/*
 * Lists the provinces of the country code kept in preferences and lets the user pick one.
 * ProvincePresenter, attached to this view, delivers rows through setProvinceData into
 * ProvinceAdapter, which is built over provinceData. A tap saves the province code and name to
 * preferences and opens the second registration screen. Whenever the screen is destroyed it posts
 * GetProvince on EventBus, whether a province was picked or not.
 */
package com.tellaza.usermodule.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellaza.base.base.BaseActivity
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.event.GetProvince
import com.tellaza.common.regionbean.ProvinceBean
import com.tellaza.common.widget.CommonTitleView
import com.tellaza.usermodule.R
import com.tellaza.usermodule.adapter.ProvinceAdapter
import com.tellaza.usermodule.contract.ProvinceContract
import com.tellaza.usermodule.databinding.ActivityChoseProvinceBinding
import com.tellaza.usermodule.presenter.ProvincePresenter
import com.lc.base.helper.ToastHelper
import org.greenrobot.eventbus.EventBus

/**
 * 选择省份页面
 */
@Route(path = "/userModule/ChoseProvinceActivity")
class ChoseProvinceActivity : BaseActivity<ActivityChoseProvinceBinding>(),
        CommonTitleView.OnClickCommonTitle,
        ProvinceContract.View {
    /**
     * Stays null until initData reads the "countryCode" preference with an empty-string default.
     * An empty string still passes the null check in initView.
     */
    var countryCode: String? = null
    /**
     * Created in initData over provinceData. While it is null, initClick installs no listener and
     * setProvinceData drops its data.
     */
    private var adapter: ProvinceAdapter? = null

    private val presenter: ProvincePresenter by lazy { ProvincePresenter() }
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    /**
     * Backing list handed to ProvinceAdapter when the adapter is constructed.
     */
    val provinceData: ArrayList<ProvinceBean.ModuleList> = ArrayList()

    override fun callTitleBack(id: Int) {

        when (id) {
            // Only the title's back button is handled, and other ids are ignored.
            R.id.com_title_back -> finish()
            else -> {

            }
        }
    }

    fun initClick() {
        if (adapter != null) {
            // The listener only exists once the adapter does, so initClick has to run after the
            // adapter is constructed, as initData does.
            adapter!!.provinceClickListener = object : ProvinceAdapter.ProvinceClickListener {
                override fun onProvinceClickListener(data: ProvinceBean.ModuleList) {
                    // Both values are written before navigating, so they are in preferences by the
                    // time RegistrationSecondActivity starts.
                    PreferencesUtil.getInstance().putCodeString("provinceCode", data.provinceCode)
                    PreferencesUtil.getInstance().putCodeString("provinceName", data.provinceName)
                    ARouter.getInstance().build("/userModule/RegistrationSecondActivity").navigation()
                    // Finishing here also triggers onDestroy, which posts the GetProvince event.
                    finish()
                }

            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_chose_province
    }


    override fun initView() {
        // Attaches the view before any request, so results have a view to return to.
        presenter.attachView(this)
        binding.provinceTitleForBack.setTitle(resources.getString(R.string.register_province_title), 0)
        binding.provinceTitleForBack.setOnClickCommonTitle(this)
        // The adapter and countryCode used below are assigned in initData. If they are still null
        // here, the list gets no adapter and no request is sent.
        binding.mProvinceRecyclerview.adapter = adapter
        binding.mProvinceRecyclerview.layoutManager = layoutManager

        if (countryCode != null) {
            presenter.getProvinceData(countryCode!!)
        }

    }

    override fun initData() {
        adapter = ProvinceAdapter(this, provinceData)
        countryCode = PreferencesUtil.getInstance().getCodeString("countryCode", "")

        initClick()
    }

    override fun start() {

    }

    override fun setProvinceData(data: ArrayList<ProvinceBean.ModuleList>) {
        adapter?.setProvinceData(data)
    }

    override fun setMoreData() {

    }

    /**
     * Only the message is shown, and errorCode is not used.
     */
    override fun showError(msg: String, errorCode: Int) {
        ToastHelper.makeToast(msg)
    }

    override fun dismissLoading() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destruction, whether through the back button or after a pick.
        EventBus.getDefault().post(GetProvince("toget"))
    }
}
