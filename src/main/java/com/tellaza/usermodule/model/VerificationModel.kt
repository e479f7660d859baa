/*
 * Queries the getGeetestEnable endpoint through TaskHelper.apiCall. The reply reaches the caller
 * only through the untyped callback.
 */
package com.tellaza.usermodule.model

import com.tellaza.common.net.CommonApiService
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper

class VerificationModel {

    fun getGeetestEnable(request: Map<String, Any?>, callback: ApiCallback<out Any?>) {
        TaskHelper.apiCall(
            CommonApiService.getGeetestEnable,
            request,
            callback
        )
    }
}
