/*
 * Builds signed OkHttp calls for an IRequest. createCall wraps the request params in a JSON
 * envelope of client fields, sends it as the JSON body for Post or as a bodyless GET, then asks
 * buildHeaders for signature headers. Those headers cover the method, URL path and query, the body
 * MD5, a nonce and a date. buildClientUA supplies buildHeaders with a Base64 JSON of client UA
 * fields, and the credentials come from the shared LCOkHttpClient. getDateHead names the header
 * that carries the signed date.
 */
@file:Suppress("DEPRECATION_ERROR") // written against OkHttp 3, whose Java calls OkHttp 4 keeps for Java callers only

package com.lc.lib.http.call

import android.text.TextUtils
import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.lc.btl.lf.helper.JsonHelper
import com.lc.lib.http.http.LCHttpSignature
import com.lc.lib.http.okhttp3.LCOkHttpClient
import com.lc.lib.http.ua.UAHelper
import com.lc.sign.jni.HttpBase64
import com.lc.sign.jni.LCHttpUtil
import com.lc.stl.http.ICodeFilter
import com.lc.stl.http.IRequest
import com.lc.stl.http.RequestMethod
import java.net.URL
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

@Keep
class CivilCallCreator(request: IRequest?, codeFilter: ICodeFilter?) :
    BaseCallCreator(request, codeFilter), ICallCreator {

    /**
     * The five required fields are written as returned, null included. Brand, ttid and terminal
     * name are added only when non-null, and country and user label only when non-empty. The JSON
     * text is then Base64 encoded from its UTF-8 bytes.
     */
    private fun buildClientUA(): String {
        val jsonObject = JSONObject()
        jsonObject["clientType"] = UAHelper.getClientUaClientType()
        jsonObject["clientVersion"] = UAHelper.getClientUaClientVersion()
        jsonObject["clientOV"] = UAHelper.getClientUaClientOV()
        jsonObject["terminalModel"] = UAHelper.getClientUaTerminalModel()
        jsonObject["terminalId"] = UAHelper.getClientUaTerminalId()
        if (UAHelper.getClientUaTerminalBrand() != null) {
            jsonObject["terminalBrand"] = UAHelper.getClientUaTerminalBrand()
        }
        if (UAHelper.getClientUaTTid() != null) {
            jsonObject["ttid"] = UAHelper.getClientUaTTid()
        }
        if (UAHelper.getClientUaTerminalName() != null) {
            jsonObject["terminalName"] = UAHelper.getClientUaTerminalName()
        }
        if (UAHelper.getClientUaCountry() != null && UAHelper.getClientUaCountry().length > 0) {
            jsonObject["country"] = UAHelper.getClientUaCountry()
        }
        if (UAHelper.getClientUaUserLabel() != null && UAHelper.getClientUaUserLabel().length > 0) {
            jsonObject["userLabel"] = UAHelper.getClientUaUserLabel()
        }
        val jsonString = jsonObject.toString()
        return HttpBase64.encode(jsonString.toByteArray())
    }

    /**
     * A URL parse failure or a UA build failure returns an empty map, so the call still goes out
     * without signature headers. An exception while signing leaves the map empty or only partly
     * filled.
     */
    override fun buildHeaders(
        request: IRequest,
        paramBody: String,
        url: String,
        date: String?
    ): MutableMap<String, String> {
        val headerMap: MutableMap<String, String> = HashMap()
        val sign = LCHttpSignature()
        // Every method other than Post is signed as GET.
        sign.setMethod(if (request.api.requestMethod == RequestMethod.Post) "POST" else "GET")
        if (!TextUtils.isEmpty(UAHelper.getRegion())) {
            sign.setRegion(UAHelper.getRegion())
        }
        try {
            // rawPath and rawQuery keep percent-encoding as it appears in the URL, and rawQuery is
            // null when the URL has no query.
            sign.setUriPath(URL(url).toURI().rawPath)
            sign.setUriQuery(URL(url).toURI().rawQuery)
        } catch (e: Exception) {
            e.printStackTrace()
            return headerMap
        }
        // The UA is built when at least one of the five required fields differs from the empty
        // string, and a null field also counts as different.
        if ("" != UAHelper.getClientUaClientType() || "" != UAHelper.getClientUaClientVersion() || "" != UAHelper.getClientUaClientOV() || "" != UAHelper.getClientUaTerminalModel() || "" != UAHelper.getClientUaTerminalId()) {
            try {
                sign.setClientUaInfo(this.buildClientUA())
            } catch (e: Exception) {
                return headerMap
            }
        }
        sign.setOldvAppid(UAHelper.getOldvAppid())
        sign.setOldvProject(UAHelper.getOldvProject())
        sign.setVersion(UAHelper.getApiVersion())
        sign.setContentMd5(LCHttpUtil.base64Md5(paramBody))
        sign.setUsername(LCOkHttpClient.getClient().username)
        // A fresh 32-character random nonce is generated for each call.
        sign.setNonceCode(LCHttpUtil.randomString(32))
        var dateString = date
        // A null or empty date signs with the current time. Otherwise the given string is signed.
        // Either way the signed date is sent as x-hs-date.
        if (dateString == null) {
            dateString = ""
        }
        if (TextUtils.isEmpty(dateString)) {
            sign.setDate(Date())
        } else {
            sign.setDateString(dateString)
        }
        try {
            val signStr = sign.sign(LCOkHttpClient.getClient().password)
            headerMap["x-hs-apiver"] = sign.getVersion()
            // appid, project and client UA headers are sent only when their values are non-empty.
            // Version, username, signature, MD5, nonce and date are always sent once signing
            // succeeds.
            if (sign.getOldvAppid().length > 0) {
                headerMap["x-hs-appid"] = sign.getOldvAppid()
            }
            if (sign.getOldvProject().length > 0) {
                headerMap["x-hs-project"] = sign.getOldvProject()
            }
            if (sign.getClientUaInfo().length > 0) {
                headerMap["x-hs-client-ua"] = sign.getClientUaInfo()
            }
            headerMap["x-hs-username"] = sign.getUsername()
            headerMap["x-hs-signature"] = signStr
            headerMap["x-hs-contentmd5"] = sign.getContentMd5()
            headerMap["x-hs-nonce"] = sign.getNonceCode()
            headerMap["x-hs-date"] = sign.getDateString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return headerMap
    }

    override fun createCall(request: IRequest, date: String?): Call {
        // A null params map becomes an empty map, so the envelope's data field is an empty object
        // rather than null.
        val params = if (this.request!!.params != null) this.request!!.params else LinkedHashMap<String, Any?>()
        val api = this.request!!.api
        val method = api.requestMethod
        val client = LCOkHttpClient.getClient()
        val builder = Request.Builder()
        val url = client.host + UAHelper.getPrefixUri() + api.apiName
        val envelope = HashMap<String, Any?>()
        envelope["clientType"] = UAHelper.getClientType()
        envelope["clientMac"] = UAHelper.getClientMac()
        envelope["clientPushId"] = UAHelper.getClientPushId()
        envelope["clientVersion"] = UAHelper.getClientVersion()
        if (UAHelper.getClientTimezone() != null) {
            envelope["clientTimezone"] = UAHelper.getClientTimezone()
        }
        if (UAHelper.getClientUaTTid() != null) {
            envelope["ttid"] = UAHelper.getClientUaTTid()
        }
        envelope["project"] = UAHelper.getProject()
        envelope["method"] = method
        envelope["data"] = params
        // This exact string is both sent as the body and hashed for x-hs-contentmd5. For GET it is
        // still hashed even though no body is sent.
        val paramBody = JsonHelper.toJSONString(envelope)
        if (method == RequestMethod.Post) {
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramBody))
        } else {
            builder.get()
        }
        val headerMap = buildHeaders(request, paramBody, url, date)
        val timeOut: String = getTimeOut(request)
        // The timeout header is added after buildHeaders returns, so it is not among the values
        // passed to the signer. It is present even when the signature headers are missing.
        headerMap["timeout"] = timeOut
        val headers = Headers.of(headerMap)
        builder.headers(headers)
        return client.newCall(builder.url(url).build())
    }

    override fun getDateHead(): String {
        // The name must match the header that buildHeaders sets from the signed date.
        return "x-hs-date"
    }
}
