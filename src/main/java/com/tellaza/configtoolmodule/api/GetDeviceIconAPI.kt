/*
 * Requests device pictures for a list of outer model identifiers through one POST endpoint,
 * delivering the parsed list asynchronously.
 */
package com.tellaza.configtoolmodule.api

import com.tellaza.configtoolmodule.entity.DeviceIconList
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper
import com.lc.lib.http.http.LCApi
import com.lc.stl.http.IApi

class GetDeviceIconAPI {
    private val deviceIconApi: IApi =
        LCApi.LCDPost("/partner/v2/goods/product/data/main/picture/search",
            DeviceIconList::class.java,
            6)

    fun getDeviceIcon(outerModelList: ArrayList<String>, callback: ApiCallback<DeviceIconList>) {
        val param = HashMap<String, Any>()
        // The list is sent unchanged under a single key, so an empty list still makes a request.
        param["outerModelList"] = outerModelList
        TaskHelper.apiCall(deviceIconApi, param, callback)
    }
}
