/*
 * Sends one Wi-Fi detection result as a "Tracking" event through the Sensors Analytics SDK, along
 * with fixed name, scene and event fields.
 */
package com.tellaza.configtoolmodule.report

import com.lc.btl.lf.bean.DataInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

class AndroidWifiCheckReport(
    var delay: String,
    var download: String,
    var upload: String
) : DataInfo()  {

    fun report() {
        try {
            val json = JSONObject()
            json.put("name", "WiFi检测结果")
            json.put("logId", "interfaceLog")
            json.put("seId", "wifiDetection")
            json.put("scId", "wifiDetectionScene")
            json.put("eventId", "wifi_detection")
            json.put("clientType", "Android")
            // delay, download and upload are sent as the strings given, with no parsing or units
            // added here.
            json.put("delay", delay)
            json.put("download", download)
            json.put("upload", upload)
            // Any exception is caught and dropped, so reporting cannot fail the caller.
            SensorsDataAPI.sharedInstance().track("Tracking", json)
        } catch (e: Exception) {
        }
    }
}
