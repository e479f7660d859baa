package com.tellaza.imouinstaller.init

import android.app.Application
import com.tellaza.configtoolmodule.provider.BizIpConfigTools
import com.tellaza.configtoolmodule.provider.IBizIpConfigTools
import com.tellaza.imouinstaller.R
import com.lc.lf.api.init.AbstractAppInit
import com.lc.stl.helper.ActivityHelper

class BizIpConfigToolsInit : AbstractAppInit() {
    override fun doInit(application: Application, period: Int): Boolean {
        BizIpConfigTools.initLoader(object : IBizIpConfigTools {
            // Runs on each call against ActivityHelper.last(), so an activity must be available
            // when the text is read, not when this init runs.
            override fun getLocationPermissionInfo(): String =
                ActivityHelper.last().getString(R.string.me_support_recommend_nearest_access_information_tips)
        })
        return super.doInit(application, period)
    }
}
