/*
 * Pairs a province list view and a presenter. The presenter fetches provinces for a country code
 * and can load more. It extends IPresenter, typed to this View.
 */
package com.tellaza.usermodule.contract

import com.tellaza.base.base.IBaseView
import com.tellaza.base.base.IPresenter
import com.tellaza.common.regionbean.ProvinceBean

interface ProvinceContract {
    interface View : IBaseView {
        fun setProvinceData(data:ArrayList<ProvinceBean.ModuleList>)
        fun setMoreData()
        fun showError(msg:String,errorCode:Int)
    }

    interface Presenter : IPresenter<View> {
        fun getProvinceData(countryCode:String)
        fun loadMoreData()
    }
}
