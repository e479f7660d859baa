/*
 * Classifies a BasicDeviceInfo and reads its properties through extension functions, using
 * catalog, category, subCategory, productId, channel counts and the deviceProperties map. Several
 * checks build on each other: isSickDeviceOffline uses isMultiDevice, hasDevProperty, devState and
 * isDEVSHA, and isGatewayOnlyShareAp uses isGateway and isMultiDeviceWithGateway. In the gateway
 * checks, IHG is compared ignoring case and ruled out before the exact ARC match. Lookups that end
 * in !! or use a non-null cast throw when the set, string or property they read is null or
 * missing.
 */
package com.lc.device.ext

import android.text.TextUtils
import com.lc.device.constants.DeviceCatalog
import com.lc.device.constants.DeviceCatalog.ARC
import com.lc.device.constants.DeviceCatalog.Chime
import com.lc.device.constants.DeviceCatalog.Doorbell
import com.lc.device.constants.DeviceCatalog.IHG
import com.lc.device.constants.DeviceCatalog.IOT
import com.lc.device.model.BasicChannelInfo
import com.lc.device.model.BasicDeviceInfo
import com.lc.device.model.RelatedDevice

/**
 * 设备能力集(deviceRefsSet)中是否包含该属性
 */
fun BasicDeviceInfo.hasProperty(property: String) = deviceRefsSet?.let {
    // The trailing !! makes the call throw a NullPointerException when deviceRefsSet is null,
    // rather than returning false.
    it.contains(property)
}!!

/**
 * 设备能力串(deviceRefs)中是否包含该属性
 */
fun BasicDeviceInfo.hasDevProperty(devProperty: String) = deviceRefs?.contains(devProperty)!!

/**
 * 获取设备属性
 */
fun BasicDeviceInfo.getDevProperty(devProperty: String) = deviceProperties?.get(devProperty)

/**
 * 设备状态(P_devState)
 */
val BasicDeviceInfo.devState
    get() = deviceProperties?.get("P_devState") as Int

/**
 * 判断是否为多通道
 */
val BasicDeviceInfo.isMultiChannel
    get() = if (multiView > 1) false else channelNum > 1

/**
 * 获取通道信息
 */
fun BasicDeviceInfo.getChannelInfo(cid: String): BasicChannelInfo? {
    // A null or empty id returns null without scanning, and a null channelList also yields null.
    if (TextUtils.isEmpty(cid)) return null
    return channelList?.find { it.channelId == cid }
}

/**
 * The non-null cast throws when "cm_imei" is absent or is not a String.
 */
fun BasicDeviceInfo.getDevImeiProperty() = deviceProperties?.get("cm_imei") as String

/**
 * 获取第一个关联设备
 */
fun BasicDeviceInfo.getRelatedDevice(): RelatedDevice? {
    // Only the first entry is returned, and an empty list gives null rather than an index error.
    return if (relatedDevices.isEmpty()) null else relatedDevices[0]
}

/**
 * 是否有关联设备
 */
fun BasicDeviceInfo.hasRelatedDevice(): Boolean {
    return relatedDevices.isNotEmpty()
}

/**
 * 是否网关(ARC, 过滤IHG)
 */
fun BasicDeviceInfo.isGateway(): Boolean {
    // IHG is matched ignoring case, so "ihg" is also rejected, while ARC must match exactly.
    return if(IHG.name.equals(catalog, true)){
        return false
    }else {
         if (ARC.name == catalog) return true
        false
    }
}


/**
 * ARC是不是带AP或通道
 */
fun BasicDeviceInfo.isGatewayWithAP(): Boolean {
    // Any non-ARC device with a nonzero channelNum also returns true, e.g. another catalog with
    // channelNum 2.
    return if (!IHG.name.equals(catalog, true) && ARC.name == catalog) {
        true
    } else channelNum != 0
}

/**
 * ARC是不是带通道
 */
fun BasicDeviceInfo.isGatewayWithChannel(): Boolean {
    // True only for an ARC gateway with exactly one channel.
    return if (!IHG.name.equals(catalog, true) && ARC.name == catalog) {
        channelNum == 1
    } else false
}

/**
 * 是否为没有通道的网关(过滤IHG)
 */
fun BasicDeviceInfo.isNoChannelGateway(): Boolean {
    return if (IHG.name.equals(catalog, true)) {
        false
    } else {
        if (ARC.name == catalog) {
            // Either count being zero is enough, so channelNum 2 with an empty channelList still
            // returns true.
            return (channelNum == 0 || channelList.size == 0)
        }
        false
    }
}



/**
 * 判断是否离线
 * */
fun BasicDeviceInfo.isOffline(): Boolean {
    return "offline" == status
}

/**
 * 判断是否为分享设备(非owner)
 * */
fun BasicDeviceInfo.isShare(): Boolean {
    return "owner" != role
}

/**
 * 判断设备是否离线
 */
fun BasicDeviceInfo.isSickDeviceOffline(): Boolean {
    // 非多通道设备且支持OnlineTime时直接按status判断
    val offLineTimeKey = "OnlineTime"
    // The devState read below throws if "P_devState" is missing, so this early return is the only
    // path that avoids that read.
    if (!isMultiDevice && hasDevProperty(offLineTimeKey)) {
        return "offline" == status
    }
    // 非入网态且不支持DEVSHA时按status判断
    return if (devState != 1 && devState != 2) {
        // When devState is neither 1 nor 2, DEVSHA support forces false; otherwise status decides.
        // Example: devState 0, no DEVSHA and status "offline" give true, while devState 2 gives
        // false whatever the status.
        if (!isDEVSHA) {
            "offline" == status
        } else {
            false
        }
    } else {
        false
    }
}

/**
 * 判断设备是否是入网态(devState为1或2)
 */
fun BasicDeviceInfo.isStintState(): Boolean {
    return if (1 == devState || 2 == devState) {
        true
    } else {
        false
    }
}

/**
 * 判断devState是否为2
 */
fun BasicDeviceInfo.isSStintState(): Boolean {
    return if (2 == devState ) {
        true
    } else {
        false
    }
}

/**
 * IOT设备，返回所有不是 IPC摄像头
 */
fun BasicDeviceInfo.isIOT(): Boolean {
    // When a category is set, only the category rules apply; catalog is consulted only when
    // category is empty.
    return if(!TextUtils.isEmpty(category)){
        // Example: category "DB" with subCategory "Bell" counts as IoT, but "DB" with any other
        // subCategory does not.
        listOf("Radar","Sweeper","Router","Light","Electrician","Sensor", "Wearable", "Appliances").contains(category) || (category=="DB"&&(subCategory=="BellHub" || subCategory=="Bell")) ||
                (category=="ARC" && subCategory== "VersatileControl") || (category=="TS" && subCategory=="EthernetSwitch") || (category=="SmartLock" && subCategory=="DoorLock") ||
                ((!TextUtils.isEmpty(productId)) && category=="ARC")
    }else channelNum == 0 && !TextUtils.isEmpty(productId) && IOT.name == catalog
}

/**
 * 此设备是IOT的IPC(有productId且有通道)
 */
fun BasicDeviceInfo.isIotIPC(): Boolean {
    return !TextUtils.isEmpty(productId) && channelNum >= 1
}

/**
 * 是支持多视图的设备
 */
val BasicDeviceInfo.isMultiViewDevice get() = multiView > 1

/**
 * 门铃(catalog为Doorbell或originalCatalog包含doorbell)
 */
fun BasicDeviceInfo.isDoorbell(): Boolean {
    return if(Doorbell.name != catalog){
        // Matches a substring ignoring case, so an originalCatalog of "SmartDoorbell" counts, and
        // a null originalCatalog gives false.
        return originalCatalog?.lowercase()?.contains(Doorbell.name.lowercase()) == true
    }else {
         true
    }
}

/**
 * 门铃
 */
fun BasicDeviceInfo.isDB11(): Boolean {
    return Doorbell.name == catalog
}

/**
 * 是多通道/NVR设备
 */
val BasicDeviceInfo.isMultiDevice get() = if (multiView > 1) false else if (!TextUtils.isEmpty(category))
        /**
         * When a category is set, only NVR, DVR or HCVR qualify. With an empty category, more than
         * one channel or the TS catalog also qualifies. Any multiView above 1 returns false before
         * these checks.
         */
        listOf("NVR","DVR","HCVR").contains(category) else DeviceCatalog.NVR.name == catalog || DeviceCatalog.DVR.name == catalog || DeviceCatalog.HCVR.name == catalog || ((channelList).size > 1 || DeviceCatalog.TS.name == catalog)

/**
 * 是带网关(ARC)的多通道/NVR设备
 */
val BasicDeviceInfo.isMultiDeviceWithGateway get() = (if (multiView > 1) false else if (!TextUtils.isEmpty(category))
        listOf("NVR","DVR","HCVR").contains(category) else DeviceCatalog.NVR.name == catalog || DeviceCatalog.DVR.name == catalog || DeviceCatalog.HCVR.name == catalog
        || (channelList.size > 1 || DeviceCatalog.TS.name == catalog))
        && (!IHG.name.equals(catalog, true) && DeviceCatalog.ARC.name == catalog)


/**
 * 是否是门铃
 */
fun BasicDeviceInfo.isDB10(): Boolean {
    return Doorbell.name == catalog
}

/**
 * 是否是铃铛(Chime)
 */
fun BasicDeviceInfo.isDS11(): Boolean{
    return  Chime.name  == catalog
}

/**
 * 是否是HUB(TS)
 */
fun BasicDeviceInfo.isHub(): Boolean{
    return  DeviceCatalog.TS.name  == catalog
}

/**
 * 是否是NB(HY)
 */
fun BasicDeviceInfo.isNB(): Boolean{
    return  DeviceCatalog.HY.name  == catalog
}

/**
 * 是否是Box
 */
fun BasicDeviceInfo.isBox(): Boolean{
    return  DeviceCatalog.IHG.name  == catalog
}

/**
 * 是否是蓝牙锁
 */
fun BasicDeviceInfo.isBluetoothLock(): Boolean{
    return  DeviceCatalog.BluetoothLock.name  == catalog
}

/**
 * 是否为仅分享了AP的网关
 * */
fun BasicDeviceInfo.isGatewayOnlyShareAp(): Boolean {
    // Devices that are neither gateway kind return false before role and the lists are read.
    if (!isGateway() && !isMultiDeviceWithGateway) {
        return false
    }

    // Needs a non-owner role, no channels and at least one AP, e.g. a shared gateway with 0
    // channels and 1 AP.
    return "owner" != role && channelList.size <= 0 && apList.size > 0
}

/**
 * Exact, case-sensitive comparison.
 */
fun BasicDeviceInfo.isCatalog(devCatalog:String): Boolean {
    return devCatalog == catalog
}


/**
 * 设备或任一通道是否支持DEVSHA
 */
val BasicDeviceInfo.isDEVSHA:Boolean
    get(){
        if (hasDevProperty("DEVSHA")){
            return true
        }
        // Checks the device refs first, then returns true if any single channel lists DEVSHA.
        return channelList?.find { it.channelRefsSet.contains("DEVSHA") } != null
    }

/**
 * 扫地机
 * */
 val BasicDeviceInfo.isSweep:Boolean
    get(){
       // "#Sweeper" in originalCatalog is accepted alongside "Sweeper" only when category is
       // empty.
       return if(!TextUtils.isEmpty(category)){
           "Sweeper" == category
       }else {
           "Sweeper" == originalCatalog || "#Sweeper" == originalCatalog
       }
    }
