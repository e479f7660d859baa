/*
 * Pairs a view and a presenter for registration. The presenter sends verification codes with a
 * JSONObject captcha result and fetches point-task info for a country. The view receives that info
 * as provinces or a reward flag.
 */
package com.tellaza.usermodule.contract

import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.IBaseView
import com.tellaza.common.regionbean.ProvinceBean

interface RegisterConstract{

    interface View:IBaseView{
        fun showError(msg: String, errorCode: Int)
        fun startToTimer()
        fun openGeetest(email: String, pwd: String)
        fun getCode(jsonObject: JSONObject)

        fun setProvinceData(list: ArrayList<ProvinceBean.ModuleList>)

        /**
         * The flag arrives as an Int, not a Boolean.
         */
        fun openRewardEnable(rewardEnable: Int)
    }

    interface Presenter{
        fun sendVerificationCode(countryCode: String, type: String,
                                 account: String, templateCode: String, validateGCaptcha: JSONObject)

        fun getPointTaskInfo(countryCode: String)
    }
}
