/*
 * Holds a device's identity, ownership, group, room and family fields with its channel and AP
 * lists, and is serializable. Both id lists are recomputed from those lists on each read. clone
 * gives a copy whose lists can change without altering the original's lists.
 */
package com.lc.device.model

import android.text.TextUtils
import java.io.Serializable

data class DeviceLite(
        var deviceId:String?=null,
        var productId:String?=null,
        var groupId: Long=-1,
        var deviceName:String?=null,
        var deviceModel:String?=null,
        var deviceModelName:String?=null,
        var catalog:String?=null,
        var channelNum:Int=0,
        var catalogIcon:String?=null,
        var productModel:String?=null,
        var groupControlFlg:String?=null,
        var groupName: String? = null,
        var roomId: Long? = null,
        var roomName: String? = null,
        var familyId: String? = null,
        var familyName: String? = null,
        var ownerNickname:String?=null,
        var originalCatalog:String?=null,
        var serverDeviceType: String? = null,
        var role:String?=null,
        var multiView: Int = 0,
        var expireTime: String? = "",
        var channelLites:MutableList<ChannelLite> = mutableListOf(),
        var apLites: MutableList<ApLite> = mutableListOf()
) : Serializable {
    // Rebuilt from apLites on every read
    var apIdList = mutableListOf<String>()
        get() {
            // The same backing list is cleared and refilled, so a list obtained earlier changes on
            // the next read.
            field.clear()
            apLites.forEach {
                // Null entries and empty ids are skipped, so ids "a", "" and null yield just
                // ["a"].
                if (it != null && !TextUtils.isEmpty(it.apId)) {
                    field.add(it.apId!!)
                }
            }
            return field
        }

    // Rebuilt from channelLites on every read
    var channelIdList = mutableListOf<String>()
        get() {
            field.clear()
            channelLites.forEach {
                if (it != null && !TextUtils.isEmpty(it.channelId)) {
                    field.add(it.channelId!!)
                }
            }
            return field
        }

    public fun clone(): DeviceLite {
        // copy() alone would share both list objects with this instance.
        val clone= this.copy()
        // Only the containers are new; the ChannelLite and ApLite elements are still shared.
        clone.channelLites= ArrayList(channelLites)
        clone.apLites= ArrayList(apLites)
        return clone
    }
}
