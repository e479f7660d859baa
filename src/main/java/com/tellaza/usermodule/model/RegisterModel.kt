/*
 * Groups three server calls (point task info, SMS code and registration), each forwarded unchanged
 * to TaskHelper.apiCall with its CommonApiService endpoint. The request maps accept null values,
 * unlike the HashMap<String, Any> taken by the login models.
 */
package com.tellaza.usermodule.model

import com.tellaza.common.net.CommonApiService
import com.tellaza.common.regionbean.PointTaskBean
import com.tellaza.common.userbean.UserHomeInfoBean
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper

class RegisterModel {

    fun getPointTaskInfo(request: Map<String, Any?>, callback: ApiCallback<out PointTaskBean?>) {
        TaskHelper.apiCall(
            CommonApiService.getPointTaskInformation,
            request,
            callback
        )
    }

    fun getSmsCode(request: Map<String, Any?>, callback: ApiCallback<out Any?>) {
        TaskHelper.apiCall(
            CommonApiService.getSmsCode,
            request,
            callback
        )
    }

    /**
     * Registration yields UserHomeInfoBean, the same type the login call returns.
     */
    fun toRegister(request: Map<String, Any?>, callback: ApiCallback<out UserHomeInfoBean?>) {
        TaskHelper.apiCall(
            CommonApiService.toRegister,
            request,
            callback
        )
    }
}
