/*
 * Builds signed OkHttp calls whose body is the request params as JSON under "data". createCall
 * makes the URL, serializes the body and passes both to buildHeaders. buildHeaders loads an
 * LCHttpSignature with the method, the URL path and query, a Base64 client-UA blob from
 * buildClientUA, the body's MD5, the shared client's username and session, a nonce and a date. It
 * signs that with the client's password and copies the results into x-pcs headers. The call is
 * then created on the shared LCOkHttpClient.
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
import com.lc.stl.http.IApi
import com.lc.stl.http.ICodeFilter
import com.lc.stl.http.IRequest
import com.lc.stl.http.RequestMethod
import java.net.URL
import java.util.Date
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.RequestBody

@Keep
class SaasCallCreator(request: IRequest?, codeFilter: ICodeFilter?) :
        BaseCallCreator(request, codeFilter),
        ICallCreator {

    /**
     * Gathers device and app details from UAHelper into a JSON object and returns its UTF-8 text
     * Base64-encoded. terminalBrand, ttid and terminalName are added only when non-null, and
     * country and userLabel only when non-empty; every other key is always set.
     */
    private fun buildClientUA(): String {
        val clientUa = JSONObject()
        clientUa["clientType"] = UAHelper.getClientUaClientType()
        clientUa["clientVersion"] = UAHelper.getClientUaClientVersion()
        clientUa["clientOV"] = UAHelper.getClientUaClientOV()
        clientUa["clientOS"] = UAHelper.getClientUaClientOS()
        clientUa["terminalModel"] = UAHelper.getClientUaTerminalModel()
        clientUa["terminalId"] = UAHelper.getClientUaTerminalId()
        clientUa["appid"] = UAHelper.getClientUaAppid()
        clientUa["project"] = UAHelper.getClientUaProject()
        clientUa["language"] = UAHelper.getClientUaLanguage()
        clientUa["clientProtocolVersion"] = UAHelper.getClientUaClientProtocolVersion()
        clientUa["timezoneOffset"] = UAHelper.getClientUaTimezoneOffset()
        if (UAHelper.getClientUaTerminalBrand() != null)
            clientUa["terminalBrand"] = UAHelper.getClientUaTerminalBrand()
        if (UAHelper.getClientUaTTid() != null)
            clientUa["ttid"] = UAHelper.getClientUaTTid()
        if (UAHelper.getClientUaTerminalName() != null)
            clientUa["terminalName"] = UAHelper.getClientUaTerminalName()
        if (!TextUtils.isEmpty(UAHelper.getClientUaCountry()))
            clientUa["country"] = UAHelper.getClientUaCountry()
        if (!TextUtils.isEmpty(UAHelper.getClientUaUserLabel()))
            clientUa["userLabel"] = UAHelper.getClientUaUserLabel()
        clientUa["darkMode"] = UAHelper.getDarkMode()
        return HttpBase64.encode(clientUa.toString().toByteArray())
    }

    private fun getHost(api: IApi, clientHost: String): String {
        val host = if (api.host?.host == null) "" else if (clientHost.startsWith("https")) "https://" + api.host!!.host else "http://" + api.host!!.host
        if(host.isEmpty()){
            return clientHost
        }
        return host
    }

    override fun buildHeaders(request: IRequest, paramBody: String, url: String, date: String?): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        val signature = LCHttpSignature()

        // Any request method other than Post is signed as "GET".
        signature.method = if (request.api.requestMethod == RequestMethod.Post) "POST" else "GET"
        if (!TextUtils.isEmpty(UAHelper.getRegion())) signature.region = UAHelper.getRegion()
        var uri: URL? = null
        try {
            // If the URL cannot be parsed or turned into a URI, an empty map is returned, so the
            // call goes out with only the timeout header.
            uri = URL(url)
            signature.setUriPath(uri.toURI().getRawPath())
            signature.setUriQuery(uri.toURI().getRawQuery())
        } catch (e: Exception) {
            e.printStackTrace()
            return headers
        }

        signature.clientUaInfo = buildClientUA()
        signature.version = UAHelper.getApiVersion()
        signature.contentMd5 = LCHttpUtil.base64Md5(paramBody)
        signature.username = LCOkHttpClient.getClient().username
        signature.nonceCode = LCHttpUtil.randomString(32)
        // A null or empty date makes the signature use the current time; otherwise the given
        // string is used verbatim. Either way, the x-pcs-date header below reads dateString back
        // from the signature.
        if (TextUtils.isEmpty(date)) signature.date = Date() else signature.dateString = date
        if (LCOkHttpClient.getClient().sessionId != null) signature.sessionId = LCOkHttpClient.getClient().sessionId
        if (request.requestId != null) signature.requestId = request.requestId
        signature.svnRev = "191204"
        signature.contentType = request.api.contentType

        try {
            // Signing runs only after every field is set, and the headers are read back from the
            // same object, so they carry the signed values. If signSaas throws, no header is added
            // and the map stays empty. The session, request-id and region headers appear only when
            // those values exist.
            val signResult = signature.signSaas(LCOkHttpClient.getClient().password)
            headers["Content-MD5"] = signature.contentMd5
            headers["x-pcs-username"] = signature.username
            headers["x-pcs-apiver"] = signature.svnRev
            headers["x-pcs-nonce"] = signature.nonceCode
            headers["x-pcs-date"] = signature.dateString
            if (signature.sessionId != null) headers["x-pcs-session-id"] = signature.sessionId
            headers["x-pcs-signature"] = signResult
            headers["x-pcs-client-ua"] = signature.clientUaInfo
            if (!TextUtils.isEmpty(signature.requestId)) headers["x-pcs-request-id"] = signature.requestId
            if (!TextUtils.isEmpty(signature.region)) headers["x_pcs_region"] = signature.region
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return headers
    }

    override fun createCall(request: IRequest, date: String?): Call {
        var params = request.getParams()
        val api = getRequest().getApi()
        val method: Int = api.getRequestMethod()
        val client: LCOkHttpClient = LCOkHttpClient.getClient()
        val builder: okhttp3.Request.Builder = okhttp3.Request.Builder()
        // Plain concatenation adds no separators, so any slashes must come from the prefix and the
        // API name themselves.
        val requestUrl: String = getHost(request.api, client.host) + UAHelper.getSaasPrefixUri() + api.getApiName()
        if (params == null) params = LinkedHashMap()
        val rowParams = HashMap<String, Any>()
        // For example, params {a=1} become {"data":{"a":1}}, and a null map becomes {"data":{}}.
        // The same string is both hashed for Content-MD5 and sent as the POST body.
        rowParams.put("data", params)
        val paramBody = JsonHelper.toJSONString(rowParams)
        if (method == RequestMethod.Post) {
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramBody))
        } else {
            builder.get()
        }
        val headers: MutableMap<String, String> = buildHeaders(request, paramBody, requestUrl, date)
        // This header is added after signing, so the signature never covers it.
        headers["timeout"] = getTimeOut(request)
        builder.headers(Headers.of(headers))
        return client.newCall(builder.url(requestUrl).build())
    }

    override fun getDateHead(): String {
        return "x-pcs-date"
    }

}
