package com.tellaza.configtoolmodule.entity

/*
* 设备当前状态，IP 配置进度
*/
sealed class DeviceCommonStatus {

    /**
     * Every state carries deviceSn, so each progress update names the device item it belongs to.
     */
    data class WAITING(val deviceSn: String) :
        DeviceCommonStatus()                     // 某个设备 Item，准备下发 IP 配置

    data class PROCESSING(val deviceSn: String) :
        DeviceCommonStatus()                 // 某个设备 Item，正在下发 IP 配置

    /**
     * dhcpEnable is nullable, so a success can leave the DHCP state unknown.
     */
    data class SUCCESS(               // 某个设备 Item，下发 IP 配置 [成功]
        val deviceSn: String,
        val deviceIp: String,
        val dhcpEnable: Boolean?
    ) : DeviceCommonStatus()

    data class FAIL(val deviceSn: String, val errorMsg: String?) :
        DeviceCommonStatus()  // 某个设备 Item，下发 IP 配置 [失败]
}
