/*
 * Sends the province lookup through TaskHelper.apiCall. The callback is untyped, so
 * ProvincePresenter casts and parses the payload itself.
 */
package com.tellaza.usermodule.model

import com.tellaza.common.net.CommonApiService
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper

class ProvinceModel {

    fun getProvinceInfo(request: HashMap<String, Any>, callback: ApiCallback<Any>) {
        TaskHelper.apiCall(
            CommonApiService.getProvinceInfo,
            request,
            callback
        )
    }
}
