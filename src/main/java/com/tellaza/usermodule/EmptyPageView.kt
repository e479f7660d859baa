/*
 * Routed placeholder activity that can be closed only by its title-bar back button or by a
 * CloseOther event on EventBus. It registers with EventBus in initData and unregisters in
 * onDestroy. Whatever closes the page, destruction always posts ChangeTab("home") first.
 */
package com.tellaza.usermodule

import com.alibaba.android.arouter.facade.annotation.Route
import com.tellaza.base.base.BaseActivity
import com.tellaza.common.event.ChangeTab
import com.tellaza.common.event.CloseOther
import com.tellaza.common.widget.CommonTitleView
import com.tellaza.usermodule.databinding.ActivityEmptyPageBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/userModule/EmptyPageView")
class EmptyPageView : BaseActivity<ActivityEmptyPageBinding>(), CommonTitleView.OnClickCommonTitle {
    /**
     * Delivered on the main thread; finish leads to onDestroy, which posts the home tab change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeOther(closeOther: CloseOther?) {
        finish()
    }

    override fun initData() {
        EventBus.getDefault().register(this)
    }

    override fun start() {}
    override fun initView() {
        binding.errorTitleForBack.setOnClickCommonTitle(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_empty_page
    }

    /**
     * Clicks on any title id other than the back button are ignored.
     */
    override fun callTitleBack(view: Int) {
        if (view == R.id.com_title_back) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(ChangeTab("home"))
        EventBus.getDefault().unregister(this)
    }
}
