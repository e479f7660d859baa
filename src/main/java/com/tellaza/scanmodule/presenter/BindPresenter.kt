/*
 * Implements the presenter for the bind flow: it builds request maps, sends them through BindModel
 * or ScanModel, and turns each callback into view calls and toasts. A successful bind to a parent
 * customer shows a linked toast and moves to the parent-info view. The customer and inviter
 * lookups compare the returned country code with the caller's before showing a dialog or the
 * second registration step. Failures show the server description, pass the code to
 * ExceptionHandle, then defer to the base callback. Every view call goes through the nullable
 * mRootView and is skipped when it is null.
 */
package com.tellaza.scanmodule.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import com.tellaza.base.base.BasePresenter
import com.tellaza.common.minebean.FirstCustomer
import com.tellaza.common.minebean.InviterInformation
import com.tellaza.common.net.exception.ExceptionHandle
import com.tellaza.scanmodule.R
import com.tellaza.scanmodule.constract.IBindContract
import com.tellaza.scanmodule.model.BindModel
import com.tellaza.scanmodule.model.ScanModel
import com.lc.base.helper.ToastHelper
import com.lc.base.thread.ApiCallback
import com.lc.stl.http.IResult

class BindPresenter : BasePresenter<IBindContract.BindView>(), IBindContract.BindPresenter {
    private val bindModel by lazy { createBindModel() }
    private val scanModel by lazy { createScanModel() }

    companion object {
        @JvmStatic
        fun createBindModel(): BindModel {
            return BindModel()
        }

        @JvmStatic
        fun createScanModel(): ScanModel {
            return ScanModel()
        }
    }

    @SuppressLint("CheckResult")
    override fun bindBossByCode(customerCode: String?, customerName: String?) {
        // bindBossByCode is the only method here that calls checkViewAttached before sending its
        // request.
        checkViewAttached()
        val map: HashMap<String, Any?> = HashMap<String, Any?>()
        // Null code or name values go into the map as they are, because this map's values are
        // typed Any?.
        map["parentCustomerCode"] = customerCode
        map["parentCustomerName"] = customerName
        bindModel.bindByCustomerCode(map, object : ApiCallback<FirstCustomer>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                // Unlike the lookups below, a null result is not skipped here: the toast receives
                // an empty string and ExceptionHandle receives "null", the text of a null code.
                mRootView?.toastMsg(result?.desc() ?: "")
                ExceptionHandle.handleCode(result?.code().toString())
                // The base callback's return value is passed back unchanged.
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<FirstCustomer>?) {
                // The base handler runs first, then the linked toast and the move to parent info
                // follow whatever data the result holds.
                super.onSuccess(result)
                ToastHelper.makeToast(R.string.mine_Linked)
                mRootView?.goParentInfo()
            }
        })
    }

    override fun getCustomerName(countryCode: String, customerCode: String) {
        val map = HashMap<String, Any>()
        map["customerCode"] = customerCode
        scanModel.toGetFirstCustomer(map, object : ApiCallback<FirstCustomer>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                // A failure with a null result skips the toast and ExceptionHandle and goes
                // straight to the base callback.
                if (result != null) {
                    mRootView?.toastMsg(result.desc() ?: "")
                    ExceptionHandle.handleCode(result.code().toString())
                }
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<FirstCustomer>?) {
                super.onSuccess(result)
                // Loading is dismissed here only when no customer data came back; the
                // showClientDialog branch below does not dismiss it.
                if (result?.data() == null) mRootView?.dismissLoading()
                if (result != null) {
                    val customer = result.data()
                    if (customer != null) {
                        // Example: caller country "X" with customer country "X" shows the dialog
                        // with the customer's name and the searched code, while "X" against "Y"
                        // dismisses loading and shows the region toast; TextUtils.equals treats
                        // two nulls as equal.
                        if (TextUtils.equals(countryCode, customer.countryCode)) {
                            mRootView?.showClientDialog(customer.customerName, customerCode)
                        } else {
                            mRootView?.dismissLoading()
                            ToastHelper.makeToast(R.string.user_link_distributor_in_region_toast)
                        }
                    }
                }
            }
        })
    }

    override fun getInviterName(countryCode: String,inviterCode: String, type: String) {
        val map = HashMap<String, Any>()
        map["inviteCode"] = inviterCode
        scanModel.toGetInviterInformation(map, object : ApiCallback<InviterInformation>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                if (result != null) {
                    mRootView?.toastMsg(result.desc() ?: "")
                    ExceptionHandle.handleCode(result.code().toString())

                }
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<InviterInformation>?) {
                super.onSuccess(result)
                // With no inviter data, type picks the message: "scan" dismisses loading and shows
                // the invalid-QR toast, and any other value shows only the enter-correct-code
                // toast.
                if (result?.data() == null) {
                    if ("scan" == type) { // 扫码
                        mRootView?.dismissLoading()
                        ToastHelper.makeToast(R.string.scan_invalid_qr_code)
                        return
                    } else {
                        ToastHelper.makeToast(R.string.scan_enter_correct_invitation_code)
                        return
                    }
                }
                // Reaching here means result?.data() was non-null, so result is smart-cast to
                // non-null.
                val information: InviterInformation? = result.data()
                if (information != null) {
                    // On a match, the view receives the inviter's own customerCode and
                    // customerName rather than the searched invite code; on a mismatch, the region
                    // toast shows before loading is dismissed.
                    if (TextUtils.equals(countryCode, information.countryCode)) {
                        mRootView?.goRegisterSecondActivity(information.customerCode, information.customerName)
                    } else {
                        ToastHelper.makeToast(R.string.user_link_distributor_in_region_toast)
                        mRootView?.dismissLoading()
                    }
                }
            }
        })
    }
}
