/*
 * Builds a signed OkHttp call for a SaaS API. createCall joins the client host, the SaaS prefix
 * and the API name into the URL. It wraps the request params as {"data": params} for the body and
 * sends POST or GET. It then asks buildHeaders for the header map. buildHeaders fills an
 * LCHttpSignature with method, URI path and query, a Base64 client-UA JSON, an MD5 of the same
 * body, credentials, a nonce and a date. It signs the result with the client password and copies
 * the signed fields into x-pcs-* headers.
 */
@file:Suppress("DEPRECATION_ERROR") // written against OkHttp 3, whose Java calls OkHttp 4 keeps for Java callers only

package com.lc.lib.http.call

import android.text.TextUtils

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.lc.btl.lf.helper.JsonHelper
import com.lc.lib.http.http.LCHttpSignature
import com.lc.lib.http.okhttp3.LCOkHttpClient
import com.lc.lib.http.ua.UAHelper
import com.lc.sign.jni.LCHttpUtil
import com.lc.stl.http.ICodeFilter
import com.lc.stl.http.IRequest
import com.lc.stl.http.RequestMethod
import com.lc.stl.util.encrypt.Base64
import com.lc.stl.util.encrypt.MD5

import java.net.URL
import java.util.Date

import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

@Keep
class SmbCallCreator(request: IRequest?, codeFilter: ICodeFilter?) : BaseCallCreator(request, codeFilter), ICallCreator {
  override fun createCall(request: IRequest, date: String?): Call {
    val param = this.request.params
    val api = this.request.api
    val requestMethod = api.requestMethod
    val client = LCOkHttpClient.getClient()
    val builder = Request.Builder()
    // The URL is plain string concatenation with no separator added, so any slashes must already
    // be in the host, prefix or API name.
    val url = client.host + UAHelper.getSaasPrefixUri() + api.apiName
    // A null param leaves the body as an empty string; that empty string is still hashed into
    // Content-MD5. For example, params {"id":1} become the body {"data":{"id":1}}.
    var paramBody = ""
    if (param != null) {
      val map: MutableMap<String, Any?> = HashMap()
      map["data"] = param
      paramBody = JsonHelper.toJSONString(map)
    }

    // 2 表示 POST 请求
    if (requestMethod == RequestMethod.Post) {
      builder.post(
        RequestBody
          .create(MediaType.parse("application/json; charset=utf-8"), paramBody)
      )
    } else {
      builder.get()
    }
    // The headers get the same paramBody string that was sent, so Content-MD5 matches the bytes in
    // the request, including for GET, where no body is attached.
    val headers = buildHeaders(request, paramBody, url, date)
    builder.headers(Headers.of(headers))
    return client.newCall(builder.url(url).build())
  }

  override fun getDateHead(): String = X_PCS_DATE

  /**
   * 构建头文件Header 签名key
   */
  override fun buildHeaders(request: IRequest, paramBody: String, url: String, date: String?): Map<String, String> {
    // Each early return below gives an empty map, so the call still goes out, only with no signing
    // headers.
    val map: MutableMap<String, String> = HashMap()
    val signature = LCHttpSignature()
    signature.method = if (request.api.requestMethod == RequestMethod.Post) "POST" else "GET"
    if (!TextUtils.isEmpty(UAHelper.getRegion())) {
      signature.region = UAHelper.getRegion()
    }
    try {
      val parsedUrl = URL(url)
      // Raw, still-encoded path and query are passed to the signature; a URL with no query gives a
      // null rawQuery.
      signature.setUriPath(parsedUrl.toURI().rawPath)
      signature.setUriQuery(parsedUrl.toURI().rawQuery)
    } catch (e: Exception) {
      e.printStackTrace()
      return map
    }
    val userAgentObject = JSONObject()
    try {
      userAgentObject.put("clientType", UAHelper.getClientUaClientType())//客户端类型
      userAgentObject.put("clientVersion", UAHelper.getClientUaClientVersion())//客户端版本
      userAgentObject.put("clientOV", UAHelper.getClientUaClientOV())//客户端操作系统版本
      userAgentObject.put("clientOS", UAHelper.getClientUaClientOS())//客户端操作系统类型
      userAgentObject.put("terminalModel", UAHelper.getClientUaTerminalModel())//终端型号
      userAgentObject.put("terminalId", UAHelper.getClientUaTerminalId())//终端标识
      userAgentObject.put("appid", UAHelper.getClientUaAppid())//APP ID
      userAgentObject.put("project", UAHelper.getClientUaProject())//项目名
      userAgentObject.put("language", UAHelper.getClientUaLanguage())//系统语言
      userAgentObject.put("clientProtocolVersion", UAHelper.getClientUaClientProtocolVersion())//协议版本
      userAgentObject.put("timezoneOffset", UAHelper.getClientUaTimezoneOffset())//时区偏移

      // terminalBrand, ttid and terminalName are added only when non-null, while country and
      // userLabel also skip empty strings.
      if (null != UAHelper.getClientUaTerminalBrand()) {
        userAgentObject.put("terminalBrand", UAHelper.getClientUaTerminalBrand())// 终端品牌厂商
      }
      if (null != UAHelper.getClientUaTTid()) {
        userAgentObject.put("ttid", UAHelper.getClientUaTTid()) //渠道编号
      }
      if (null != UAHelper.getClientUaTerminalName()) {
        userAgentObject.put("terminalName", UAHelper.getClientUaTerminalName()) //设备名称
      }
      if (!TextUtils.isEmpty(UAHelper.getClientUaCountry())) {
        userAgentObject.put("country", UAHelper.getClientUaCountry())// 国家
      }
      if (!TextUtils.isEmpty(UAHelper.getClientUaUserLabel())) {
        userAgentObject.put("userLabel", UAHelper.getClientUaUserLabel())// 用户标识
      }
    } catch (e: JSONException) {
      e.printStackTrace()
      return map
    }
    val clientuaString = userAgentObject.toString()
    // Kotlin's toByteArray encodes UTF-8, so the Base64 text is of the UTF-8 JSON.
    signature.clientUaInfo = Base64.encode(clientuaString.toByteArray())
    signature.version = UAHelper.getApiVersion()
    signature.contentMd5 = Base64.encode(MD5.encode2byte(paramBody))
    signature.username = LCOkHttpClient.getClient().username
    // A fresh 32-character nonce is drawn on every call, so two builds of one request never share
    // it.
    signature.nonceCode = LCHttpUtil.randomString(32)
    var finalDate = date
    if (finalDate == null) {
      finalDate = ""
    }
    // A null or empty date makes the signature use the current time; otherwise the caller's string
    // is used as given. In both cases the x-pcs-date header is read back from
    // signature.dateString.
    if (finalDate.isEmpty()) {
      signature.date = Date()
    } else {
      signature.dateString = finalDate
    }
    if (LCOkHttpClient.getClient().sessionId != null) {
      signature.sessionId = LCOkHttpClient.getClient().sessionId
    }
    signature.svnRev = "191204"
    signature.contentType = request.api.contentType
    try {
      // Signing runs before any header is written, so if signSaas throws, the map comes back empty
      // rather than half filled.
      val saasKey = signature.signSaas(LCOkHttpClient.getClient().password)
      map["Content-MD5"] = signature.contentMd5
      map["x-pcs-username"] = signature.username
      map["x-pcs-apiver"] = signature.svnRev
      map["x-pcs-nonce"] = signature.nonceCode
      map[X_PCS_DATE] = signature.dateString
      if (signature.sessionId != null) {
        map["x-pcs-session-id"] = signature.sessionId
      }
      map["x-pcs-signature"] = saasKey
      map["x-pcs-client-ua"] = signature.clientUaInfo
      if (!TextUtils.isEmpty(signature.requestId)) {
        map["x-pcs-request-id"] = signature.requestId
      }
      if (!TextUtils.isEmpty(signature.region)) {
        // This header key uses underscores, unlike the hyphenated x-pcs-* keys above it.
        map["x_pcs_region"] = signature.region
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return map
  }

  companion object {
    private const val X_PCS_DATE = "x-pcs-date"
  }
}
