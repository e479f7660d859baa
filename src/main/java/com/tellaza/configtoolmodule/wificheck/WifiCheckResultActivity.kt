/*
 * Shows the result of a Wi-Fi check that arrives as intent extras: latency as an Int, upload and
 * download speeds as Floats, and -1 for any value that is missing. onCreate reads the extras into
 * the fields and writes them to the text views. It then reports the displayed strings through
 * AndroidWifiCheckReport and calls updateMetricColors and updateResultDisplay. Both of those read
 * the fields, so they must run after the extras are loaded. Back and toolbar navigation return to
 * WifiCheckActivity, and the complete button goes on to IPDeviceSearchActivity.
 */
package com.tellaza.configtoolmodule.wificheck

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tellaza.configtoolmodule.R
import com.tellaza.configtoolmodule.constant.CommonConstants
import com.tellaza.configtoolmodule.ipdevice.IPDeviceSearchActivity
import com.tellaza.configtoolmodule.report.AndroidWifiCheckReport
import com.lc.base.ui.LCActivity

class WifiCheckResultActivity : LCActivity() {
    lateinit var wifiResultTitle: Toolbar
    lateinit var latencyTv: TextView
    lateinit var downloadSpeedTv: TextView
    lateinit var uploadSpeedTv: TextView
    lateinit var wifiCheckResultTv: TextView
    lateinit var completeBtn: Button
    lateinit var wifiStateIv: ImageView
    lateinit var wifiStateIconIv: ImageView

    /**
     * -1 means "no value"; onCreate compares against it exactly and shows "--" instead.
     */
    var wifiLatency: Int = -1
    var wifiDownloadSpeed: Float = -1f
    var wifiUploadSpeed: Float = -1f

    companion object {}

    override fun getRootLayoutId(): Int {
        return R.layout.activity_wifi_check_result_layout
    }

    /**
     * Starts WifiCheckActivity first, then lets the default back handling close this screen.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, WifiCheckActivity::class.java))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = getColor(R.color.c54)
        wifiResultTitle = findViewById(R.id.gd_wifi_result_title)
        latencyTv = findViewById(R.id.tv_result_latency)
        downloadSpeedTv = findViewById(R.id.tv_result_download_speed)
        uploadSpeedTv = findViewById(R.id.tv_result_upload_speed)
        completeBtn = findViewById(R.id.btn_wifi_complete)
        wifiCheckResultTv = findViewById(R.id.tv_wifi_check_result)
        wifiStateIv = findViewById(R.id.iv_wifi_state)
        wifiStateIconIv = findViewById(R.id.iv_wifi_check_img)

        wifiLatency = intent.getIntExtra(CommonConstants.WIFI_LATENCY, -1)
        wifiUploadSpeed = intent.getFloatExtra(CommonConstants.WIFI_UPLOAD_SPEED, -1f)
        wifiDownloadSpeed = intent.getFloatExtra(CommonConstants.WIFI_DOWNLOAD_SPEED, -1f)

        // Speeds are shown with one decimal, e.g. 12.345f becomes "12.3". String.format uses the
        // default locale, so the separator may be a comma.
        latencyTv.text = if (wifiLatency == -1) "--" else wifiLatency.toString()
        uploadSpeedTv.text = if (wifiUploadSpeed == -1f) "--" else String.format("%.1f", wifiUploadSpeed)
        downloadSpeedTv.text = if (wifiDownloadSpeed == -1f) "--" else String.format("%.1f", wifiDownloadSpeed)

        // The report receives the displayed strings, so missing values are sent as "--" rather
        // than -1.
        val latencyText: String = latencyTv.text.toString()
        val downloadText: String = downloadSpeedTv.text.toString()
        val uploadText: String = uploadSpeedTv.text.toString()
        val androidWifiCheckReport = AndroidWifiCheckReport(latencyText, downloadText, uploadText)
        androidWifiCheckReport.report()

        wifiResultTitle.setNavigationOnClickListener {
            startActivity(Intent(this, WifiCheckActivity::class.java))
            finish()
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing IPDeviceSearchActivity forward and removes
        // the activities above it, instead of stacking a new instance.
        completeBtn.setOnClickListener {
            startActivity(Intent(this, IPDeviceSearchActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
            finish()
        }
        updateMetricColors()
        updateResultDisplay()
    }

    /**
     * The verdict depends only on upload speed. Above 35 is strong, 8 to 35 is medium, and below 8
     * is weak; e.g. 20f gives medium and 35f gives medium. A missing value (-1) falls into the
     * weak branch.
     */
    fun updateResultDisplay() {
        when {
            // 手机端上传速度 > 35Mbps
            wifiUploadSpeed > 35 -> {
                wifiCheckResultTv.text = getString(R.string.tool_network_good_suitable_for_installation_result_text)
                wifiStateIconIv.setImageResource(R.mipmap.wificheck_img_strong)
                wifiStateIv.setImageResource(R.mipmap.wifi_state_strong)
            }

            // 8<= 手机端上传速度 <= 35Mbps
            wifiUploadSpeed >= 8 -> {
                wifiCheckResultTv.text = getString(R.string.tool_network_weak_optimize_or_move_closer_to_router_result)
                wifiStateIconIv.setImageResource(R.mipmap.wificheck_img_medium)
                wifiStateIv.setImageResource(R.mipmap.wifi_state_medium)
            }

            // 手机端上传速度 < 8Mbps
            else -> {
                // Separates a measured but slow upload from a zero or missing one. Both cases use
                // the weak images, but only zero or -1 shows the no-connection message.
                if (wifiUploadSpeed > 0) {
                    wifiCheckResultTv.text = getString(R.string.tool_network_poor_may_affect_device_performance_result)
                } else {
                    wifiCheckResultTv.text = getString(
                        R.string.tool_no_network_connection_check_wifi_message)
                }
                wifiStateIconIv.setImageResource(R.mipmap.wificheck_img_weak)
                wifiStateIv.setImageResource(R.mipmap.wifi_state_weak)
            }
        }
    }

    /**
     * Switches a metric to color c30 only past its threshold: latency above 150, download below
     * 10, upload below 8. Otherwise the layout's color stays. A missing speed (-1) counts as below
     * its threshold and is colored, but a missing latency (-1) is not.
     */
    fun updateMetricColors() {
        if (wifiLatency > 150) {
            latencyTv.setTextColor(resources.getColor(R.color.c30))
        }

        if (wifiDownloadSpeed < 10) {
            downloadSpeedTv.setTextColor(resources.getColor(R.color.c30))
        }

        if (wifiUploadSpeed < 8) {
            uploadSpeedTv.setTextColor(resources.getColor(R.color.c30))
        }
    }
}
