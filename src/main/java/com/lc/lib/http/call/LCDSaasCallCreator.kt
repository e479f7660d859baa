/*
 * Builds an OkHttp call for the LCD SaaS API: createCall picks a host, serializes the params to
 * JSON (wrapped under "data" unless the API is noWrap), optionally encrypts it, and passes that
 * string to buildHeaders. buildHeaders hashes the body through base64Md5, signs it with
 * LCHttpSignature.signLcdSaas and returns x-lcd-* headers plus unsigned client-info headers. A
 * timeout header is added afterwards, so it is not among the signed values.
 */
@file:Suppress("DEPRECATION_ERROR") // written against OkHttp 3, whose Java calls OkHttp 4 keeps for Java callers only

package com.lc.lib.http.call

import android.os.Build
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
import com.lc.stl.http.ParamType
import com.lc.stl.http.RequestMethod
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.io.UnsupportedEncodingException
import java.util.Date
import java.util.HashMap
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

@Keep
class LCDSaasCallCreator(request: IRequest?, codeFilter: ICodeFilter?) :
    BaseCallCreator(request, codeFilter),ICallCreator {

    /**
     * Params come from the request argument, with null becoming an empty map, while api is read
     * from the request held by BaseCallCreator.
     */
    override fun createCall(request: IRequest, date: String?): Call {
        val params = request.getParams() ?: mutableMapOf()
        val api = getRequest().getApi()
        val method = api.getRequestMethod()
        val client = LCOkHttpClient.getClient()
        val builder = Request.Builder()

        var url: String? = null
        // The API name is appended directly after the host, so one of them must supply the
        // separating slash.
        url = getHost(request.getApi(), client.host) + api.getApiName()
        /**
         * 待加密数据
         */
        val paramsTmp = HashMap<String,Any?>()
        var json = ""
        // noWrap sends params["object_any_params"] as the whole body, or the serialization of an
        // empty Any() when that key is absent; otherwise params become {"data": {...}}.
        if (request.getApi().getParamType() == ParamType.noWrap){
            json =  params["object_any_params"]?.let { JsonHelper.toJSONString(it) }?:JsonHelper.toJSONString(Any())
        }else{
            paramsTmp["data"] = params
            json = JsonHelper.toJSONString(paramsTmp)
        }

        // Encryption runs before hashing, so the MD5 and signature cover the encrypted text that
        // is actually sent.
        if (request.getApi().getParamEncipher() != null) {
            json = request.getApi().getParamEncipher().encrypt(json)
        }

        // A GET sends no body, yet the JSON is still hashed into the signature.
        if (method == RequestMethod.Post) {
            builder.post(
                RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    json
                )
            )
        } else {
            builder.get()
        }
        val headers = buildHeaders(request, json, url, date)
        // timeout is added after buildHeaders, so it is sent but not signed, and it overwrites any
        // key of the same name.
        builder.headers(Headers.of(headers.also {
            it["timeout"] = getTimeOut(request)
        }))

        return client.newCall(builder.url(url).build())
    }

    /**
     * Matches the x-lcd-date header that buildHeaders sets.
     */
    override fun getDateHead(): String = "x-lcd-date"

    private fun getHost(api: IApi,clientHost:String):String{

        if (api.getHost() != null &&  api.getHost()?.getHost() != null){
            return if (clientHost.startsWith("https")){
                StringBuilder("https://").apply {
                    append(api.getHost()?.getHost())
                }.toString()
            }else{
                StringBuilder("http://").apply {
                    append(api.getHost()?.getHost())
                }.toString()
            }
        }
        return clientHost
    }



    /**
     * 截取前 128 个字符后计算 MD5
     */
    private fun base64Md5(str: String): String {
        return getMD5(str.let {
            if (it.length > 128) it.substring(0, 128) else it
        })
    }
    private fun getMD5(info: String): String {
        // A NoSuchAlgorithmException or UnsupportedEncodingException yields "", which is then sent
        // and signed as the body hash.
        return try {
            val instance: MessageDigest = MessageDigest.getInstance("MD5")
            instance.update(info.toByteArray(Charset.forName("UTF-8")))
            val digest: ByteArray = instance.digest()
            val sb = StringBuffer()
            for (b in digest) {
                // Masking with 0xff maps negative bytes to 0–255, so -1 becomes 255, "ff";
                // one-digit results are zero-padded, so 10 gives "0a", keeping the digest at 32
                // characters.
                val i: Int = b.toInt() and 0xff
                var hexString = Integer.toHexString(i)
                if (hexString.length == 1) {
                    hexString = "0$hexString"
                    sb.append(hexString)
                    continue
                }
                sb.append(hexString)
            }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            ""
        } catch (e: UnsupportedEncodingException) {
            ""
        }
    }



    /**
     * Client UA as Base64 JSON; appid is sent twice, as appid and appClient, and no country or
     * brand is included here.
     */
    private fun buildClientUA():String{
        val json = JSONObject()
        json.put("clientType", UAHelper.getClientUaClientType())
        json.put("clientVersion", UAHelper.getClientUaClientVersion())
        json.put("clientOV", UAHelper.getClientUaClientOV())
        json.put("clientOS", UAHelper.getClientUaClientOS())

        json.put("terminalModel", UAHelper.getClientUaTerminalModel())
        json.put("terminalId", UAHelper.getClientUaTerminalId())

        json.put("appid", UAHelper.getClientUaAppid())
        json.put("appClient", UAHelper.getClientUaAppid())
        json.put("timezoneOffset", UAHelper.getClientUaTimezoneOffset())
        json.put("project", UAHelper.getClientUaProject())
        json.put("language", UAHelper.getClientUaLanguage())

        return HttpBase64.encode(json.toString().toByteArray())
    }

    override fun buildHeaders(request: IRequest, paramBody: String, url: String,date:String?): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        val signature = LCHttpSignature()
        signature.setClientUaInfo(buildClientUA())
        signature.setVersion(UAHelper.getApiVersion())

        // content-md5 holds the hex digest from base64Md5, and signLcdSaas receives it as an
        // explicit argument.
        signature.setContentMd5(base64Md5(paramBody))

        signature.setUsername(LCOkHttpClient.getClient().username)
        signature.setNonceCode(LCHttpUtil.randomString(32))

        // Null or "" signs with the current Date; otherwise the given string is signed and sent as
        // x-lcd-date.
        val dateString = date?:""
        if (TextUtils.isEmpty(dateString)){
            signature.setDate(Date())
        }else{
            signature.setDateString(dateString)
        }

        if (LCOkHttpClient.getClient().sessionId != null) {
            signature.setSessionId(LCOkHttpClient.getClient().sessionId)
        }
        signature.setContentType(request.getApi().getContentType())

        try {

            // Signing is keyed by the client's password; headers are filled only after it
            // succeeds, so an exception from signing leaves the map empty, and one raised later
            // leaves it partly filled.
            val result = signature.signLcdSaas(LCOkHttpClient.getClient().password,signature.getContentMd5())
            headers["content-md5"] = signature.getContentMd5()
            headers["Content-Type"] = "application/json"
            headers["x-lcd-client-ua"] = signature.getClientUaInfo()
            headers["x-lcd-date"] = signature.getDateString()
            headers["x-lcd-nonce"] = signature.getNonceCode()
            // The session header is omitted when no session id is set.
            signature.getSessionId()?.let { headers["x-lcd-session-id"] = it }
            headers["x-lcd-signature"] = result
            headers["x-lcd-user-key"] = signature.getUsername()


            // Country is put unconditionally, unlike token, which is skipped when empty.
            headers["x-lcd-country"] = UAHelper.getClientUaCountry()
            if (!TextUtils.isEmpty(LCOkHttpClient.getClient().token)){
                headers["token"] = LCOkHttpClient.getClient().token
            }
            // Repeats x-lcd-user-key under an unprefixed name.
            headers["x-user-key"] = signature.getUsername()
            headers["x-app-id"] = UAHelper.getClientUaAppid()
            headers["x-client-version"] = UAHelper.getClientUaClientVersion()
            headers["x-terminal-id"] = UAHelper.getClientUaTerminalId()
            headers["x-terminal-model"] = UAHelper.getClientUaTerminalModel()
            // The brand comes from android.os.Build rather than from UAHelper.
            headers["x-terminal-brand"] = Build.BRAND
            headers["x-terminal-type"] = UAHelper.getClientUaClientOS()
            headers["x-client-type"] = UAHelper.getClientUaClientType()
            headers["x-client-os"] = UAHelper.getClientUaClientOS() // 这个项与 x-terminal-type一致
            headers["x-client-ov"] = UAHelper.getClientUaClientOV()
            headers["x-language"] = UAHelper.getClientUaLanguage()


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return headers
    }


}
