/*
 * Pairs a view and a presenter for the forgotten-password flow. The presenter sends a verification
 * code along with a captcha result in a JSONObject. The view handles the code response, errors as
 * strings, the countdown, the captcha and the next step.
 */
package com.tellaza.usermodule.contract

import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.IBaseView

interface ForgetPasswordConstract{

    interface View : IBaseView {
        fun toGetCode(jsonObject: JSONObject)
        fun showError(msg: String, errorCode: String)

        fun toValid()
        fun startToTimer()

        fun openGeetest(email: String, pwd: String)

        fun goNext(code: String, email: String)
    }

    interface Presenter {
        fun sendVerificationCode(countryCode: String, type: String,
                                 account: String, templateCode: String, validateGCaptcha: JSONObject)
    }

}
