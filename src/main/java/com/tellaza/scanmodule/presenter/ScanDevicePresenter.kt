/*
 * Runs the scan-to-bind flow for a device and its unbinding, passing results to the view and to a
 * caller-supplied Handler. bindDevice asks the model for a scan activity of activityType 2; when
 * data comes back, it passes that activity's id, with the scanned sn and pid, into
 * activityPreAttend. activityPreAttend reports success on the Handler as message 1 and most
 * failures as message 2. A failure code equal to RESPONSE_CODE_ERROR instead opens the captcha
 * view. unbindDevice is a separate request whose success opens the device add page. The ScanModel
 * is built on first use, and every view call is null-safe because mRootView may be null.
 */
package com.tellaza.scanmodule.presenter

import android.os.Handler

import com.alibaba.fastjson.JSONObject
import com.tellaza.base.base.BasePresenter
import com.tellaza.common.homebean.ActivityPreAttend
import com.tellaza.common.homebean.CheckActivity
import com.tellaza.common.net.ResponseCode
import com.tellaza.common.net.exception.ExceptionHandle
import com.tellaza.scanmodule.R
import com.tellaza.scanmodule.constract.ScanDeviceContract
import com.tellaza.scanmodule.model.ScanModel
import com.lc.base.helper.ToastHelper
import com.lc.base.thread.ApiCallback
import com.lc.stl.http.IResult

import java.io.IOException
import java.util.HashMap

class ScanDevicePresenter : BasePresenter<ScanDeviceContract.IScanView>(),
        ScanDeviceContract.Presenter {

    private val modelLazy = lazy { createModel() }

    private val model:ScanModel by modelLazy

    private fun createModel():ScanModel{
       return  ScanModel()
    }

    /**
     * validateGCaptcha is added only when geetestMap is non-null, so a null map sends just sn, id
     * and pid.
     */
    override fun activityPreAttend(sn: String, pid: String, id: Int, handler: Handler,geetestMap:JSONObject?) {
        mRootView?.showLoading(null)
        val params = HashMap<String, Any?>()
        params["sn"] = sn
        params["id"] = id
        params["pid"] = pid
        if (geetestMap != null) {
            params["validateGCaptcha"] = geetestMap
        }

        model.activityPreAttend(params, object : ApiCallback<ActivityPreAttend>() {
            @Throws(IOException::class)
            override fun onSuccess(result: IResult<ActivityPreAttend?>?) {
                super.onSuccess(result)
                mRootView?.dismissLoading()
                // A success with no data dismisses loading but posts nothing to the Handler.
                val activity = result?.data() ?: return
                // A null or 1 activityType only shows a success toast, and any other value, such
                // as 2, opens the device add page; both branches then post message 1 with the
                // activity.
                if (null == activity.activityType || activity.activityType == 1){
                    ToastHelper.makeToast(R.string.activity_scan_success_tips)
                } else {
                    mRootView?.goDeviceAddRNPage(activity)
                }
                handler.obtainMessage(1, activity).sendToTarget()
            }

            override fun onFailure(result: IResult<*>?): Boolean {
                mRootView?.dismissLoading()
                if (result != null) {
                    // The numeric code is compared as a string. A match opens the captcha view
                    // with the same sn, pid and id and sends no Handler message. Any other code
                    // opens the exception page and posts message 2 with the raw result. A null
                    // result only dismisses loading.
                    if(result.code().toString() == ResponseCode.RESPONSE_CODE_ERROR){
                        mRootView?.openGeetest(sn,pid,id)
                    }else{
                        mRootView?.gotoExceptionRn( result.code(), result.desc() ?: "" )
                        handler.obtainMessage(2, result).sendToTarget()
                    }
                }
                return super.onFailure(result)
            }
        })
    }


    // 扫码绑定检查是否有值
    override fun bindDevice(sn: String, pid: String, handler: Handler) {
        mRootView?.showLoading(null)
        val params = HashMap<String, Any?>()
        params["activityType"] = 2
        model.checkScanActivity(params, object : ApiCallback<CheckActivity>() {
            @Throws(IOException::class)
            override fun onSuccess(result: IResult<CheckActivity?>?) {
                super.onSuccess(result)
                // Loading stays up when data is present because activityPreAttend shows it again
                // and dismisses it when that request ends; a null result or null data dismisses it
                // here.
                if (result?.data() == null) mRootView?.dismissLoading()
                if (result != null) {
                    val activity = result.data()
                    if (activity != null) {
                        // Null is passed for the captcha map, so the first pre-attend attempt
                        // carries no validateGCaptcha.
                        activityPreAttend(sn, pid, activity.id, handler,null)
                    }
                }
            }

            override fun onFailure(result: IResult<*>?): Boolean {
                mRootView?.dismissLoading()
                if (result != null) {
                    mRootView?.gotoExceptionRn( result.code(), result.desc() ?: "")
                    // Unlike activityPreAttend, this failure posts nothing to the Handler and also
                    // hands the code to ExceptionHandle.
                    ExceptionHandle.handleCode(result.code().toString())
                }
                return super.onFailure(result)
            }
        })
    }

    // 解绑
    override fun unbindDevice(sn: String, pid: String) {
        mRootView?.showLoading(null)
        val params = HashMap<String, Any?>()
        params["sn"] = sn
        params["pid"] = pid
        model.unbindDevice(params, object : ApiCallback<ActivityPreAttend>() {
            @Throws(IOException::class)
            override fun onSuccess(result: IResult<ActivityPreAttend?>?) {
                super.onSuccess(result)
                mRootView?.dismissLoading()
                // Null data leaves the screen unchanged apart from dismissing loading.
                val activity = result?.data() ?: return
                mRootView?.goDeviceAddRNPage(activity)
            }

            override fun onFailure(result: IResult<*>?): Boolean {
                mRootView?.dismissLoading()
                if (result != null) {
                    // Here errors show as a toast rather than the exception page.
                    ToastHelper.makeToast(result.desc() ?: "")
                    ExceptionHandle.handleCode(result.code().toString())
                }
                return super.onFailure(result)
            }
        })
    }
}
