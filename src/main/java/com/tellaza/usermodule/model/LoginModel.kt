/*
 * Forwards the agreement and login requests to TaskHelper.apiCall with the matching
 * CommonApiService endpoint, and the callback receives the outcome.
 */
package com.tellaza.usermodule.model

import com.tellaza.common.net.CommonApiService
import com.tellaza.common.userbean.UserHomeInfoBean
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper

class LoginModel {

    fun agreementClickAsync(request: HashMap<String, Any>, callback: ApiCallback<Any>) {
        TaskHelper.apiCall(
            CommonApiService.agreementClick, request, callback
        )
    }

    /**
     * The login result is typed as UserHomeInfoBean, which LoginPresenter reads for the session,
     * user key and country.
     */
    fun toLogin(request: HashMap<String, Any>, callback: ApiCallback<UserHomeInfoBean>) {
        TaskHelper.apiCall(
            CommonApiService.toLogin,
            request,
            callback
        )
    }
}
