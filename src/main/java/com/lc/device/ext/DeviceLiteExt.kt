/*
 * Classifies a DeviceLite by comparing its catalog string with DeviceCatalog entry names and by
 * reading its role, channel counts, multiView, productId and expireTime. Multi-view devices
 * (multiView above 1) are left out of the multi-channel and multi-device checks. The gateway
 * checks separate ARC devices by how many channels and APs they carry.
 */
package com.lc.device.ext

import android.text.TextUtils
import com.lc.device.constants.DeviceCatalog
import com.lc.device.model.DeviceLite

fun DeviceLite.isBox(): Boolean {
    return DeviceCatalog.IHG.name == catalog
}

fun DeviceLite.isDB10(): Boolean {
    return DeviceCatalog.Doorbell.name == catalog
}

fun DeviceLite.isDS11(): Boolean {
    return DeviceCatalog.Chime.name == this.catalog
}

fun DeviceLite.isGateway(): Boolean {
    return DeviceCatalog.ARC.name == this.catalog
}

/**
 * Only ARC devices can return true; for any other catalog both leading checks end in false. An ARC
 * device qualifies when its role is not owner, channelLites is empty and apLites is not. For
 * example, a shared ARC with 0 channels and 2 APs gives true.
 */
fun DeviceLite.isGatewayOnlyShareAp(): Boolean {
    if (DeviceCatalog.ARC.name != this.catalog) {
        if (this.multiView > 1 || (DeviceCatalog.NVR.name != this.catalog && DeviceCatalog.DVR.name != this.catalog && DeviceCatalog.HCVR.name != this.catalog && this.channelLites!!.size <= 1 && this.channelNum <= 1 && DeviceCatalog.TS.name != this.catalog)) {
            return false
        }
    }
    if (DeviceCatalog.ARC.name != this.catalog) {
        return false
    }
    if ("owner" != this.role && this.channelLites!!.size <= 0 && this.apLites!!.size > 0) {
        return true
    }
    return false
}

/**
 * ARC devices always count; any other device counts when channelNum is nonzero.
 */
fun DeviceLite.isGatewayWithAP(): Boolean {
    if (DeviceCatalog.ARC.name == this.catalog) {
        return true
    }
    return this.channelNum != 0
}

fun DeviceLite.isGatewayWithChannel(): Boolean {
    return DeviceCatalog.ARC.name == this.catalog && this.channelNum == 1
}

fun DeviceLite.isAuth(): Boolean {
    return "auth" == this.role
}

fun DeviceLite.isBluetoothLock(): Boolean {
    return DeviceCatalog.BluetoothLock.name == this.catalog
}

fun DeviceLite.isHub(): Boolean {
    return DeviceCatalog.TS.name == this.catalog
}

fun DeviceLite.isIOT(): Boolean {
    return !TextUtils.isEmpty(this.productId) && DeviceCatalog.IOT.name == this.catalog
}

fun DeviceLite.isIotIPC(): Boolean {
    return !TextUtils.isEmpty(this.productId) && this.channelNum >= 1
}

fun DeviceLite.isLandPlayDev(): Boolean {
    return DeviceCatalog.SmartLock.name == this.catalog
}

fun DeviceLite.isMultiChannel(): Boolean {
    if (this.multiView > 1) {
        return false
    }
    if (this.channelNum > 1) {
        return true
    }
    return false
}

/**
 * Checks run in order, so multiView above 1 wins. A TS hub with one channel returns true, but the
 * same hub with multiView 2 returns false.
 */
fun DeviceLite.isMultiDevice(): Boolean {
    if (this.multiView > 1) {
        return false
    }
    if (DeviceCatalog.NVR.name == this.catalog || DeviceCatalog.DVR.name == this.catalog || DeviceCatalog.HCVR.name == this.catalog) {
        return true
    }
    if (this.channelLites!!.size > 1) {
        return true
    }
    if (this.channelNum > 1) {
        return true
    }
    if (DeviceCatalog.TS.name == this.catalog) {
        return true
    }
    return false
}

/**
 * Works as isMultiDevice limited to ARC devices. An ARC gateway needs more than one channelLites
 * entry or channelNum above 1, so channelNum 2 gives true, while channelNum 1 with one channelLite
 * gives false.
 */
fun DeviceLite.isMultiDeviceWithGateway(): Boolean {
    if (this.multiView <= 1) {
        if (DeviceCatalog.NVR.name != this.catalog && DeviceCatalog.DVR.name != this.catalog && DeviceCatalog.HCVR.name != this.catalog) {
            if (this.channelLites!!.size <= 1 && this.channelNum <= 1 && DeviceCatalog.TS.name != this.catalog) {
                return false
            }
        }
        if (DeviceCatalog.ARC.name == this.catalog) {
            return true
        }
        return false
    }
    return false
}

fun DeviceLite.isMultiViewDevice(): Boolean {
    return this.multiView > 1
}

fun DeviceLite.isNB(): Boolean {
    return DeviceCatalog.HY.name == this.catalog
}

fun DeviceLite.isNoChannelGateway(): Boolean {
    // Either count being zero is enough.
    return DeviceCatalog.ARC.name == this.catalog && (this.channelNum == 0 || this.channelLites!!.size == 0)
}

fun DeviceLite.isShared(): Boolean {
    return !("owner" == this.role)
}

fun DeviceLite.isSmartLock(): Boolean {
    return DeviceCatalog.SmartLock.name == this.catalog
}

fun DeviceLite.isTimeAuthDevice(): Boolean {
    // expireTime must parse as a Long, and a non-numeric value throws NumberFormatException from
    // toLong. Zero or a negative value returns false.
    return !this.expireTime.isNullOrEmpty() && this.expireTime!!.toLong() > 0
}
