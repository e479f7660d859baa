/*
 * Answers capability and visibility questions about a device channel by checking which reference
 * strings its channelRefsSet holds. Some checks also use the catalog of the parent device, which
 * they look up through BasicInfoCacheManager by deviceId. Several checks reject Doorbell catalogs
 * and treat TS hubs as a special case. hasDefenceSettingAbility folds the sensitivity, detection
 * area, defence period, PIR and motion detection rules into one answer. The functions keep no
 * state; each one reads the cache again when called.
 */
package com.lc.device.ext

import com.lc.device.constants.DeviceCatalog
import com.lc.device.manager.BasicInfoCacheManager
import com.lc.device.model.BasicChannelInfo

/**
 * True only when the parent device is cached, is not a Doorbell, and the channel lists either
 * AlarmPIRV3 or AlarmPIRV2; a missing cache entry gives false.
 */
fun BasicChannelInfo.isAlarmPIRVisible(): Boolean {
    val basicDeviceInfo = BasicInfoCacheManager.getBasicDevice("", deviceId)
    return (basicDeviceInfo != null && !(DeviceCatalog.Doorbell.name == basicDeviceInfo.catalog)) && (channelRefsSet.contains("AlarmPIRV3") || channelRefsSet.contains("AlarmPIRV2"))
}

fun BasicChannelInfo.isDEVSHA(): Boolean {
    return this.channelRefsSet.contains("DEVSHA")
}

/**
 * Doorbells and channels marked NoSchedule never show a defence period. TS hubs need HUBAlarmPIRV2
 * or MobileDetect, and other catalogs need any of MobileDetect, MDS, MHPS or AlarmPIRV2. For
 * example, a Doorbell channel holding MobileDetect returns false.
 */
fun BasicChannelInfo.isDefencePeriodVisible(): Boolean {
    val basicDeviceInfo = BasicInfoCacheManager.getBasicDevice("", deviceId)
    return if (basicDeviceInfo == null || DeviceCatalog.Doorbell.name == basicDeviceInfo.catalog || channelRefsSet.contains("NoSchedule")) {
        false
    } else if (DeviceCatalog.TS.name == basicDeviceInfo.catalog) {
        if (!this.channelRefsSet.contains("HUBAlarmPIRV2")) {
            channelRefsSet.contains("MobileDetect")
        } else {
            true
        }
    } else if (!this.channelRefsSet.contains("MobileDetect") && !this.channelRefsSet.contains(
            "MDS"
        ) && !this.channelRefsSet.contains("MHPS") && !this.channelRefsSet.contains("AlarmPIRV2")
    ) {
        false
    } else {
        true
    }
}

/**
 * True when the channel holds at least one of MobileDetect, MDS or MHPS.
 */
fun BasicChannelInfo.isDetectSensitivitySupported(): Boolean {
    return if (!this.channelRefsSet.contains("MobileDetect") && !this.channelRefsSet.contains(
            "MDS"
        ) && !this.channelRefsSet.contains("MHPS")
    ) {
        false
    } else {
        true
    }
}

fun BasicChannelInfo.isDetectionAreaVisible(): Boolean {
    return this.channelRefsSet.contains("AlarmPIRV3")
}

/**
 * Any TS hub counts as motion capable whatever its refs; unlike the PIR check, this one expects
 * the parent device to be in the cache.
 */
fun BasicChannelInfo.isMotionDetectVisible(): Boolean {
    val basicDeviceInfo = BasicInfoCacheManager.getBasicDevice("", deviceId)
    return if (DeviceCatalog.TS.name == basicDeviceInfo!!.catalog || channelRefsSet.contains(
            "AlarmMD"
        ) || channelRefsSet.contains("MobileDetect")
    ) {
        true
    } else {
        false
    }
}

fun BasicChannelInfo.isOffline(): Boolean {
    return "offline" == status
}

fun BasicChannelInfo.isShare(): Boolean {
    // Any role other than owner, including null, counts as shared.
    return !("owner" == role)
}

fun BasicChannelInfo.getDevState(): Int {
    return this.channelProperties?.get("P_devState") as Int
}

fun BasicChannelInfo.getDevProperty(devProperty: String): Any? {
    return this.channelProperties?.get(devProperty)
}

fun BasicChannelInfo.hasDevProperty(devProperty: String): Boolean {
    return this.channelRefsSet.contains(devProperty)
}

/**
 * Tries direct refs first, then the defence period, PIR and motion detection rules, and returns on
 * the first match. For example, a TS hub channel holding only HUBAlarmPIRV2 fails the first check
 * and succeeds in the defence period branch.
 */
fun BasicChannelInfo.hasDefenceSettingAbility(): Boolean {
    if (this.hasProperty("AlarmPIRV3") || hasProperty("MobileDetect") || hasProperty(
            "MDS"
        ) || hasProperty("MHPS")
    ) {
        return true
    }
    // Falls back to the defence period, PIR and motion detection visibility checks
    val basicDeviceInfo = BasicInfoCacheManager.getBasicDevice("", deviceId)
    if (basicDeviceInfo != null && DeviceCatalog.Doorbell.name != basicDeviceInfo.catalog && !channelRefsSet.contains(
            "NoSchedule"
        )
    ) {
        // Uses the same catalog split as isDefencePeriodVisible.
        val periodVisible = if (DeviceCatalog.TS.name == basicDeviceInfo.catalog) {
            this.channelRefsSet.contains("HUBAlarmPIRV2") || this.channelRefsSet.contains(
                "MobileDetect"
            )
        } else {
            this.channelRefsSet.contains("MobileDetect") || this.channelRefsSet.contains(
                "MDS"
            ) || this.channelRefsSet.contains("MHPS") || this.channelRefsSet.contains(
                "AlarmPIRV2"
            )
        }
        if (periodVisible) {
            return true
        }
    }
    val basicDeviceInfo2 = BasicInfoCacheManager.getBasicDevice("", deviceId)
    if (basicDeviceInfo2 != null && DeviceCatalog.Doorbell.name != basicDeviceInfo2.catalog && (this.channelRefsSet.contains(
            "AlarmPIRV3"
        ) || this.channelRefsSet.contains("AlarmPIRV2"))
    ) {
        return true
    }
    val basicDeviceInfo3 = BasicInfoCacheManager.getBasicDevice("", deviceId)
    return DeviceCatalog.TS.name == basicDeviceInfo3!!.catalog || this.channelRefsSet.contains(
        "AlarmMD"
    ) || this.channelRefsSet.contains("MobileDetect")
}

/**
 * Same test as hasDevProperty, inlined for the repeated checks in hasDefenceSettingAbility.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun BasicChannelInfo.hasProperty(property: String): Boolean {
    return this.channelRefsSet.contains(property)
}
