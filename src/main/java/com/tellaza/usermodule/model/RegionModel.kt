/*
 * Sends the region list request through TaskHelper.apiCall. The callback is typed to RegionBean,
 * so RegionPresenter reads its list without manual parsing.
 */
package com.tellaza.usermodule.model

import com.tellaza.common.net.CommonApiService
import com.tellaza.common.regionbean.RegionBean
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper

class RegionModel {
    fun getRegionInfo(request: HashMap<String, Any>, callback: ApiCallback<out RegionBean?>) {
        TaskHelper.apiCall(
            CommonApiService.getRegionInfo,
            request,
            callback
        )
    }
}
