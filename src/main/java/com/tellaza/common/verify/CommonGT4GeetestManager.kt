package com.tellaza.common.verify

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * Runs the GT4 captcha for an account and hands the captcha's result, as the JSON object that the
 * sign-in requests send as validateGCaptcha, to the callback.
 */
class CommonGT4GeetestManager(context: Context, private val callback: GeetestCallback) {

    interface GeetestCallback {
        fun onSuccess(accountInfo: AccountInfo, jsonObject: JSONObject?)

        fun onFailure()
    }

    private val helper = CommonGT4GeetestHelper.newInstance(context, CAPTCHA_ID)
    private var accountInfo: AccountInfo? = null

    init {
        helper.setGeeTestValidListener(object : CommonGT4GeetestHelper.GeeTestValidListener {
            override fun validateSuccess(validate: String) {
                val account = accountInfo ?: return
                callback.onSuccess(account, JSON.parseObject(validate))
            }

            override fun validateFailed() {
                callback.onFailure()
            }
        })
    }

    fun customVerity(account: AccountInfo) {
        accountInfo = account
        helper.customVerity()
    }

    fun destroy() {
        helper.destroy()
    }

    companion object {
        const val CAPTCHA_ID = "installer"
    }
}
