/*
 * Loads the province list for a country. getProvinceData delegates to data, which sends the
 * country code through a lazily created ProvinceModel. The untyped reply is cast to a fastjson
 * JSONObject, its list array is re-serialized, and Gson parses it into ProvinceBean.ModuleList
 * items for the view. loadMoreData does nothing.
 */
package com.tellaza.usermodule.presenter

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellaza.base.base.BasePresenter
import com.tellaza.common.net.exception.ExceptionHandle
import com.tellaza.common.regionbean.ProvinceBean
import com.tellaza.usermodule.contract.ProvinceContract
import com.tellaza.usermodule.model.ProvinceModel
import com.lc.base.thread.ApiCallback
import com.lc.stl.http.IResult

class ProvincePresenter : BasePresenter<ProvinceContract.View>(), ProvinceContract.Presenter {

    private val modelLazy = lazy { ProvincePresenter.createModel() }
    private val model: ProvinceModel
        get() {
            return modelLazy.value
        }

    companion object {
        fun createModel(): ProvinceModel {
            return ProvinceModel()
        }
    }

    override fun loadMoreData() {
    }

    @SuppressLint("CheckResult")
    override fun getProvinceData(countryCode: String) {
        data(countryCode)
    }

    fun data(countryCode: String) {
        val request = HashMap<String, Any>()
        request["countryCode"] = countryCode
        model.getProvinceInfo(request, object : ApiCallback<Any>() {
            override fun onSuccess(result: IResult<Any>?) {
                super.onSuccess(result)
                // A null result or null data leaves the view untouched, so it receives no list at
                // all.
                if (result != null && result.data() != null) {
                    // 解析失败时返回空列表
                    try {
                        val responseData = result.data() as JSONObject
                        val json = responseData.getJSONArray("list").toString()
                        val list = Gson().fromJson<ArrayList<ProvinceBean.ModuleList>>(
                            json, object : TypeToken<ArrayList<ProvinceBean.ModuleList>>() {}.type
                        )
                        mRootView?.setProvinceData(list)
                    } catch (e: Exception) {
                        mRootView?.setProvinceData(arrayListOf())
                    }
                }
            }

            override fun onFailure(result: IResult<*>?): Boolean {
                result?.let {
                    // The view gets 0 as the code, and only ExceptionHandle receives the server
                    // code.
                    mRootView?.showError(it.desc(), 0)
                    ExceptionHandle.handleCode(it.code().toString())
                }
                return super.onFailure(result)
            }
        })
    }
}
