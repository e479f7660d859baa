/*
 * Runs password login. It records the account, type and country in preferences, sets the request
 * credentials, and sends the login through a lazily created LoginModel. A login report is built up
 * front and completed with cost and outcome in whichever callback fires. On success it stores the
 * returned session, user key and country, posts the privacy agreement, sets login and push state,
 * and moves the view to the main screen. On failure, one response code opens the Geetest check and
 * any other code is shown as an error.
 */
package com.tellaza.usermodule.presenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.BasePresenter
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.ProviderManager
import com.tellaza.common.net.ResponseCode
import com.tellaza.common.net.exception.ExceptionHandle
import com.tellaza.common.sensatrack.SensaTrackInit
import com.tellaza.common.userbean.UserHomeInfoBean
import com.tellaza.common.utils.HttpRequestUtils
import com.tellaza.usermodule.R
import com.tellaza.usermodule.contract.LoginContract
import com.tellaza.usermodule.model.LoginModel
import com.tellaza.usermodule.report.AndroidUserLoginReport
import com.lc.base.helper.ToastHelper
import com.lc.base.thread.ApiCallback
import com.lc.lib.http.client.RequestClient
import com.lc.stl.http.IResult

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    private val modelLazy = lazy { LoginPresenter.createModel() }
    private val model: LoginModel
        get() {
            return modelLazy.value
        }

    companion object {
        fun createModel(): LoginModel {
            return LoginModel()
        }
    }

    /**
     * Posts the fixed InstallerPrivacyPolicy agreement key. The empty callback ignores the
     * outcome, so the steps after this call do not depend on it.
     */
    private fun requestAgreement() {
        val request = java.util.HashMap<String, Any>()
        request["agreementKey"] = "InstallerPrivacyPolicy"
        request["clientType"] = "InstallerAgreement"
        model.agreementClickAsync(request, object : ApiCallback<Any>() {
        })
    }

    @SuppressLint("CheckResult")
    /**
     * 登录
     * @param countryCode 国家号码
     * @param type  类型
     * @param account 账号 邮箱或电话号码
     * @param pwd  密码
     * @param jsonObject 极验验证参数
     */
    override fun toLogin(
        countryCode: String,
        type: String,
        account: String,
        pwd: String,
        jsonObject: JSONObject
    ) {
        checkViewAttached()
        val request = HashMap<String, Any>()
        request["countryCode"] = countryCode
        request["type"] = type
        request["account"] = account
        // 极验验证
        request["validateGCaptcha"] = jsonObject
        // These values are saved before the request is sent, so they stay stored even if the login
        // then fails.
        PreferencesUtil.getInstance().putCodeString("login_email", account)
        PreferencesUtil.getInstance().putCodeString("login_type", type)
        PreferencesUtil.getInstance().putCodeString("login_country", countryCode)
        // Credentials are set on RequestClient from the stored user key and the entered password
        // before the login call goes out.
        RequestClient.setAuthOnly(HttpRequestUtils.getUserKey(), pwd)

        // 用户登录上报
        val report = AndroidUserLoginReport(account, "login",
            "passwordLoginScene", "password_login", null, null, null)
        model.toLogin(request, object : ApiCallback<UserHomeInfoBean>() {
            override fun onSuccess(result: IResult<UserHomeInfoBean>?) {
                super.onSuccess(result)
                // 登录成功上报
                report.costTime = result?.apiCost()?.totalCost()?.toLong() ?: 0
                report.apiResult = "success"
                report.report()
                if (result != null) {
                    // A null result or null data skips every step below, so goToMain is not called
                    // in that case.
                    result.data()?.let {
                        ToastHelper.makeToast(R.string.homepage_pad_login_suc_toast)
                        PreferencesUtil.getInstance().putCodeString("countryCode", it.countryCode)
                        // 保存客户编码
                        PreferencesUtil.getInstance().putCodeString("customerCode", it.customerCode?:"")
                        // 更新ID
                        HttpRequestUtils.setSessionAndUserInfo(it.sessionId, it.userKey, pwd)
                        // 国家相关设置
                        HttpRequestUtils.setUaCountry(it.countryCode)
                        // 上传用户隐私同意,不需要等待结果
                        requestAgreement()
                        // 保存数据userToken userKey
                        HttpRequestUtils.setUserToken(it.sessionId)
                        HttpRequestUtils.setUserKey(it.userKey)
                        // 设置登录状态
                        PreferencesUtil.getInstance().putAppStatusBoolean("isLogin", true)
                        // 设置推送状态
                        ProviderManager.getPushConfigProvider().setClientPushConfig()
                        mRootView?.goToMain()
                        SensaTrackInit.dataReport("Home", "agree_privacy_policy")
                    }
                }
            }

            override fun onFailure(result: IResult<*>?): Boolean {
                // 登录失败上报
                report.costTime = result?.apiCost()?.totalCost()?.toLong() ?: 0
                report.apiResult = "failure"
                // -1 marks a failure that has no result and therefore no server code.
                report.errorCode = result?.code() ?: -1
                report.report()

                result?.let {
                    // The code is compared as a string. When its text equals
                    // ResponseCode.RESPONSE_CODE_ERROR, the Geetest check opens with the same
                    // account and password instead of an error being shown.
                    when (it.code().toString()) {
                        ResponseCode.RESPONSE_CODE_ERROR -> {
                            mRootView?.openGeetest(account, pwd)
                        }
                        else -> {
                            mRootView?.showError(it.desc(), it.code())
                            ExceptionHandle.handleCode(it.code().toString())
                        }
                    }
                }
                return super.onFailure(result)
            }
        })
    }

}
