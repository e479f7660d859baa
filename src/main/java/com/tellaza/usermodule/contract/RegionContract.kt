/*
 * Pairs a region list view and a presenter. The presenter fetches regions without any argument,
 * can load more, and extends IPresenter typed to this View.
 */
package com.tellaza.usermodule.contract

import com.tellaza.base.base.IBaseView
import com.tellaza.base.base.IPresenter
import com.tellaza.common.regionbean.RegionBean

interface RegionContract {
    interface View : IBaseView {
        fun setRegionData(data:ArrayList<RegionBean.ModuleList>)
        fun setMoreData()
        fun showError(msg:String,errorCode:Int)
    }

    interface Presenter : IPresenter<View> {
        fun getRegionData()
        fun loadMoreData()
    }
}
