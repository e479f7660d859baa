/*
 * Screen for setting the IP address, subnet mask and gateway of one or more devices, or for
 * switching them to DHCP, before handing off to IPDeviceBatchActivity. onCreate binds the views,
 * wires the three IPInputView listeners into a shared validity map and applies the manual mode,
 * which refills the fields from the last saved values. The device list comes from the launching
 * intent. Pressing start checks the inputs, computes one address per device and opens
 * ModifyIPDialog. Its confirm callback saves the entered values to preferences, starts the batch
 * screen with the device list and settings, and closes this one.
 */
package com.tellaza.configtoolmodule.ipdevice

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tellaza.configtoolmodule.R
import com.tellaza.configtoolmodule.constant.CommonConstants
import com.tellaza.configtoolmodule.entity.BatchDeviceIpInfo
import com.tellaza.configtoolmodule.entity.IOTDevInfo
import com.tellaza.configtoolmodule.ui.IPInputView
import com.tellaza.configtoolmodule.utils.IPDeviceUtils
import com.lc.base.helper.ToastHelper
import com.lc.base.ui.LCActivity
import com.lc.btl.lf.helper.PreferencesHelper
import com.lc.lib.ui.helper.UIHelper
import com.lc.lib.ui.widget.GDToolbar

import unnamed.ModifyIPDialog

class IpDeviceModifyActivity : LCActivity() {
    lateinit var gdBack: GDToolbar
    lateinit var lyCustomer: LinearLayout
    lateinit var ivSwitch: ImageView
    lateinit var tvStartModify: TextView
    lateinit var ipInputStart: IPInputView
    lateinit var ipInputSubnet: IPInputView
    lateinit var ipInputGateway: IPInputView

    lateinit var deviceList: List<IOTDevInfo>
    lateinit var tvBatchTip: TextView
    lateinit var tvIp: TextView
    /**
     * One entry per input field; the start button is enabled only while every entry is true.
     */
    var ipValidMap: MutableMap<IPInputView, Boolean> = mutableMapOf()


    override fun getRootLayoutId(): Int = R.layout.activity_modify_device_ip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gdBack = findViewById(R.id.gd_back)
        lyCustomer = findViewById(R.id.ly_customer)
        ivSwitch = findViewById(R.id.iv_switch)
        tvStartModify = findViewById(R.id.tv_start_modify)
        ipInputStart = findViewById(R.id.ip_input_start)
        ipInputSubnet = findViewById(R.id.ip_input_subnet)
        ipInputGateway = findViewById(R.id.ip_input_gateway)
        tvBatchTip = findViewById(R.id.tv_batch_tip)
        tvIp = findViewById(R.id.tv_ip)

        // The listeners must be set before applyDhcpMode(false), since setupIpInputListeners
        // resets every map entry to false and would undo the validity marks that
        // restoreCustomerIps sets.
        ivSwitch.isSelected = false
        // 初始化IPInputView监听器
        setupIpInputListeners()

        initClick()
        // Starts disabled; in manual mode it is enabled only if all three saved values are
        // restored or typed validly.
        UIHelper.setEnabledEX(false, tvStartModify)
        applyDhcpMode(false)
        getData()
    }

    /**
     * A missing or mistyped extra gives an empty list, which takes the batch branch like any count
     * other than one.
     */
    private fun getData() {
        deviceList = intent.getSerializableExtra(CommonConstants.DEVICE_LIST) as? ArrayList<IOTDevInfo> ?: arrayListOf()
        if (deviceList.size == 1) {
            tvIp.setText(getString(R.string.device_manager_device_networkinfo_ip))
            tvBatchTip.visibility = View.GONE
            // Only a single device with a known dhcpEnable sets the switch; a null leaves manual
            // mode as set in onCreate.
            deviceList[0].dhcpEnable?.let { dhcpEnable ->
                ivSwitch.isSelected = dhcpEnable
                applyDhcpMode(ivSwitch.isSelected)
            }
        } else {
            tvIp.setText(getString(R.string.tool_starting_ip_address_field_label_text))
            tvBatchTip.visibility = View.VISIBLE
        }
    }

    private fun initClick() {
        gdBack.setOnBackClick { finish() }

        ivSwitch.setOnClickListener {
            ivSwitch.isSelected = !ivSwitch.isSelected
            applyDhcpMode(ivSwitch.isSelected)
        }

        tvStartModify.setOnClickListener {
            val startIP = ipInputStart.getIPAddress()
            val mask = ipInputSubnet.getIPAddress()
            val gateway = ipInputGateway.getIPAddress()

            // DHCP skips every check and passes empty addresses with the DHCP flag true, so
            // confirming also saves empty strings over the stored values.
            if (ivSwitch.isSelected) {
                showModifyDialog(BatchDeviceIpInfo(emptyList(), "", "", "", true),"","","")
                return@setOnClickListener
            }

            if (!IPDeviceUtils.isIpValid(startIP)) {
                ToastHelper.makeToast(R.string.tool_ip_address_format_error_please_check_message)
                return@setOnClickListener
            }
            if (!IPDeviceUtils.isIpValid(mask)) {
                ToastHelper.makeToast(R.string.tool_subnet_mask_format_error_please_check_message)
                return@setOnClickListener
            }
            if (!IPDeviceUtils.isIpValid(gateway)) {
                ToastHelper.makeToast(R.string.tool_gateway_address_format_error_please_check_message)
                return@setOnClickListener
            }

            // There must be exactly one computed address per device. For example, 3 devices need a
            // list of size 3, and a shorter or empty list is reported as too few host addresses in
            // the subnet.
            val ipInfo = IPDeviceUtils.preCalculateIpList(startIP, deviceList.size)
            val deviceIpInfo = BatchDeviceIpInfo(
                ipInfo,
                mask,
                gateway,
                "",
                false
            )

            if (ipInfo.isEmpty() || ipInfo.size != deviceList.size) {
                ToastHelper.makeToast(R.string.tool_current_subnet_host_number_insufficient_warning)
                return@setOnClickListener
            }
            // Runs last because it needs all three strings already in valid format.
            if (!IPDeviceUtils.isIPSubnetMatch(startIP, mask, gateway)) {
                ToastHelper.makeToast(R.string.tool_address_mask_gateway_error_message)
                return@setOnClickListener
            }
            showModifyDialog(deviceIpInfo,startIP,mask,gateway)
        }
    }

    /**
     * The dialog's confirm callback hands its password and flag on; nothing happens until the user
     * confirms.
     */
    fun showModifyDialog(deviceIpInfo: BatchDeviceIpInfo,startIP: String, mask: String, gateway: String) {
        ModifyIPDialog(this).apply {
            setOnConfirmClick { password, isIgnore ->
                startBatchModify(startIP, mask, gateway, deviceIpInfo, this@IpDeviceModifyActivity, password, isIgnore)
            }
        }.show()
    }

    private fun startBatchModify(
        startIP: String,
        mask: String,
        gateway: String,
        deviceIpInfo: BatchDeviceIpInfo,
        activity: IpDeviceModifyActivity,
        password: String,
        isIgnoreNotice: Boolean,
    ) {
        // Saved so that restoreCustomerIps can refill the fields the next time manual mode is
        // applied.
        PreferencesHelper.getInstance().set(CommonConstants.CUSTOMER_IP, startIP)
        PreferencesHelper.getInstance().set(CommonConstants.CUSTOMER_SUBNET, mask)
        PreferencesHelper.getInstance().set(CommonConstants.CUSTOMER_GATEWAY, gateway)
        // The password travels inside the info object sent as the IP_LIST extra.
        deviceIpInfo.password = password
        activity.startActivity(Intent(activity.getActivity(), IPDeviceBatchActivity::class.java).apply {
            // Copied into an ArrayList so the list can be put as a serializable extra.
            putExtra(CommonConstants.DEVICE_LIST, ArrayList(activity.deviceList))
            putExtra(CommonConstants.FROM_TAG, CommonConstants.FROM_TAG_IP_MODIFY)
            putExtra(CommonConstants.IP_LIST, deviceIpInfo)
        })
        // Finishing removes this screen, so going back from the batch screen skips it.
        activity.finish()
    }

    fun applyDhcpMode(enabled: Boolean) {
        // In DHCP mode the address fields are hidden and the button is enabled whatever their
        // validity.
        if (enabled) {
            lyCustomer.visibility = View.GONE
            UIHelper.setEnabledEX(true, tvStartModify)
        } else {
            // Manual mode clears the fields, then refills them from saved values. It never sets
            // the button state itself; only onIpValidChanged changes it.
            ipInputStart.clearInput()
            ipInputSubnet.clearInput()
            ipInputGateway.clearInput()
            lyCustomer.visibility = View.VISIBLE
            restoreCustomerIps()
        }
    }

    /**
     * 设置IPInputView变化监听
     */
    fun setupIpInputListeners() {
        ipInputStart.setOnIpInputChangeListener(object : IPInputView.OnIpInputChangeListener {
            override fun onIpInputChanged(ipInput: IPInputView, isValid: Boolean, ipAddress: String) {
                onIpValidChanged(ipInput, isValid)
            }
        })
        ipInputSubnet.setOnIpInputChangeListener(object : IPInputView.OnIpInputChangeListener {
            override fun onIpInputChanged(ipInput: IPInputView, isValid: Boolean, ipAddress: String) {
                onIpValidChanged(ipInput, isValid)
            }
        })
        ipInputGateway.setOnIpInputChangeListener(object : IPInputView.OnIpInputChangeListener {
            override fun onIpInputChanged(ipInput: IPInputView, isValid: Boolean, ipAddress: String) {
                onIpValidChanged(ipInput, isValid)
            }
        })
        // Every field starts invalid, so an empty form keeps the button disabled.
        ipValidMap = mutableMapOf(
            ipInputStart to false,
            ipInputSubnet to false,
            ipInputGateway to false
        )
    }

    /**
     * IP有效性变化回调
     */
    fun onIpValidChanged(ipInput: IPInputView, isValid: Boolean) {
        // Called from the input listeners and from restoreCustomerIps. The last reported state for
        // each field wins, and the button follows the AND of all three.
        ipValidMap[ipInput] = isValid
        val allValid = ipValidMap.values.all { it }
        UIHelper.setEnabledEX(allValid, tvStartModify)
    }

    fun restoreCustomerIps() {
        // The default is an empty string, so the assertion holds when nothing is saved. Only
        // non-empty values are restored, and a field left empty keeps its false entry.
        val startIP = PreferencesHelper.getInstance().getString(CommonConstants.CUSTOMER_IP, "")!!
        if (startIP.isNotEmpty()) {
            ipInputStart.setIPAddress(startIP)
            // A restored value is marked valid without checking the string itself.
            onIpValidChanged(ipInputStart, true)
        }
        val subnet = PreferencesHelper.getInstance().getString(CommonConstants.CUSTOMER_SUBNET, "")!!
        if (subnet.isNotEmpty()) {
            ipInputSubnet.setIPAddress(subnet)
            onIpValidChanged(ipInputSubnet, true)
        }
        val gateway = PreferencesHelper.getInstance().getString(CommonConstants.CUSTOMER_GATEWAY, "")!!
        if (gateway.isNotEmpty()) {
            ipInputGateway.setIPAddress(gateway)
            onIpValidChanged(ipInputGateway, true)
        }
    }

}
