/*
 * Keeps the request identity state: it builds the Base64 JSON client UA, passes the session and
 * credentials to RequestClient, and stores the user key, token, password and Android ID in
 * PreferencesUtil. setSessionAndUserInfo falls back to getPwd, and getPwd prefers the stored token
 * over the stored password. A token saved before that call is therefore the credential that gets
 * used. clearUserInfo resets the key to "0" and empties the token before it clears the session.
 */
package com.tellaza.common.utils

import android.provider.Settings
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.telberen.utils.Base64
import com.tellaza.base.BaseApp
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.base.utils.Logger
import com.tellaza.common.net.AppUrl
import com.lc.lib.http.client.RequestClient
import com.lc.lib.http.ua.UAHelper
import java.net.MalformedURLException
import java.net.URL

object HttpRequestUtils {

    /**
     * 设置oss上传需要的host
     */
    fun setOssHost(url: String): String {
        // This returns only the host part of url; an unparsable url gives AppUrl.BASE_HOST
        // instead.
        val defaultHost = AppUrl.BASE_HOST
        return try {
            URL(url).host
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            defaultHost
        }
    }

    /**
     * 构建clientUA，并进行Base64编码
     */
    fun buildClientUA(): String {
        val jsonObject = JSONObject()
        jsonObject["clientType"] = UAHelper.getClientUaClientType()
        jsonObject["clientVersion"] = UAHelper.getClientUaClientVersion()
        jsonObject["clientOV"] = UAHelper.getClientUaClientOV()
        jsonObject["clientOS"] = UAHelper.getClientUaClientOS()
        jsonObject["terminalModel"] = UAHelper.getClientUaTerminalModel()
        jsonObject["terminalId"] = UAHelper.getClientUaTerminalId()
        jsonObject["appid"] = UAHelper.getClientUaAppid()
        jsonObject["appClient"] = UAHelper.getClientUaAppid()
        jsonObject["timezoneOffset"] = UAHelper.getClientUaTimezoneOffset()
        jsonObject["project"] = UAHelper.getClientUaProject()
        jsonObject["language"] = UAHelper.getClientUaLanguage()
        val info = jsonObject.toString()
        // The UTF-8 bytes of the JSON text are Base64-encoded.
        return Base64.encode(info.toByteArray())
    }
    fun setUaCountry(country:String) {
        // Only the middle argument carries the country; the other two are passed empty.
        UAHelper.setClientUaExtInfo("", country, "")
    }

    fun clearUserInfo(){
        // The order matters: the token is emptied first, so the password fallback in
        // setSessionAndUserInfo reads the stored password and not the old token.
        setUserKey("0")
        setUserToken("")
        setSessionAndUserInfo("", "", "")
    }

    /**
     * 设置sessionid和用户信息
     *
     * @param sessionId sessionid
     * @param userKey   用户key
     * @param pwd       密码
     */
    fun setSessionAndUserInfo(sessionId: String?, userKey: String?, pwd: String?) {
        RequestClient.setSessionId(sessionId)
        // A null or empty pwd falls back to getPwd(), so callers can pass "" to reuse the stored
        // credential.
        if (TextUtils.isEmpty(pwd)) {
            RequestClient.setAuthOnly(userKey, getPwd())
        } else {
            RequestClient.setAuthOnly(userKey, pwd)
        }
    }

    fun setUserKey(userKey: String) {
        PreferencesUtil.getInstance().putCodeString("user_key", userKey)
    }

    fun getUserKey(): String {
        // When nothing is stored this returns "0", the same value clearUserInfo writes.
        return PreferencesUtil.getInstance().getCodeString("user_key", "0")
    }


    /***
     * 获取 密码
     */
    fun getPwd(): String {
        var pwd = getUserToken()
        // The token takes precedence; the stored password is read only when the token is empty.
        if (TextUtils.isEmpty(pwd)) {
            pwd = PreferencesUtil.getInstance().getCodeString("user_password", "")!!
        }
        return pwd
    }

    fun getAndroidID(): String {
        var androidId: String? = PreferencesUtil.getInstance().getCodeString("android_id", "")
        // While IS_NEED_DECLARE_TIP is true (its default) and no ID is cached, this returns the
        // empty cached value without reading Settings.Secure.
        if(PreferencesUtil.getInstance().getAppStatusBoolean("IS_NEED_DECLARE_TIP", true) && TextUtils.isEmpty(androidId)){
            return androidId!!
        }
        if (TextUtils.isEmpty(androidId)) {
            // Otherwise it reads Settings.Secure.ANDROID_ID, and on an exception it keeps the
            // cached value.
            androidId =try {
                // 获取androidId兼容处理
               Settings.Secure.getString(
                    BaseApp.context.contentResolver, Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
                Logger.e("AndroidID", "androidId get fail")
                androidId
            }
            // Only a non-empty ID is cached, so a failed read is tried again on the next call.
            if (!TextUtils.isEmpty(androidId)) PreferencesUtil.getInstance().putCodeString("android_id", androidId)
        }
        return androidId!!
    }


    /**
     * 获取用户 token
     */
    fun getUserToken(): String {
        return PreferencesUtil.getInstance().getCodeString("token", "")
    }

    fun setUserToken(token: String) {
        PreferencesUtil.getInstance().putCodeString("token", token)
    }
}
