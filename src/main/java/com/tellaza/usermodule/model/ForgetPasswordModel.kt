/*
 * Wraps two password-recovery server calls. Each passes the request map and callback unchanged to
 * TaskHelper.apiCall with the matching CommonApiService endpoint, and the outcome reaches the
 * caller only through that callback.
 */
package com.tellaza.usermodule.model

import com.tellaza.common.net.CommonApiService
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper

class ForgetPasswordModel {
    fun getSmsCode(request: HashMap<String, Any>, callback: ApiCallback<Any>) {
        TaskHelper.apiCall(
            CommonApiService.getSmsCode,
            request,
            callback
        )
    }

    fun toForget(request: Map<String, Any?>, callback: ApiCallback<out Any?>) {
        TaskHelper.apiCall(
            CommonApiService.toForget,
            request,
            callback
        )
    }
}
