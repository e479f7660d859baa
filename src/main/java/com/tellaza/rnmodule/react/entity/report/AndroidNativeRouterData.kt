/*
 * Builds one native-router report. Callers chain the setters, each of which returns the same
 * instance, and then call report(), which passes this object to SensaTrackInit.rnDataReport.
 */
package com.tellaza.rnmodule.react.entity.report

import com.tellaza.common.sensatrack.SensaTrackInit

import java.io.Serializable

/**
 * 打开Native页面时上报的数据
 */
class AndroidNativeRouterData : Serializable, ReportCallback {

    private var timestamp: Long = 0

    /**
     * Fixed event id; no setter changes it.
     */
    private var event_id: String = "a_native_router"

    private var res: String = ""

    private var module: String = ""

    private var url : String = ""

    override fun report() {
        SensaTrackInit.rnDataReport(this)
    }

    fun setModule(module : String) : AndroidNativeRouterData {
        this.module = module
        return this
    }

    fun setUrl(url : String) : AndroidNativeRouterData {
        this.url = url
        return this
    }

    fun setRes(res : String) : AndroidNativeRouterData {
        this.res = res
        return this
    }

    /**
     * Stays 0 if this is not called before report().
     */
    fun setTimestamp(timestamp : Long) : AndroidNativeRouterData {
        this.timestamp = timestamp
        return this
    }
}
