/*
 * Registration-screen presenter that turns view requests into keyed parameter maps and sends them
 * through RegisterModel or TaskHelper.apiCall. It reports each result back through getMRootView().
 * The three requests are independent: getPointTaskInfo turns the task list into an
 * openRewardEnable flag, getProvinceInfo parses a fastjson "list" array into province beans with
 * Gson, and sendVerificationCode starts the view's timer once the code request succeeds. A failure
 * that carries a result calls ExceptionHandle.handleCode with the code as text, then defers to the
 * base ApiCallback's onFailure. The model is built on first use and kept for the presenter's life.
 */
package com.tellaza.usermodule.presenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellaza.base.base.BasePresenter
import com.tellaza.common.net.CommonApiService
import com.tellaza.common.net.exception.ExceptionHandle
import com.tellaza.common.regionbean.PointTaskBean
import com.tellaza.common.regionbean.ProvinceBean
import com.tellaza.usermodule.contract.RegisterConstract
import com.tellaza.usermodule.model.RegisterModel
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper
import com.lc.stl.http.IResult

class RegisterPresenter : BasePresenter<RegisterConstract.View?>(), RegisterConstract.Presenter {
    /**
     * Created on the first call to getPointTaskInfo or sendVerificationCode; getProvinceInfo goes
     * around it.
     */
    private val registerModel by lazy { createRegisterModel() }

    private fun createRegisterModel(): RegisterModel {
        return RegisterModel()
    }

    @SuppressLint("CheckResult")
    override fun getPointTaskInfo(countryCode: String) {
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap.put("countryCode", countryCode)
        registerModel.getPointTaskInfo(paramsMap, object : ApiCallback<PointTaskBean?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                if(null != result) {
                    // Turns the flag off when the request fails; a null failure result leaves the
                    // view unchanged.
                    getMRootView()?.openRewardEnable(0)
                    ExceptionHandle.handleCode(result.code().toString())
                }
                return super.onFailure(result)
            }
            override fun onSuccess(result: IResult<PointTaskBean?>?) {
                super.onSuccess(result)
                val data = result?.data()
                val list = data?.list
                // A non-empty list with no task whose taskAction is 1 sends 0, so the view does
                // not keep a flag from an earlier country.
                if(list != null && list.size > 0) {
                    // Stops at the first task whose taskAction is 1 and sends that value, so for
                    // actions [2, 1, 1] the view gets a single call with 1 and later tasks are not
                    // read.
                    for (task in list){
                        if(task.taskAction == 1) {
                            getMRootView()?.openRewardEnable(task.taskAction)
                            return
                        }
                    }
                    getMRootView()?.openRewardEnable(0)
                } else {
                    // A null result, null data, null list or empty list all end here with 0.
                    getMRootView()?.openRewardEnable(0)
                    return
                }
            }
        })
    }

    /**
     * 获取省份
     */
    @SuppressLint("CheckResult")
    fun getProvinceInfo(countryCode: String) {
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap.put("countryCode", countryCode)

        // Calls the common service directly rather than through registerModel, with an untyped
        // result that onSuccess has to parse itself.
        TaskHelper.apiCall(
            CommonApiService.getProvinceInfo,
            paramsMap,
            object : ApiCallback<Any?>() {
                override fun onFailure(result: IResult<*>?): Boolean {
                    if (null != result) {
                        getMRootView()?.showError(result.desc(), 0)
                        ExceptionHandle.handleCode(result.code().toString())
                    }
                    return super.onFailure(result)
                }

                override fun onSuccess(result: IResult<Any?>?) {
                    super.onSuccess(result)
                    // With no data the view gets no province call at all, unlike the parse-failure
                    // path below, which still sends a list.
                    if(result != null && result.data() != null){
                        try {
                            val data = result.data() as JSONObject
                            // A missing "list" key yields null here, and the !! throws into the
                            // catch, so the view then receives an empty list.
                            val array = data.getJSONArray("list")!!
                            // Round-trips the fastjson array through its string form so Gson can
                            // build typed ModuleList objects.
                            val listBeans = Gson().fromJson<List<ProvinceBean.ModuleList>>(
                                    array.toString(), object : TypeToken<ArrayList<ProvinceBean.ModuleList?>?>() {}.type
                            )
                            getMRootView()?.setProvinceData(listBeans as ArrayList<ProvinceBean.ModuleList>)
                        }catch (e: Exception){
                            // Any exception while casting or parsing becomes an empty province
                            // list instead of an error message.
                            getMRootView()?.setProvinceData(ArrayList())
                        }
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    override fun sendVerificationCode(
        countryCode: String,
        type: String,
        account: String,
        templateCode: String,
        validateGCaptcha: JSONObject
    ) {
        // Checked before the map is built, ahead of any network call.
        checkViewAttached()
        val paramsMap: MutableMap<String, Any> = HashMap()
        paramsMap["countryCode"] = countryCode
        paramsMap["type"] = type
        paramsMap["account"] = account
        paramsMap["templateCode"] = templateCode
        // The captcha result object goes into the map as is, next to the plain string fields.
        paramsMap["validateGCaptcha"] = validateGCaptcha
        registerModel.getSmsCode(paramsMap, object : ApiCallback<Any?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                if(null != result){
                    // Passes the numeric code, whereas the province failure passes 0 and the
                    // point-task failure shows nothing.
                    getMRootView()?.showError(result.desc(),result.code())
                    ExceptionHandle.handleCode(result.code().toString())
                }
                return super.onFailure(result)
            }
            override fun onSuccess(result: IResult<Any?>?) {
                super.onSuccess(result)
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the resend control as it was.
                getMRootView()?.startToTimer()
            }
        })
    }
}
