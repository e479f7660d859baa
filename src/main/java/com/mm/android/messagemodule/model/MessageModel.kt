/*
 * Wraps three push and message server calls, each passing its request map and callback straight to
 * TaskHelper.apiCall with the matching CommonApiService endpoint; it holds no state, so results
 * arrive only through the callbacks.
 */
package com.mm.android.messagemodule.model

import com.tellaza.common.messagebean.UniPushConfigInfo
import com.tellaza.common.net.CommonApiService
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper

import java.util.HashMap

class MessageModel {

    /**
     * 获取客户端推送的相关配置信息
     */
    fun getClientPushConfig(request: HashMap<String, Any>, callback: ApiCallback<UniPushConfigInfo?>) {
        // The callback receives a nullable UniPushConfigInfo.
        TaskHelper.apiCall(CommonApiService.getClientPushConfig, request, callback)
    }

    /**
     * 阅读消息
     */
    fun readMessage(request: HashMap<String, Any>, callback: ApiCallback<Any?>) {
        TaskHelper.apiCall(CommonApiService.readMessages, request, callback)
    }

    /**
     * 客户端push配置
     */
    fun setClientPushConfig(request: HashMap<String, Any>, callback: ApiCallback<Any?>) {
        TaskHelper.apiCall(CommonApiService.setClientPushConfig, request, callback)
    }
}
