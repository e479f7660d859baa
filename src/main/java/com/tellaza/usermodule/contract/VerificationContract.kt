/*
 * Pairs a view and a presenter for the verification step shared by registration and password
 * reset. Through it the presenter checks whether the captcha is needed, sends codes, and submits a
 * UserRegisterBean for either flow.
 */
package com.tellaza.usermodule.contract

import android.os.Handler

import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.IBaseView
import com.tellaza.common.userbean.UserRegisterBean

interface VerificationContract{

    interface View : IBaseView {
        fun getCode()
        fun toGoNext()
        fun showError(msg: String, errorCode: String)
        fun startToTimer()
        fun toGoLogin()
        fun openGeetest(account: String, pwd: String)
    }

    interface Presenter{

        fun getGeetestEnable(account: String, pwd: String)

        fun sendVerificationCode(countryCode: String, type: String,
                                 account: String, templateCode: String, validateGCaptcha: JSONObject)

        /**
         * Only register also takes an Android Handler; forget takes just the bean.
         */
        fun register(userRegisterBean: UserRegisterBean, handler: Handler)
        fun forget(userRegisterBean: UserRegisterBean)
    }

}
