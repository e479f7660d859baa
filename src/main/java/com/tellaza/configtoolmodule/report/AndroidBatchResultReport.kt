/*
 * Builds a "Tracking" analytics event from the name, scId and eventId given and sends it through
 * the Sensors Analytics SDK.
 */
package com.tellaza.configtoolmodule.report

import com.lc.btl.lf.bean.DataInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

class AndroidBatchResultReport(
    var name: String,
    var scId: String,
    var eventId: String
) : DataInfo()  {

    fun report() {
        try {
            // logId, seId and clientType are fixed, so only the three constructor values differ
            // between reports.
            val json = JSONObject()
            json.put("name", name)
            json.put("logId", "interfaceLog")
            json.put("seId", "batchOperation")
            json.put("scId",scId)
            json.put("eventId", eventId)
            json.put("clientType", "Android")
            // Exceptions are caught and dropped, so a failed report does not reach the caller.
            SensorsDataAPI.sharedInstance().track("Tracking", json)
        } catch (e: Exception) {
        }
    }
}
