/*
 * Sends a bind-by-customer-code request map through TaskHelper.apiCall to its CommonApiService
 * endpoint and delivers the FirstCustomer result to the given callback.
 */
package com.tellaza.scanmodule.model

import com.tellaza.common.minebean.FirstCustomer
import com.tellaza.common.net.CommonApiService
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper

class BindModel {

    fun bindByCustomerCode(request: HashMap<String, Any?>, callback: ApiCallback<FirstCustomer>) {
        TaskHelper.apiCall(CommonApiService.bindByCustomerCode, request, callback)
    }
}
