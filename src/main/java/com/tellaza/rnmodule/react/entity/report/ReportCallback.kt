/*
 * Contract for report objects that send their own data through report().
 */
package com.tellaza.rnmodule.react.entity.report

/**
 * @Description 数据上报回调
 */
interface ReportCallback {

    fun report()
}
