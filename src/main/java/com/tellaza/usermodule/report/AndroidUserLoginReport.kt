/*
 * Builds a JSON object describing one login interface call: session, scene and event ids, the
 * account, the elapsed time, the API result and the error code, tagged as an Android interface
 * log. It sends this as a "Tracking" event through the Sensors Data shared instance and swallows
 * any exception.
 */
package com.tellaza.usermodule.report

import com.lc.btl.lf.bean.DataInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

class AndroidUserLoginReport(var account: String?, var seId: String?, var scId: String?, var eventId: String?, var costTime: Long?, var apiResult: String?, var errorCode: Int?) : DataInfo() {

    fun report() {
        try {
            var json = JSONObject()
            json.put("logId", "interfaceLog")
            json.put("seId", seId)
            json.put("clientType", "Android")
            json.put("account", account)
            json.put("scId", scId)
            json.put("eventId", eventId)
            json.put("costTime", costTime)
            json.put("apiResult", apiResult)
            json.put("errorCode", errorCode)
            SensorsDataAPI.sharedInstance().track("Tracking", json)
        } catch (e: Exception) {
        }
    }
}
