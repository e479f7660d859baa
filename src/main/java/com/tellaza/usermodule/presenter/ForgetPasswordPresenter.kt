/*
 * Requests a verification code for password recovery. The request map is built from the view's
 * inputs and sent through a lazily created ForgetPasswordModel, and the outcome is reported back
 * to the attached view. On success the view starts its countdown. On failure the view shows the
 * error and ExceptionHandle processes the code.
 */
package com.tellaza.usermodule.presenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.BasePresenter
import com.tellaza.common.net.exception.ExceptionHandle
import com.tellaza.usermodule.contract.ForgetPasswordConstract
import com.tellaza.usermodule.model.ForgetPasswordModel
import com.lc.base.thread.ApiCallback
import com.lc.stl.http.IResult

class ForgetPasswordPresenter : BasePresenter<ForgetPasswordConstract.View>(),
    ForgetPasswordConstract.Presenter {

    /**
     * The model is built on first use through createModel, so a presenter that never sends a code
     * never creates one.
     */
    private val modelLazy = lazy { createModel() }
    private val model: ForgetPasswordModel
        get() {
            return modelLazy.value
        }

    companion object {
        fun createModel(): ForgetPasswordModel {
            return ForgetPasswordModel()
        }
    }

    @SuppressLint("CheckResult")
    /**
     * 发送验证码
     * @param countryCode 国家号码
     * @param type  验证类型
     * @param account 电话号码或邮箱
     * @param templateCode 模板key
     * @param validateGCaptcha 验证码
     */
    override fun sendVerificationCode(
        countryCode: String,
        type: String,
        account: String,
        templateCode: String,
        validateGCaptcha: JSONObject
    ) {
        checkViewAttached()
        val request = HashMap<String, Any>()
        request["countryCode"] = countryCode
        request["type"] = type
        request["account"] = account
        request["templateCode"] = templateCode
        request["validateGCaptcha"] = validateGCaptcha
        // The callbacks read mRootView with ?., so if it is null when the reply arrives, the UI
        // calls are skipped.
        model.getSmsCode(request, object : ApiCallback<Any>() {
            override fun onSuccess(result: IResult<Any>?) {
                super.onSuccess(result)
                mRootView?.startToTimer()
            }

            override fun onFailure(result: IResult<*>?): Boolean {
                // The code goes as a string to both the view and ExceptionHandle. A null result
                // skips both and reaches only the base handler.
                result?.let { it ->
                    mRootView?.showError(it.desc(), it.code().toString())
                    ExceptionHandle.handleCode(it.code().toString())
                }
                return super.onFailure(result)
            }
        })
    }

}
