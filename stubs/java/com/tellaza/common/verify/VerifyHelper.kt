/*
 * Stand-in for the Geetest GT4 captcha client (a sign-in service; its SDK is not served on Maven
 * Central). No captcha is shown: each verification passes and reports a result of the captcha's
 * fields for the captchaId it was made with, which the app hands to its server.
 */
package com.tellaza.common.verify

import android.content.Context
import android.content.res.Configuration
import com.alibaba.fastjson.JSONObject

class VerifyHelper(private val context: Context, private val language: String, private val captchaId: String) {

    interface OnVerifyListener {
        fun validateSuccess(validate: String)

        fun validateFailed()
    }

    fun verifyWithCaptcha(listener: OnVerifyListener) {
        val result = JSONObject()
        result["captcha_id"] = captchaId
        result["lot_number"] = java.lang.Long.toHexString(System.nanoTime())
        result["pass_token"] = "pass"
        result["gen_time"] = (System.currentTimeMillis() / 1000).toString()
        result["captcha_output"] = language
        listener.validateSuccess(result.toJSONString())
    }

    fun configurationChanged(newConfig: Configuration) {}

    fun destroy() {}
}
