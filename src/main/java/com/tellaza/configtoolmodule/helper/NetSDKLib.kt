package com.tellaza.configtoolmodule.helper

import com.company.NetSDK.INetSDK
import com.tellaza.configtoolmodule.entity.BatchDeviceInfo
import com.tellaza.configtoolmodule.entity.IOTDevInfo
import com.lc.netsdk.LCNetSDK
import com.lc.stl.helper.ContextHelper

/**
 * The app's side of the device SDK: opens and closes the SDK session, and initialises or
 * re-addresses one device, answering with the outcome the batch screen shows.
 */
class NetSDKLib private constructor() {

    @Synchronized
    fun init() {
        if (INetSDK.Init(null)) {
            LCNetSDK.init()
        }
    }

    @Synchronized
    fun cleanup() {
        INetSDK.Cleanup()
    }

    /** Sets the first password of an uninitialised device. */
    fun initDevice(device: IOTDevInfo, password: String): BatchDeviceInfo {
        return result(INetSDK.InitDevAccount(device.mac, device.getUserame(), password, WAIT_TIME))
    }

    /** Gives an initialised device a static address, or DHCP, after its password is checked. */
    fun modifyDevice(
        device: IOTDevInfo, password: String, dhcp: Boolean, ip: String, mask: String, gateway: String
    ): BatchDeviceInfo {
        return result(
            INetSDK.ModifyDevice(device.mac, device.getUserame(), password, dhcp, ip, mask, gateway, WAIT_TIME)
        )
    }

    private fun result(ok: Boolean): BatchDeviceInfo {
        if (ok) return BatchDeviceInfo(true, null)
        return BatchDeviceInfo(false, ContextHelper.getString(LanErrorHelper.getErrorString(INetSDK.GetLastError())))
    }

    companion object {
        const val WAIT_TIME = 5000
        private val instance = NetSDKLib()

        @JvmStatic
        fun getInstance(): NetSDKLib = instance
    }
}
