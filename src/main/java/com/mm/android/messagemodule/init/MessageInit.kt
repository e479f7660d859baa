/*
 * Hooks the message module into app startup through AbstractAppInit, asking to run at the splash
 * and home activity periods; doInit adds nothing beyond the base class.
 */
package com.mm.android.messagemodule.init

import android.app.Application

import com.lc.lf.api.init.AbstractAppInit
import com.lc.lf.api.init.IAppInit

class MessageInit : AbstractAppInit() {
    override fun doInit(application: Application, period: Int): Boolean {
        return super.doInit(application, period)
    }

    override fun initOnce(): Boolean {
        // Returns false, paired with the two periods requested below.
        return false
    }

    override fun initPeriod(): IntArray {
        return intArrayOf(IAppInit.PERIOD_APP_INIT_SPL_ACT, IAppInit.PERIOD_APP_INIT_HOME_ACT)
    }
}
