/*
 * Holds the result of one file view and sends it as a single SensorsData event named Tracking:
 * report copies the fields into a JSONObject alongside fixed log, scene and event ids.
 */
package com.tellaza.imouinstaller.report

import com.tellaza.rnmodule.utils.DataInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

class AndroidPdfPreviewReport (
    /**
     * 访问地址
     */
    var url: String?,

    /**
     * 浏览耗时
     */
    var costTime: Long?,

    /**
     * 结果
     */
    var apiResult:String?,

    /**
     * 错误原因
     */
    var errorCode:Int?): DataInfo() {

    fun report() {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("logId", "download")
            jsonObject.put("seId", "fileDownloadLog")
            jsonObject.put("clientType", "Android")
            jsonObject.put("scId", "fileDownloadScene")
            jsonObject.put("eventId", "fileDownload")
            // Android's JSONObject.put removes the key when the value is null, so unset fields are
            // left out of the event.
            jsonObject.put("url", url)
            jsonObject.put("costTime", costTime)
            jsonObject.put("result", apiResult)
            jsonObject.put("error_reason", errorCode)
            SensorsDataAPI.sharedInstance().track("Tracking", jsonObject)
        } catch (ignored:Exception) {}
    }
}
