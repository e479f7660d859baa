/*
 * Pairs a view and a presenter for login. toLogin carries a JSONObject alongside the account and
 * password. The view can report errors with an integer code, offer registration, open the captcha
 * or go to the main screen.
 */
package com.tellaza.usermodule.contract

import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.IBaseView

interface LoginContract {

    interface View : IBaseView {
        fun goToMain()
        fun showError(msg: String, errorCode: Int)
        fun showRegisterDialog()
        fun openGeetest(email: String, pwd: String)
        fun doLogin(email: String, pwd: String, jsonObject: JSONObject)
    }

    interface Presenter {
        fun toLogin(countryCode: String, type: String,
                    account: String, pwd: String, jsonObject: JSONObject)
    }

}
