/*
 * Runs a Wi-Fi speed check screen: the start button either opens Wi-Fi settings or starts a
 * NetworkSpeedTest, whose callbacks fill in latency, download and upload results and drive the
 * gauge, then hand the three values to WifiCheckResultActivity and close this page. A network
 * callback registered in onCreate watches connections being gained and lost. When Wi-Fi returns or
 * drops, it clears the results, cancels the test and shows a network-changed dialog, with at most
 * one such dialog open at a time. The buttons, the network callback and onResume share the flags
 * below, and the network callback touches them only inside runOnUiThread. checkInitialWifiState
 * must run before registerWifiCallback so that an already-connected Wi-Fi does not trigger the
 * dialog on the first onAvailable.
 */
package com.tellaza.configtoolmodule.wificheck

import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tellaza.configtoolmodule.R
import com.tellaza.configtoolmodule.constant.CommonConstants
import com.tellaza.configtoolmodule.helper.IPDevicePlayHelper
import com.tellaza.configtoolmodule.ui.SpeedGaugeView
import com.tellaza.configtoolmodule.utils.PopUIUtils
import com.lc.base.ui.LCActivity
import com.lc.lib.ui.widget.GDToolbar
import com.lc.stl.helper.ContextHelper
import com.lc.stl.util.NetworkUtil

class WifiCheckActivity: LCActivity() {

    private lateinit var wifiTitleBar: GDToolbar
    private lateinit var speedGaugeView: SpeedGaugeView
    private lateinit var startCheckButton: Button
    private lateinit var cancelCheckButton: Button
    private lateinit var latencyText: TextView
    private lateinit var downloadSpeedText: TextView
    private lateinit var uploadSpeedText: TextView
    private lateinit var wifiDescText: TextView

    /**
     * A new instance is created on each start; openResultPage and onDestroy release it.
     */
    private var speedTest: NetworkSpeedTest? = null

    /**
     * Guards against a second start and decides whether back or cancel asks for confirmation;
     * resetResultViews and upload completion set it back to false.
     */
    private var testRunning = false
    /**
     * True means the current Wi-Fi connection has already been accounted for, so onAvailable stays
     * silent; onLost clears it so the next connection is reported.
     */
    private var wifiChangePending = false

    /**
     * A value of -1 means the phase was not measured. openResultPage sends these as they stand, so
     * an error before a phase completes passes -1 for that phase.
     */
    private var latency: Int = -1
    private var downloadSpeed: Float = -1f
    private var uploadSpeed: Float = -1f

    /**
     * firstCheck becomes false in checkInitialWifiState before the callback is registered, so the
     * !firstCheck part of the onAvailable condition is already true when callbacks arrive.
     */
    private var wifiAvailableAtStart = false
    private var firstCheck = true

    /**
     * Prevents stacking network-changed dialogs and stops onResume from overwriting the prompt
     * texts while the dialog is open.
     */
    private var networkChangeDialogShown = false

    // 网络回调（用于检测WiFi状态变化）
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private lateinit var connectivityManager: ConnectivityManager

    override fun getRootLayoutId(): Int = R.layout.activity_wifi_check_layout

    /**
     * While a test runs, back asks for confirmation instead of leaving.
     */
    override fun onBackPressed() {
        if (testRunning) {
            showCancelDialog()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化UI组件
        wifiTitleBar = findViewById(R.id.gd_wifi_title)
        wifiTitleBar.setToolBarTitle("<b>" + getString(R.string.tool_wifi_signal_detection_section_title_text) + "</b>")
        wifiTitleBar.setTitleColor(getColor(R.color.c40))

        speedGaugeView = findViewById(R.id.speedGaugeView)
        startCheckButton = findViewById(R.id.btn_start_check)
        cancelCheckButton = findViewById(R.id.btn_cancel_check)
        latencyText = findViewById(R.id.tv_latency)
        downloadSpeedText = findViewById(R.id.tv_download_speed)
        uploadSpeedText = findViewById(R.id.tv_upload_speed)
        wifiDescText = findViewById(R.id.tv_wifi_desc)

        //初始化SpeedGaugeView
        speedGaugeView.setPointerColor(Color.WHITE)
        speedGaugeView.setSmoothSpeedEnabled(true)

        // 初始化测速结果的UI
        resetResultViews()

        // 点击事件
        wifiTitleBar.setOnBackClick(View.OnClickListener {
            if (testRunning) {
                showCancelDialog()
            } else {
                finish()
            }
        })

        cancelCheckButton.setOnClickListener {
            showCancelDialog()
        }

        startCheckButton.setOnClickListener {
            // The Wi-Fi state is read again at click time, so a connection lost since the last
            // refresh sends the user to settings.
            val wifiAvailable = NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())
            if (!wifiAvailable) {
                // WiFi 不可用，跳转 WiFi 设置页面
                IPDevicePlayHelper.gotoWifiSetting(getActivity())
            } else {
                // WiFi 可用，开始测量测速流程
                startSpeedTest()
                // 显示取消按钮
                updateButtonVisibility(true)
            }
        }

        // 初始化WiFi状态检测
        checkInitialWifiState()

        // 注册网络状态监听（用于监听WiFi连接/断开）
        registerWifiCallback()
    }

    /**
     * Releases the test and unregisters the callback so neither outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 释放测速资源
        speedTest?.release()

        // 取消WiFi状态监听
        unregisterWifiCallback()
    }

    /**
     * 注册WiFi状态监听回调，监听WiFi连接/断开状态变化
     */
    private fun registerWifiCallback() {
        connectivityManager = getSystemService(ConnectivityManager::class.java)

        val networkRequestBuilder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)

        val networkRequest = networkRequestBuilder.build()

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Kept per callback object: onLost sets it and a Wi-Fi onAvailable clears it, which
            // lets a reconnection after a loss show the dialog.
            private var mPreStatusIsDisconnected = false
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                // The request also matches cellular, so this can fire for a non-Wi-Fi network;
                // such a network is ignored (unknown capabilities count as Wi-Fi), and Wi-Fi is
                // checked again on the UI thread before acting.
                val isWifiNetwork = connectivityManager.getNetworkCapabilities(network)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != false
                runOnUiThread {
                    val wifiConnected =
                        NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())
                    // Worked case: the page opens on Wi-Fi, so wifiChangePending is true and the
                    // first onAvailable does nothing. After onLost, pending is false and
                    // mPreStatusIsDisconnected is true, so the next Wi-Fi onAvailable resets the
                    // results and shows the dialog. It then sets pending so repeated callbacks
                    // stay silent.
                    if (wifiConnected && isWifiNetwork) {
                        // WiFi 可用
                        if ((!wifiAvailableAtStart && !wifiChangePending) || (!firstCheck && mPreStatusIsDisconnected && !wifiChangePending)) {
                            // 清空结果并取消测速
                            resetResultViews()
                            speedTest?.cancelTest()
                            // 弹出网络变更dialog
                            showNetworkChangedDialog()
                            wifiChangePending = true
                        }
                        mPreStatusIsDisconnected = false
                    }
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)

                // onLost is not filtered by transport, so losing a cellular network also sets
                // these flags.
                runOnUiThread {
                    mPreStatusIsDisconnected = true
                    wifiChangePending = false

                    // 延迟后再检查WiFi状态，处理wifi自动重连的情况
                    Handler(Looper.getMainLooper()).postDelayed({
                        checkWifiAfterDelay()
                    }, 500)
                }
            }

            // If Wi-Fi has come back within the 500 ms, nothing is done here and onAvailable
            // handles the reconnection.
            private fun checkWifiAfterDelay() {
                val wifiConnected = NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())
                if (!wifiConnected) {
                    resetResultViews()
                    speedTest?.cancelTest()
                    showNetworkChangedDialog()
                }
            }
        }

        // Registered once from onCreate and paired with unregisterWifiCallback in onDestroy.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
    }

    /**
     * 取消WiFi状态监听
     */
    private fun unregisterWifiCallback() {
        networkCallback?.let {
            connectivityManager.unregisterNetworkCallback(it)
        }
    }

    /**
     * 检查初始WiFi状态，用于判断是否变化后需要弹窗
     */
    private fun checkInitialWifiState() {
        // Captures Wi-Fi at entry, before the callback is registered.
        wifiAvailableAtStart = NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())
        if (wifiAvailableAtStart) {
            // 初始进入页面就有Wi-Fi，首次连接回调不弹窗
            wifiChangePending = true
        }
        firstCheck = false
    }

    /**
     * 打开测速结果页面
     */
    private fun openResultPage() {
        // The tester is released before leaving because this activity finishes right after.
        speedTest?.release()
        val resultIntent = Intent(this, WifiCheckResultActivity::class.java)
        resultIntent.putExtra(CommonConstants.WIFI_LATENCY, latency)
        resultIntent.putExtra(CommonConstants.WIFI_DOWNLOAD_SPEED, downloadSpeed)
        resultIntent.putExtra(CommonConstants.WIFI_UPLOAD_SPEED, uploadSpeed)
        startActivity(resultIntent)
        // Finishing means back from the result page does not return to a stale test screen.
        finish()
    }


    /**
     * 重置测速结果的UI
     */
    private fun resetResultViews() {
        // Clearing testRunning here lets the start button begin again. Button visibility is left
        // to refreshWifiState, which the callers that stop a test invoke afterwards.
        testRunning = false
        latency = -1
        downloadSpeed = -1f
        uploadSpeed = -1f
        latencyText.text = "--"
        downloadSpeedText.text = "--"
        uploadSpeedText.text = "--"
        speedGaugeView.setLabel("")
        speedGaugeView.setUnit("")
        speedGaugeView.setPointerColor(Color.WHITE)
        speedGaugeView.setSpeed(0f)
    }

    /**
     * 根据WiFi状态更新按钮显示
     * @param isChecking true: 显示取消按钮
     */
    private fun updateButtonVisibility(isChecking: Boolean) {
        // The cancel and start buttons are never visible together.
        if (isChecking) {
            cancelCheckButton.visibility = View.VISIBLE
            startCheckButton.visibility = View.GONE
        } else {
            cancelCheckButton.visibility = View.GONE
            startCheckButton.visibility = View.VISIBLE
        }
    }

    /**
     * 显示取消确认弹窗
     */
    private fun showCancelDialog() {
        // On confirm, resetResultViews runs before refreshWifiState so that testRunning is already
        // false and the start button is shown instead of cancel.
        PopUIUtils.showMiddleCommonDialogWithTitle(getActivity() as FragmentActivity,
            getString(R.string.common_notice), getString(R.string.tool_cancel_current_detection_no_result_warning),
            R.string.message_unable_receive_check_cancel_button,
            R.string.back_mian, {
                // 取消测速
                resetResultViews()
                refreshWifiState()
                speedTest?.cancelTest()
            }, {})
    }

    /**
     * 网络变化弹出提示
     */
    private fun showNetworkChangedDialog() {
        // A second call while the dialog is open returns here, so a loss followed by a
        // reconnection shows one dialog.
        if (networkChangeDialogShown) {
            return
        }
        networkChangeDialogShown = true
        PopUIUtils.showMiddleCommonDialogWithOneBtn(
            getActivity() as FragmentActivity,
            getString(R.string.common_notice),
            getString(R.string.tool_network_changed_please_redetect_message),
            R.string.common_button_know,
            {
                // Refreshes the texts first, then clears the flag so later changes and onResume
                // can update the page again.
                refreshWifiState()
                networkChangeDialogShown = false
            }
        )
    }

    /**
     * 开始测速流程
     */
    private fun startSpeedTest() {
        // Ignores repeat clicks while a test is in progress.
        if (testRunning) return

        testRunning = true

        // 切换提示文案
        wifiDescText.text = getString(R.string.tool_detection_takes_about_thirty_seconds_wait_prompt)

        speedGaugeView.setPointerColor(Color.parseColor("#13C69A"))

        speedTest = NetworkSpeedTest(this, object : NetworkSpeedTest.SpeedTestCallback {
            // Any error goes straight to the result page with whatever values were measured,
            // leaving -1 for the rest.
            override fun onTestError(error: String) {
                openResultPage()
            }

            // Latency arrives first and switches the gauge to the download label and Mbps unit for
            // the next phase.
            override fun onLatencyUpdate(latency: Int) {
                latencyText.setText("$latency")
                this@WifiCheckActivity.latency = latency

                speedGaugeView.setLabel(getString(R.string.mine_tools_wifi_check_downloade))
                speedGaugeView.setUnit("Mbps")

            }

            override fun onDownloadSpeedProgress(speed: Float) {
                // 更新下载速度显示
                speedGaugeView.setSpeed(speed)
            }

            override fun onDownloadSpeedComplete(finalSpeed: Float) {
                // 显示下载最终结果
                downloadSpeedText.setText(String.format("%.1f", finalSpeed))
                downloadSpeed = finalSpeed

                // The gauge is set back to zero and relabelled so the upload phase starts from
                // rest.
                speedGaugeView.setSpeed(0f)
                speedGaugeView.setLabel(getString(R.string.mine_tools_wifi_check_uploade))
                speedGaugeView.setUnit("Mbps")
            }

            override fun onUploadSpeedProgress(speed: Float) {
                // 更新上传速度显示
                speedGaugeView.setSpeed(speed)
            }

            override fun onUploadSpeedComplete(finalSpeed: Float) {
                // 显示上传最终结果
                uploadSpeedText.setText(String.format("%.1f", finalSpeed))
                uploadSpeed = finalSpeed
                // Cleared before leaving so no confirmation is asked while the page finishes.
                testRunning = false

                openResultPage()
            }
        })



        speedTest?.startTest()
    }

    /**
     * Refreshes on every return, for example from Wi-Fi settings. This is skipped while the
     * network dialog is open because its button refreshes instead.
     */
    override fun onResume() {
        super.onResume()
        if (!networkChangeDialogShown) {
            refreshWifiState()
        }
    }

    /**
     * 检测 WiFi 是否连接，分别在不同状态下，更新对应的文案
     */
    private fun refreshWifiState() {
        // Without Wi-Fi, the start button is relabelled and shown even during a test. With Wi-Fi,
        // testRunning chooses which button is shown.
        val wifiConnected = NetworkUtil.isWifiNetworkAvailable(ContextHelper.getAppContext())
        if (!wifiConnected) {
            startCheckButton.text = getString(R.string.tool_select_wireless_local_network_option_text)
            wifiDescText.text = getString(R.string.tool_confirm_phone_connected_to_target_wifi_prompt)
            updateButtonVisibility(false)
        } else {
            startCheckButton.text = getString(R.string.message_unable_receive_start_check)
            wifiDescText.text = getString(R.string.tool_place_phone_at_device_installation_location_prompt)
            if (testRunning) {
                updateButtonVisibility(true)
            } else {
                updateButtonVisibility(false)
            }
        }
    }



}
