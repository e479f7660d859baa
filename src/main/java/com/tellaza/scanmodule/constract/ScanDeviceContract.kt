/*
 * Declares a scan-device contract whose presenter calls take an Android Handler, and for
 * pre-attend an optional fastjson JSONObject, along with the serial number and pid. Besides the
 * device-add and exception pages, the view can run openGeetest for a serial number, pid and
 * activity id.
 */
package com.tellaza.scanmodule.constract

import android.os.Handler

import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.IBaseView
import com.tellaza.base.base.IPresenter
import com.tellaza.common.homebean.ActivityPreAttend

interface ScanDeviceContract {
    interface IScanView: IBaseView {
        fun goDeviceAddRNPage(scanDeviceResult: ActivityPreAttend)
        fun gotoExceptionRn(code: Int, desc: String)
        fun finishActivity()
        fun openGeetest(sn: String, pid: String, activityId: Int)
    }

    interface Presenter: IPresenter<IScanView> {
        fun activityPreAttend(sn: String, pid: String, activityId: Int, handler: Handler, jsonObject: JSONObject?)
        fun bindDevice(sn: String, pid: String, handler: Handler)
        fun unbindDevice(sn: String, pid: String)
    }
}
