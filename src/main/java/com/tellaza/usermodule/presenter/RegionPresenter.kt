/*
 * Fetches the region list in one request for page 1 with up to 100 entries, through a lazily
 * created RegionModel, and hands the typed list to the view. loadMoreData does nothing, so this
 * presenter does not fetch regions beyond the first 100.
 */
package com.tellaza.usermodule.presenter

import android.annotation.SuppressLint
import com.tellaza.base.base.BasePresenter
import com.tellaza.common.net.exception.ExceptionHandle
import com.tellaza.common.regionbean.RegionBean
import com.tellaza.usermodule.contract.RegionContract
import com.tellaza.usermodule.model.RegionModel
import com.lc.base.thread.ApiCallback
import com.lc.stl.http.IResult

class RegionPresenter : BasePresenter<RegionContract.View>(), RegionContract.Presenter {

    private val modelLazy = lazy { RegionPresenter.createModel() }
    private val model: RegionModel
        get() {
            return modelLazy.value
        }

    companion object {
        fun createModel(): RegionModel {
            return RegionModel()
        }
    }

    override fun loadMoreData() {
    }

    @SuppressLint("CheckResult")
    override fun getRegionData() {
        val request = HashMap<String, Any>()
        request["pageNo"] = 1
        request["pageSize"] = 100
        model.getRegionInfo(request, object : ApiCallback<RegionBean>() {
            override fun onSuccess(result: IResult<RegionBean>?) {
                super.onSuccess(result)
                if (result != null) {
                    // Loading is dismissed only when data is present. A null result or null data
                    // leaves it as is, and the failure path here does not dismiss it either.
                    result.data()?.let {
                        mRootView?.setRegionData(it.list)
                        mRootView?.dismissLoading()
                    }
                }
            }

            override fun onFailure(result: IResult<*>?): Boolean {
                result?.let {
                    // The view gets 0 as the code, and the server code goes only to
                    // ExceptionHandle.
                    mRootView?.showError(it.desc(), 0)
                    ExceptionHandle.handleCode(it.code().toString())
                }
                return super.onFailure(result)
            }
        })
    }

}
