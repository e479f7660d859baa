package com.mm.android.messagemodule.init

import android.app.Application

import com.lc.lf.api.init.AbstractAppInit

class MessageInit : AbstractAppInit() {
    override fun doInit(application: Application, period: Int): Boolean {
        return super.doInit(application, period)
    }

    override fun initOnce(): Boolean {
        return false
    }

    /**
     * Init is requested for periods 2 and 3; doInit just defers to the base class.
     */
    override fun initPeriod(): IntArray {
        return intArrayOf(2, 3)
    }
}
