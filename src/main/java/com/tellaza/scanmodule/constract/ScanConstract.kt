/*
 * Declares the contract between a scan screen and its presenter. The presenter runs activity
 * pre-attend, device bind and unbind, order checks, and customer or inviter lookups. The view
 * answers by opening the device-add RN page, an exception page, an order result, a client dialog
 * or the second registration step.
 */
package com.tellaza.scanmodule.constract

import com.tellaza.base.base.IBaseView
import com.tellaza.base.base.IPresenter
import com.tellaza.common.homebean.ActivityPreAttend

interface ScanConstract {
    interface IScanView: IBaseView {
        fun goDeviceAddRNPage(scanDeviceResult: ActivityPreAttend)
        fun gotoExceptionRn(code: Int, desc: String)
        fun finishActivity()
        fun showOrderResult(type: String, order: String, code: Int, desc: String)
        fun showClientDialog(name: String, code: String)
        fun goRegisterSecondActivity(code: String, name: String)
    }

    interface Presenter: IPresenter<IScanView> {
        fun activityPreAttend(sn: String, activityId: Int)
        fun bindDevice(sn: String)
        fun unbindDevice(sn: String, pid: String)
        fun orderCheck(type: String, order: String)
        fun getCustomerName(countryCode: String, customerCode: String)

        fun getInviterName(countryCode: String, inviterCode: String)
    }
}
