/*
 * Handles the "iot"/"mqttRequest" protocol. It checks for a uri, then submits a background task
 * that sends an MQTT API request through LCApi. Before sending, it URL-decodes the string values
 * inside the operation map in place. The JSON reply is parsed into a HashMap and passed to the
 * callback. Failures also arrive through success(), as a map with code, desc and data, so the
 * caller never gets a failure callback once the task has started.
 */
package com.lc.lib.http.protocol

import android.app.Activity
import android.text.TextUtils

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lc.annotation.Protocol
import com.lc.base.thread.ApiCallback
import com.lc.biz.tip.api.BusinessErrorTip
import com.lc.btl.lf.helper.HttpHelper
import com.lc.btl.lf.helper.JsonHelper
import com.lc.btl.lf.helper.TaskHelper
import com.lc.btl.lf.http.LfResult
import com.lc.btl.lf.thread.LfApiTask
import com.lc.lib.dispatch.callback.ICallBack
import com.lc.lib.dispatch.protocol.BaseProtocolInstance
import com.lc.lib.http.http.LCApi
import com.lc.lib.http.protocol.params.IotMqttRequestParams
import com.lc.stl.helper.ContextHelper
import com.lc.stl.http.IResult
import com.lc.stl.util.URLCoderUtil

@Protocol(module = "iot", method = "mqttRequest")
class IotMqttRequestExecute : BaseProtocolInstance<IotMqttRequestParams>(){

  override fun doExecute(iAct: Activity, iCallBack: ICallBack, param: IotMqttRequestParams?) {
    super.doExecute(iAct, iCallBack, param)
    if (param?.uri == null) {
      fail_arg_error(iCallBack)
      return
    }
    val callBack = object : ApiCallback<HashMap<*, *>>() {
      override fun onSuccess(result: IResult<HashMap<*, *>>) {
        super.onSuccess(result)
        success(iCallBack, result.data())
      }

      override fun onFailure(result: IResult<*>): Boolean {
        val data: MutableMap<String, Any?> = HashMap()
        data["code"] = result.code()

        // The message is preferred over desc when both exist.
        var desc: String? = if (TextUtils.isEmpty(result.msg())) {
          result.desc()
        } else {
          result.msg()
        }
        try {
          //code小于1000且描述为空时使用业务错误提示
          if (result.code() < 1000 && TextUtils.isEmpty(desc)) {
            desc = BusinessErrorTip.getErrorTip(result.code(), ContextHelper.getAppContext())
          }
        } catch (e: Exception) {
          e.printStackTrace()
        }

        data["desc"] = desc
        data["data"] = result.data()
        success(iCallBack, data)
        // Returning true marks the failure as handled here.
        return true
      }


    }.needToast(false)

    val taskKey = buildKey(param)
    TaskHelper.submitTask(taskKey, "protocol_mqtt_request", object : LfApiTask<HashMap<*, *>>(callBack) {
      override fun onBackground(): IResult<HashMap<*, *>>? {
        val api = LCApi.MQTT(param.uri, JSONObject::class.java)
        val builder = api.requestBuilder
        // This yields param.operation itself, not a copy, so decodeNestedParams rewrites the
        // caller's map.
        val params: HashMap<String, Any>? = param.operation?.let {
          param.operation
        }
        if (params != null) {
          decodeNestedParams(params)
          builder.setParams(params)
          // timeout is multiplied by 1000, so 10 becomes 10000, and it is set only when there are
          // params.
          builder.setTimeout(param.timeout * 1000)
        }
        return LfResult.success(
          JsonHelper.fromJson<HashMap<*, *>?>(
            HttpHelper.executeString(builder.build()),
            object : TypeReference<HashMap<String?, Any?>?>() {}.type
          ) as HashMap<*, *>
        )
      }
    })
  }

  /**
   * Walks the map recursively and decodes strings in place. setValue replaces a value without
   * changing the map's structure, so editing during iteration is allowed. Strings inside a
   * JSONObject are reached through its innerMap, which is the object's own backing map, so edits
   * land in the original. Inside a JSONArray only JSONObject items are visited; strings or nested
   * arrays held directly in an array are left untouched.
   */
  fun decodeNestedParams(param: MutableMap<String, Any>){
    val params = param.entries;
    for(p in params) {
      val value = p.value
      if (value is String) {
        p.setValue(
          unescapeBackslashes(
            URLCoderUtil.decodeStr(p.value as String)
          )
        )
        continue
      }
      if (value is JSONObject) {
        val map: MutableMap<String, Any> = (p.value as? JSONObject)?.innerMap ?: HashMap()
        decodeNestedParams(map)
        continue
      }
      if (value is JSONArray) {
        val arr = p.value as? JSONArray
        arr?.forEach { item ->
          if (item is JSONObject) {
            decodeNestedParams(item.innerMap)
          }
        }
      }
    }
  }

  fun buildKey(param: IotMqttRequestParams) : String {
    // The key joins the uri, the operation map's toString and param.hashCode(). For example, uri
    // "a/b", operation {k=v} and hash 123 give "a/b{k=v}123".
    return "${param.uri}${param.operation}${param.hashCode()}"
  }

  fun unescapeBackslashes(value: String): String {
    // Each pair of backslashes becomes one, scanning left to right. For example, a\\b becomes a\b,
    // and three backslashes become two.
    return value.replace("\\\\", "\\")
  }
}
