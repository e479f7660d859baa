/*
 * Adds local page-view report fields on top of DataInfo.
 */
package com.tellaza.rnmodule.protocol.param

import com.lc.btl.lf.bean.DataInfo

/**
 * @Description 本地页面数据上报
 */
class LocalPageViewParams : DataInfo() {

    /**
     * This is the only field that defaults to null rather than empty.
     */
    var fromTag: String? = null
    var url: String? = ""
    var title: String? = ""
    var timestamp: String? = ""

}
