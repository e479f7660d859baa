/*
 * Builds an OkHttp call for the device-management service: createCall forms the URL from the
 * client host and a /device/ path, renders params["body"] as an XML document, and passes both to
 * buildHeaders, which signs them with LCHttpSignature and returns the x-pcs-* header map. Params
 * and api come from the request held by BaseCallCreator, while headers use the request argument.
 * The signature covers method, region, URL path and query, a Base64 client UA, the body's MD5,
 * username, nonce, date and session id, so the URL and body must be final before buildHeaders
 * runs.
 */
@file:Suppress("DEPRECATION_ERROR") // written against OkHttp 3, whose Java calls OkHttp 4 keeps for Java callers only

package com.lc.lib.http.call

import android.text.TextUtils
import androidx.annotation.Keep
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.lc.lib.http.http.LCHttpSignature
import com.lc.lib.http.okhttp3.LCOkHttpClient
import com.lc.lib.http.ssl.LCX509HostnameVerifier
import com.lc.lib.http.ssl.NoSSLv3SocketFactory
import com.lc.lib.http.ua.UAHelper
import com.lc.lib.http.util.LCXmlParseHelper
import com.lc.sign.jni.LCHttpUtil
import com.lc.stl.http.IApi
import com.lc.stl.http.ICodeFilter
import com.lc.stl.http.IRequest
import com.lc.stl.http.RequestMethod
import com.lc.stl.util.encrypt.Base64
import com.lc.stl.util.encrypt.MD5
import java.net.URL
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

@Keep
class DMSCallCreator(request: IRequest?, codeFilter: ICodeFilter?) : BaseCallCreator(request, codeFilter),ICallCreator {

    /**
     * date, when non-empty, is signed in place of the current time; null or "" signs with the
     * device clock.
     */
    override fun createCall(request: IRequest, date: String?): Call {
        val params = getRequest().getParams()
        val api = getRequest().getApi()
        val method = api.getRequestMethod()
        val client = LCOkHttpClient.getClient()
        val builder = Request.Builder()

        var url: String? = null

        var dmsParam: String? = null

        // client.host must include the scheme, since buildHeaders parses this string with
        // java.net.URL and returns no headers if that fails.
        url = client.host + buildUrl(params, api)

        // Built for GET as well; a GET sends no body but still signs the MD5 of this XML.
        dmsParam = buildDmsParam(params, api)

        if (method == RequestMethod.Post) {
            builder.post(RequestBody.create(MediaType.parse("application/xml; charset=utf-8"), dmsParam))
        } else {
            builder.get()
        }

        // Headers are derived from the final URL and body string, so neither may change after this
        // call.
        val headers = buildHeaders(request, dmsParam, url, date)
        builder.headers(Headers.of(headers))


        // 该 builder 只做配置，请求仍由 client 发出
        val okHttpClientBuilder =
            OkHttpClient.Builder()
                .connectTimeout(request.timeout().toLong(), TimeUnit.MILLISECONDS)
                .readTimeout(request.timeout().toLong(), TimeUnit.MICROSECONDS)
                .writeTimeout(request.timeout().toLong(), TimeUnit.MICROSECONDS)
                .hostnameVerifier(LCX509HostnameVerifier.getInstance())
                .sslSocketFactory(NoSSLv3SocketFactory())

        return client.newCall(builder.url(url).build())
    }

    /**
     * Date-header name this creator reports to BaseCallCreator; the LCD creator reports x-lcd-date
     * instead.
     */
    override fun getDateHead(): String = "Date"


    /**
     * url构建方式
     */
    private fun buildUrl(param: MutableMap<String, Any>, api: IApi): String {
        // Both branches yield the same path: devId "A1", api name "status" and optional "v2" give
        // "/device/A1/status/v2", and with no optional the last segment is dropped. A missing
        // devId is appended as the text "null".
        return StringBuilder().apply {
            if (api.getRequestMethod() == RequestMethod.Post) {
                append("/device/")
                append(param["devId"])
                append("/")
                append(api.getApiName())
                param["optional"]?.let {
                    append("/")
                    append(it)
                }
            } else {
                append("/device/")
                append(param["devId"])
                append("/")
                append(api.getApiName())
                param["optional"]?.let {
                    append("/")
                    append(it)
                }
            }
        }.toString()
    }


    /**
     * 将 body 参数转换为 xml 请求体
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildDmsParam(param: MutableMap<String, Any>, api: IApi): String {

        return StringBuilder().run {
            append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
            append("<body>")
            // A missing body key is rendered from an empty map; a body that is not a map fails the
            // cast with ClassCastException.
            append(LCXmlParseHelper().toXml((param["body"] ?: mutableMapOf<String, Any>()) as MutableMap<String, Any>))
            append("</body>")
            this
        }.toString()

    }

    /**
     * Returns the signed header map; a URL or UA JSON failure returns an empty map, and a signing
     * failure returns the headers set before the exception.
     */
    override fun buildHeaders(request: IRequest, paramBody: String, url: String,date:String?): MutableMap<String, String> {

        val headers = HashMap<String, String>()
        val signature = LCHttpSignature()

        // The method string is part of the signed input, so it must match the verb chosen on the
        // Request.Builder.
        signature.setMethod(if (request.getApi().getRequestMethod() == RequestMethod.Post) "POST" else "GET")
        if (!TextUtils.isEmpty(UAHelper.getRegion())) {
            signature.setRegion(UAHelper.getRegion())
        }

        try {
            val parsedUrl = URL(url)
            // The raw, still percent-encoded path and query are signed; rawQuery is null when the
            // URL has no query.
            signature.setUriPath(parsedUrl.toURI().rawPath)
            signature.setUriQuery(parsedUrl.toURI().rawQuery)
        } catch (e: Exception) {
            e.printStackTrace()
            return headers
        }



        // The client UA is serialized to JSON, Base64-encoded, signed and sent as x-pcs-client-ua.
        val userAgent = JSONObject()
        try {
            userAgent.put("clientType", UAHelper.getClientUaClientType())
            userAgent.put("clientVersion", UAHelper.getClientUaClientVersion())
            userAgent.put("clientOV", UAHelper.getClientUaClientOV())
            userAgent.put("clientOS", UAHelper.getClientUaClientOS())

            userAgent.put("terminalModel", UAHelper.getClientUaTerminalModel())
            userAgent.put("terminalId", UAHelper.getClientUaTerminalId())

            userAgent.put("appid", UAHelper.getClientUaAppid())
            userAgent.put("project", UAHelper.getClientUaProject())
            userAgent.put("language", UAHelper.getClientUaLanguage())
            userAgent.put("clientProtocolVersion", UAHelper.getClientUaClientProtocolVersion())
            userAgent.put("timezoneOffset", UAHelper.getClientUaTimezoneOffset())

            // Brand, ttid and name are skipped only when null, while country and userLabel below
            // are also skipped when empty.
            if (UAHelper.getClientUaTerminalBrand() != null) {
                userAgent.put("terminalBrand", UAHelper.getClientUaTerminalBrand())
            }
            if (UAHelper.getClientUaTTid() != null) {
                userAgent.put("ttid", UAHelper.getClientUaTTid())
            }
            if (UAHelper.getClientUaTerminalName() != null) {
                userAgent.put("terminalName", UAHelper.getClientUaTerminalName())
            }
            if (!TextUtils.isEmpty(UAHelper.getClientUaCountry())) {
                userAgent.put("country", UAHelper.getClientUaCountry())
            }
            if (!TextUtils.isEmpty(UAHelper.getClientUaUserLabel())) {
                userAgent.put("userLabel", UAHelper.getClientUaUserLabel())
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            return headers
        }


        signature.setClientUaInfo(Base64.encode(userAgent.toString().toByteArray()))
        signature.setVersion(UAHelper.getApiVersion())
        // Content-MD5 is the Base64 of the 16 raw MD5 bytes of the XML body, not a hex string.
        signature.setContentMd5(Base64.encode(MD5.encode2byte(paramBody)))
        signature.setUsername(LCOkHttpClient.getClient().username)
        // A fresh 32-character nonce per call, so two calls with identical input carry different
        // signatures.
        signature.setNonceCode(LCHttpUtil.randomString(32))
        // Null and "" both fall back to the current Date; otherwise the caller's date string is
        // signed verbatim.
        val dateString = date?:""
        if (TextUtils.isEmpty(dateString)){
            signature.setDate(Date())
        }else{
            signature.setDateString(dateString)
        }

        if (LCOkHttpClient.getClient().sessionId != null) {
            signature.setSessionId(LCOkHttpClient.getClient().sessionId)
        }
        // Sent back out as the x-pcs-apiver header.
        signature.setSvnRev("191204")
        signature.setContentType(request.getApi().getContentType())

        try {
            // Signing is keyed by the client's password; the headers below read their values back
            // from the signature object after signing.
            val result = signature.signSaas(LCOkHttpClient.getClient().password)

            headers["Content-MD5"] = signature.getContentMd5()

            headers["x-pcs-username"] = signature.getUsername()
            headers["x-pcs-apiver"] = signature.getSvnRev()

            headers["x-pcs-nonce"] = signature.getNonceCode()
            headers["x-pcs-date"] = signature.getDateString()

            if (signature.getSessionId() != null) {
                headers["x-pcs-session-id"] = signature.getSessionId()
            }
            headers["x-pcs-signature"] = result

            headers["x-pcs-client-ua"] = signature.getClientUaInfo()

            if (!TextUtils.isEmpty(signature.getRequestId())) {
                headers["x-pcs-request-id"] = signature.getRequestId()
            }
            if (!TextUtils.isEmpty(signature.getRegion())) {
                // This header name uses underscores, unlike the x-pcs- names above.
                headers["x_pcs_region"] = signature.getRegion()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return headers
    }


}
