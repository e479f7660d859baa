/*
 * Builds a JSON property set describing one device-install interface call and sends it as a
 * "Tracking" event through the Sensors Analytics SDK.
 */
package com.tellaza.scanmodule.report

import com.tellaza.rnmodule.utils.DataInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import org.json.JSONObject

class AndroidScanReport (
        var sn: String?,
        var pid: String?,
        var scId: String?,
        var eventId: String?,
        var costTime: Long?,
        var apiResult: String?,
        var errorCode: Int?
):DataInfo() {
    fun report() {
        // Any exception while building or tracking is swallowed, so report() never throws to its
        // caller.
        try {
            val properties = JSONObject()
            properties.put("logId", "interfaceLog")
            properties.put("seId", "deviceInstall")
            properties.put("clientType", "Android")
            // Null fields are left out of the event, because org.json's put with a null value
            // removes the key.
            properties.put("SN", sn)
            properties.put("PID", pid)
            properties.put("scId", scId)
            properties.put("eventId", eventId)
            properties.put("costTime", costTime)
            properties.put("apiResult", apiResult)
            properties.put("errorCode", errorCode)
            SensorsDataAPI.sharedInstance().track("Tracking", properties)
        } catch (e: Exception) {
        }

    }
}
