/*
 * Wraps scan-related CommonApiService endpoints. Each method passes its request map and typed
 * callback straight to TaskHelper.apiCall without changing them. The presenters build the maps and
 * handle success or failure in the callbacks.
 */
package com.tellaza.scanmodule.model

import com.tellaza.common.homebean.ActivityPreAttend
import com.tellaza.common.homebean.CheckActivity
import com.tellaza.common.homebean.OrderCheckResult
import com.tellaza.common.minebean.FirstCustomer
import com.tellaza.common.minebean.InviterInformation
import com.tellaza.common.net.CommonApiService
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper

class ScanModel {
    fun checkScanActivity(requestBody: HashMap<String, Any?>, callback: ApiCallback<CheckActivity>) {
        TaskHelper.apiCall(CommonApiService.checkScanActivity, requestBody, callback)
    }

    fun activityPreAttend(requestBody: HashMap<String, Any?>, callback: ApiCallback<ActivityPreAttend>) {
        TaskHelper.apiCall(CommonApiService.activityPreAttend, requestBody, callback)
    }

    /**
     * Unbinding reuses the ActivityPreAttend result type, so its callback is typed the same as the
     * one for activityPreAttend.
     */
    fun unbindDevice(requestBody: HashMap<String, Any?>, callback: ApiCallback<ActivityPreAttend>) {
        TaskHelper.apiCall(CommonApiService.unbindDevice, requestBody, callback)
    }

    /**
     * Unlike the three methods above, these take maps whose values cannot be null (HashMap<String,
     * Any>).
     */
    fun integralOrderVerification(request: HashMap<String, Any>, callback: ApiCallback<OrderCheckResult>) {
        TaskHelper.apiCall(CommonApiService.integralOrderVerification, request, callback)
    }

    fun toGetFirstCustomer(request: HashMap<String, Any>, callback: ApiCallback<FirstCustomer>) {
        TaskHelper.apiCall(CommonApiService.toGetFirstCustomer, request, callback)
    }

    fun toGetInviterInformation(request: HashMap<String, Any>, callback: ApiCallback<InviterInformation>) {
        TaskHelper.apiCall(CommonApiService.getInviterInformation, request, callback)
    }
}
