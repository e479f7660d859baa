/*
 * Verification-step presenter shared by sign-up and password reset. It decides whether the captcha
 * step is needed, requests the code, and then submits either the registration or the reset. Three
 * models back it, and each is created on its first use through a companion factory. Results go to
 * getMRootView(), and every failure that carries a result shows desc and the code as text and
 * calls ExceptionHandle.handleCode before the base onFailure. register also reports to a
 * caller-supplied Handler, and forget saves the account and secret locally before sending the view
 * to login.
 */
package com.tellaza.usermodule.presenter

import android.annotation.SuppressLint
import android.os.Handler
import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.BasePresenter
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.net.exception.ExceptionHandle
import com.tellaza.common.userbean.UserHomeInfoBean
import com.tellaza.common.userbean.UserRegisterBean
import com.tellaza.common.utils.HttpRequestUtils
import com.tellaza.usermodule.R
import com.tellaza.usermodule.contract.VerificationContract
import com.tellaza.usermodule.model.ForgetPasswordModel
import com.tellaza.usermodule.model.RegisterModel
import com.tellaza.usermodule.model.VerificationModel
import com.lc.base.helper.ToastHelper
import com.lc.base.thread.ApiCallback
import com.lc.stl.http.IResult

class VerificationPresenter : BasePresenter<VerificationContract.View?>() ,
    VerificationContract.Presenter {
    companion object {
        /**
         * Each factory returns a new instance; the lazy fields below call each one at most once
         * per presenter.
         */
        private fun createRegisterModel(): RegisterModel {
            return RegisterModel()
        }

        private fun createForgetPasswordModel(): ForgetPasswordModel {
            return ForgetPasswordModel()
        }

        private fun createVerificationModel():VerificationModel{
            return VerificationModel()
        }
    }

    /**
     * Shared by sendVerificationCode and register, so a reset flow that requests a code builds it
     * too.
     */
    private val registerModel by lazy { createRegisterModel() }

    private val forgetPasswordModel by lazy { createForgetPasswordModel() }

    private val verificationModel by lazy { createVerificationModel() }

    /**
     * account and pwd are not sent; they are only handed back to openGeetest when the flag is on.
     */
    override fun getGeetestEnable(account: String, pwd: String) {
        checkViewAttached()
        // Sent empty, so the answer depends on no field from the view.
        val paramsMap: MutableMap<String,Any> = HashMap<String, Any>()
        verificationModel.getGeetestEnable(paramsMap,object : ApiCallback<Any?>() {
            override fun onSuccess(result: IResult<Any?>?) {
                super.onSuccess(result)
                if (null == result) return
                else {
                    val data = result.data()
                    // Null data calls neither view method, so the flow stops silently.
                    if (null != data) {
                        // Only a Boolean true selects openGeetest; a missing key, false or the
                        // string "true" all go to getCode. Data that is not a Map throws a
                        // ClassCastException here.
                        if ((data as Map<*, *>)["geetestEnable"] == true) {
                            getMRootView()?.openGeetest(account,pwd)
                        }else {
                            getMRootView()?.getCode()
                        }
                    }
                }
            }
            override fun onFailure(result: IResult<*>?): Boolean {
                if (null != result) {
                    getMRootView()?.showError(result.desc(), result.code().toString())
                    ExceptionHandle.handleCode(result.code().toString())
                }
                return super.onFailure(result)
            }
        })
    }
    /**
     * Same request as RegisterPresenter.sendVerificationCode, but here the error code reaches the
     * view as text.
     */
    @SuppressLint("CheckResult")
    override fun sendVerificationCode(
        countryCode: String,
        type: String,
        account: String,
        templateCode: String,
        validateGCaptcha: JSONObject
    ) {
        checkViewAttached()
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["countryCode"] = countryCode
        paramsMap["type"] = type
        paramsMap["account"] = account
        paramsMap["templateCode"] = templateCode
        paramsMap["validateGCaptcha"] = validateGCaptcha
        registerModel.getSmsCode(paramsMap, object : ApiCallback<Any?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                if(null != result){
                    getMRootView()?.showError(result.desc(),result.code().toString())
                    ExceptionHandle.handleCode(result.code().toString())
                }
                return super.onFailure(result)
            }
            override fun onSuccess(result: IResult<Any?>?) {
                super.onSuccess(result)
                getMRootView()?.startToTimer()
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun register(userRegisterBean: UserRegisterBean,handler: Handler) {
        checkViewAttached()
        // Values are nullable, so unset bean fields go into the map as null entries rather than
        // being left out.
        val paramsMap = HashMap<String, Any?>()
        paramsMap["countryCode"] = userRegisterBean.countryCode
        paramsMap["countryName"] = userRegisterBean.countryName
        paramsMap["type"] = userRegisterBean.type
        paramsMap["account"] = userRegisterBean.account
        paramsMap["secret"] = userRegisterBean.secret
        paramsMap["secretAgain"] = userRegisterBean.secretAgain
        paramsMap["verificationCode"] = userRegisterBean.verificationCode
        paramsMap["customerName"] = userRegisterBean.customerName
        paramsMap["province"] = userRegisterBean.province
        paramsMap["inviteCustomerCode"] = userRegisterBean.inviteCustomerCode
        paramsMap["shopMark"] = userRegisterBean.shopMark
        // Sent under the key macAddress, filled from the device's Android ID.
        paramsMap["macAddress"] = HttpRequestUtils.getAndroidID()

        registerModel.toRegister(paramsMap, object : ApiCallback<UserHomeInfoBean?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                if(null != result){
                    getMRootView()?.showError(result.desc(),result.code().toString())
                    ExceptionHandle.handleCode(result.code().toString())
                    // Message what 2 carries the failed result as obj; a null result sends no
                    // message, so the Handler hears nothing about that failure.
                    handler.obtainMessage(2,result).sendToTarget()
                }
                return super.onFailure(result)
            }
            override fun onSuccess(result: IResult<UserHomeInfoBean?>?) {
                super.onSuccess(result)
                // The toast and toGoLogin run at once, while message 1, carrying the result as
                // obj, is only queued and reaches the Handler afterwards.
                ToastHelper.makeToast(R.string.user_register_register_success)
                getMRootView()?.toGoLogin()
                handler.obtainMessage(1,result).sendToTarget()
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun forget(userRegisterBean: UserRegisterBean) {
        checkViewAttached()
        // Only six fields go into a reset; the name, province, invite and shop fields used by
        // register are left out.
        val paramsMap = HashMap<String, Any?>()
        paramsMap["countryCode"] = userRegisterBean.countryCode
        paramsMap["type"] = userRegisterBean.type
        paramsMap["account"] = userRegisterBean.account
        paramsMap["secret"] = userRegisterBean.secret
        paramsMap["secretAgain"] = userRegisterBean.secretAgain
        paramsMap["verificationCode"] = userRegisterBean.verificationCode
        forgetPasswordModel.toForget(paramsMap,object : ApiCallback<Any?>() {
            override fun onSuccess(result: IResult<Any?>?) {
                super.onSuccess(result)
                // Both values are stored before toGoLogin is called: the account becomes the user
                // key and the new secret is saved under "user_password".
                HttpRequestUtils.setUserKey(userRegisterBean.account)
                PreferencesUtil.getInstance().putCodeString(
                    "user_password", userRegisterBean.secret)
                ToastHelper.makeToast(R.string.user_forget_pwd_forget_pwd_success)
                getMRootView()?.toGoLogin()
            }
            override fun onFailure(result: IResult<*>?): Boolean {
                if(null != result){
                    getMRootView()?.showError(result.desc(),result.code().toString())
                    ExceptionHandle.handleCode(result.code().toString())
                }
                return super.onFailure(result)
            }
        })
    }
}
