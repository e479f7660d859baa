/*
 * Drives the batch screen. onCreate reads the device list and mode from the intent, marks every
 * row as waiting and starts runBatch on a background thread. runBatch calls NetSDKLib for one
 * device after another on that thread. Status changes reach the rows through showStatus, which
 * posts to the UI thread; statusMap, keyed by serial number, is the state the adapter reads.
 * showResult runs last on the UI thread: it enables the complete button, reports the counts and
 * posts the updated devices.
 */
package com.tellaza.configtoolmodule.ipdevice

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellaza.configtoolmodule.R
import com.tellaza.configtoolmodule.constant.CommonConstants
import com.tellaza.configtoolmodule.entity.BatchDeviceEvent
import com.tellaza.configtoolmodule.entity.BatchDeviceInfo
import com.tellaza.configtoolmodule.entity.BatchDeviceIpInfo
import com.tellaza.configtoolmodule.entity.BatchModifyResult
import com.tellaza.configtoolmodule.entity.DeviceCommonStatus
import com.tellaza.configtoolmodule.entity.IOTDevInfo
import com.tellaza.configtoolmodule.helper.NetSDKLib
import com.tellaza.configtoolmodule.report.AndroidBatchResultReport
import com.tellaza.configtoolmodule.ui.CustomCommonRecyclerViewAdapter
import com.lc.base.ui.LCActivity
import com.lc.lib.ui.adapter.CommonRecyclerViewHolder
import com.lc.lib.ui.helper.UIHelper
import com.lc.lib.ui.widget.GDToolbar
import com.lc.stl.helper.ThreadHelper
import com.lc.stl.util.lang.Strings
import org.greenrobot.eventbus.EventBus

/**
 * Runs a batch on the devices handed over, one after another: their first password
 * (from_init_password) or their addresses (from_ip_modify, with IP_LIST). Each row shows its
 * device's progress and outcome; at the end the result is reported and the devices' new state goes
 * back to the search screen as a BatchDeviceEvent.
 */
class IPDeviceBatchActivity : LCActivity() {
    private var titleBar: GDToolbar? = null
    private var progressText: TextView? = null
    private var resultText: TextView? = null
    private var completeButton: TextView? = null
    private var adapter: CustomCommonRecyclerViewAdapter? = null
    private lateinit var deviceList: List<IOTDevInfo>
    private lateinit var fromTag: String
    /**
     * Keyed by serial number, so two devices with the same serial would share one status. It is
     * written only on the UI thread.
     */
    private val statusMap = HashMap<String, DeviceCommonStatus>()
    /**
     * Filled by runBatch on its worker thread once every device has been handled; null until then.
     */
    var batchResult: BatchModifyResult? = null

    override fun getRootLayoutId(): Int = R.layout.activity_ip_device_batch_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleBar = findViewById(R.id.gd_batch_title)
        progressText = findViewById(R.id.tv_batch_progress)
        resultText = findViewById(R.id.tv_batch_result)
        completeButton = findViewById(R.id.tv_batch_complete)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_batch_list)

        // A missing or differently typed extra gives an empty list, and the batch then ends at
        // once with zero counts.
        deviceList = intent.getSerializableExtra(CommonConstants.DEVICE_LIST) as? ArrayList<IOTDevInfo> ?: arrayListOf()
        fromTag = intent.getStringExtra(CommonConstants.FROM_TAG) ?: ""
        val title = if (fromTag == CommonConstants.FROM_TAG_PASSWORD) R.string.tool_device_initialization_section_title_text
        else R.string.tool_modify_ip_address_section_title_text
        titleBar?.setToolBarTitle("<b>${getString(title)}</b>")
        titleBar?.setOnBackClick { finish() }

        adapter = object : CustomCommonRecyclerViewAdapter(recyclerView, R.layout.ip_device_batch_list_item) {
            override fun convert(holder: CommonRecyclerViewHolder, item: IOTDevInfo, pos: Int) {
                holder.findViewById<TextView>(R.id.tv_device_type).text = if (TextUtils.isEmpty(item.type)) "--" else item.type
                holder.findViewById<TextView>(R.id.tv_sn_code).text = "S/N:" + Strings.getSecretSn(item.sn)
                holder.findViewById<TextView>(R.id.tv_device_ip).text = item.ipv4
                holder.findViewById<TextView>(R.id.tv_batch_status).text = statusText(statusMap[item.sn])
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Every row starts as waiting before the list is first drawn.
        deviceList.forEach { statusMap[it.sn] = DeviceCommonStatus.WAITING(it.sn) }
        adapter?.updateData(deviceList)

        // Stays disabled until showResult, so while the batch runs the screen can only be left
        // through the title bar's back button.
        UIHelper.setEnabledEX(false, completeButton)
        completeButton?.setOnClickListener { finish() }
        ThreadHelper.submit { runBatch() }
    }

    /**
     * A FAIL without a message falls back to the generic failure text, and no status at all counts
     * as waiting.
     */
    private fun statusText(status: DeviceCommonStatus?): String = when (status) {
        is DeviceCommonStatus.PROCESSING -> getString(R.string.tool_batch_processing_status_text)
        is DeviceCommonStatus.SUCCESS -> getString(R.string.tool_batch_success_status_text)
        is DeviceCommonStatus.FAIL -> status.errorMsg ?: getString(R.string.tool_batch_fail_status_text)
        else -> getString(R.string.tool_batch_waiting_status_text)
    }

    private fun runBatch() {
        val password = intent.getStringExtra(CommonConstants.INIT_PASSWORD) ?: ""
        val ipInfo = intent.getSerializableExtra(CommonConstants.IP_LIST) as? BatchDeviceIpInfo
        val successList = mutableListOf<IOTDevInfo>()
        val failList = mutableListOf<Pair<IOTDevInfo, String>>()
        deviceList.forEachIndexed { index, device ->
            showStatus(index, DeviceCommonStatus.PROCESSING(device.sn))
            // The mode is read from fromTag for each device: only the password tag initialises,
            // and any other tag re-addresses.
            val outcome = if (fromTag == CommonConstants.FROM_TAG_PASSWORD) {
                NetSDKLib.getInstance().initDevice(device, password)
            } else {
                modifyDevice(device, ipInfo, index)
            }
            if (outcome.isSuccess) {
                if (fromTag == CommonConstants.FROM_TAG_PASSWORD) {
                    // An initialised device needs no initialisation any more (see DeviceInitHelper).
                    device.byInitStatus = 0
                }
                // Cleared so that a reason the device already carried doesn't stay on a device
                // that has now succeeded.
                device.errorReason = ""
                successList.add(device)
                // For address changes, modifyDevice has already updated these values.
                showStatus(index, DeviceCommonStatus.SUCCESS(device.sn, device.ipv4, device.dhcpEnable))
            } else {
                device.errorReason = outcome.errorMsg
                // A null SDK message is stored as an empty string in the result list.
                failList.add(device to (outcome.errorMsg ?: ""))
                showStatus(index, DeviceCommonStatus.FAIL(device.sn, outcome.errorMsg))
            }
        }
        batchResult = BatchModifyResult(successList, failList)
        // Posted after every showStatus post, so the UI thread runs it after the last row update.
        runOnUiThread { showResult(successList.size, failList.size) }
    }

    private fun modifyDevice(device: IOTDevInfo, ipInfo: BatchDeviceIpInfo?, index: Int): BatchDeviceInfo {
        // Static addressing needs one address per device position. With three devices and two
        // addresses, the third device fails here without an SDK call.
        if (ipInfo == null || (!ipInfo.dhcp && index >= ipInfo.ipList.size)) {
            return BatchDeviceInfo(false, getString(R.string.tool_operation_not_supported_or_parameter_error_message))
        }
        // With DHCP the device's current address is passed, since the SDK call takes an address
        // either way.
        val ip = if (ipInfo.dhcp) device.ipv4 else ipInfo.ipList[index]
        val outcome = NetSDKLib.getInstance()
            .modifyDevice(device, ipInfo.password, ipInfo.dhcp, ip, ipInfo.mask, ipInfo.gateway)
        if (outcome.isSuccess) {
            // Only a successful change is copied into the device, so the row and the posted event
            // show its new addressing.
            device.ipv4 = ip
            device.dhcpEnable = ipInfo.dhcp
        }
        return outcome
    }

    private fun showStatus(index: Int, status: DeviceCommonStatus) {
        val sn = deviceList[index].sn
        runOnUiThread {
            statusMap[sn] = status
            // For example, the second of five devices shows 2/5, both while it is processing and
            // after its outcome.
            progressText?.text = "${index + 1}/${deviceList.size}"
            // Redraws every row from a fresh copy of deviceList, which picks up the changed
            // statusMap entry.
            adapter?.updateData(deviceList)
        }
    }

    private fun showResult(successCount: Int, failCount: Int) {
        resultText?.visibility = View.VISIBLE
        resultText?.text = getString(R.string.tool_batch_result_summary_text, successCount, failCount)
        UIHelper.setEnabledEX(true, completeButton)
        if (fromTag == CommonConstants.FROM_TAG_PASSWORD) {
            AndroidBatchResultReport("success:$successCount,failure:$failCount", "ipDeviceInitScene", "batch_init_password").report()
        } else {
            AndroidBatchResultReport("success:$successCount,failure:$failCount", "ipDeviceModifyScene", "batch_modify_ip").report()
        }
        // Sends a copy of the list; it holds the devices that were changed in place during the
        // batch.
        EventBus.getDefault().post(BatchDeviceEvent(ArrayList(deviceList)))
    }
}
