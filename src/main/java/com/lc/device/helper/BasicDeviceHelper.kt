/*
 * Builds and parses composite device keys and identifiers, and classifies devices using the
 * in-memory device cache. Keys join the product and device ids with "$". getUUID builds
 * colon-separated ids from an IDeviceId, while isChildExist expects a "$"-separated uuid of
 * product id, device id, child id and child type. Cache lookups pass -1L as the first argument,
 * and isMultiViewDevice falls back to BasicInfoCacheManager when the cache has no entry.
 */
package com.lc.device.helper

import android.text.TextUtils
import com.lc.device.cache.DeviceLitesMemoryCache
import com.lc.device.constants.DeviceCatalog
import com.lc.device.manager.BasicInfoCacheManager
import com.lc.device.model.DeviceLite
import com.lc.device.model.IDeviceId

class BasicDeviceHelper {
    companion object {
        /**
         * A child id equal to this value is treated as the device itself: isChildExist accepts it
         * once the device is cached, and isShare reads the device-level role.
         */
        private const val DEVICE_LEVEL_FIXED_CHANNEL_ID = "-1"

        /**
         * For example, "P1" and "D9" give "P1$D9". If either id already contains "$", the result
         * splits into more than two parts, and the parsers below then return "".
         */
        fun generateKey(productId: String, deviceId: String): String? {
            return productId + "\$" + deviceId
        }

        /**
         * APs and a null device show channelName. A single-channel device shows its own name. A
         * multi-channel device shows channelName, prefixed with the device name when isEasy4ip is
         * set: "Home" and "Ch1" give "Home-Ch1".
         */
        fun getChannelName4Show(isEasy4ip: Boolean, isAp: Boolean, deviceLite: DeviceLite?, channelName: String): String? {
            return if (!isAp && deviceLite != null) {
                val deviceName = deviceLite.deviceName
                if (isMultiDevice(deviceLite)) {
                    if (isEasy4ip) {
                        "${deviceLite.deviceName}-$channelName"
                    } else {
                        channelName
                    }
                } else {
                    deviceName
                }
            } else {
                channelName
            }
        }

        fun getDeviceIdFromKey(id: String): String {
            return if (!TextUtils.isEmpty(id)) {
                // A bare id "D9" gives "D9", and "P1$D9" gives "D9". Three or more parts give "".
                // Kotlin keeps trailing empty parts, so "P1$" gives "".
                val splitArr = id.split("\\$".toRegex()).toTypedArray()
                if (splitArr.size == 1) {
                    splitArr[0]
                } else if (splitArr.size == 2) {
                    splitArr[1]
                } else {
                    ""
                }
            } else {
                ""
            }
        }

        fun getProductIdFromKey(id: String): String {
            return if (!TextUtils.isEmpty(id)) {
                val splitArr = id.split("\\$".toRegex()).toTypedArray()
                // Only a two-part key yields a product id, so a bare device id such as "D9" gives
                // "".
                if (splitArr.size == 2) {
                    splitArr[0]
                } else {
                    ""
                }
            } else {
                ""
            }
        }

        /**
         * Every field is followed by ":" even when unset, so the result always has four colons.
         * For example, "P1", "D9", channel -1 and a null apId give "P1:D9:::".
         */
        fun getUUID(id: IDeviceId): String {
            val builder = StringBuilder()

            if (id.productId != null) {
                builder.append(id.productId).append(":")
            } else {
                builder.append(":")
            }

            if (id.deviceId != null) {
                builder.append(id.deviceId).append(":")
            } else {
                builder.append(":")
            }

            // -1 marks an unset channel
            if (id.channelId != -1) {
                builder.append(id.channelId).append(":")
            } else {
                builder.append(":")
            }

            if (id.apId != null) {
                builder.append(id.apId).append(":")
            } else {
                builder.append(":")
            }

            return builder.toString()
        }

        fun isChildExist(uuid: String): Boolean {
            // This splits on a literal "$". Fewer than four parts return false, and any extra
            // parts are ignored.
            val split = uuid.split("\$")
            if (split.size < 4) {
                return false
            }

            val productId = split[0]
            val deviceId = split[1]
            val childId = split[2]
            val childType = split[3]

            // The parent device must be in the cache; otherwise the result is false before the
            // child is checked.
            val deviceLite = DeviceLitesMemoryCache.getDeviceLiteById(-1L, productId, deviceId) ?: return false

            if (DEVICE_LEVEL_FIXED_CHANNEL_ID.equals(childId, true)) {
                return true
            }

            // toInt throws on a non-numeric type. Type 0 is matched against channel ids, type 3 is
            // accepted outright, and any other type is matched against AP ids, ignoring case. For
            // example, "P1$D9$2$0" is true when "2" is a cached channel id.
            if (childType.toInt() == 0) {
                val channels = deviceLite.channelIdList
                if (channels.isNotEmpty()) {
                    for (channelId in channels) {
                        if (channelId.equals(childId, true)) {
                            return true
                        }
                    }
                }
            } else if (childType.toInt() == 3) {
                return true
            } else {
                val aps = deviceLite.apIdList
                if (aps.isNotEmpty()) {
                    for (apId in aps) {
                        if (apId.equals(childId, true)) {
                            return true
                        }
                    }
                }
            }

            return false
        }

        /**
         * A null device makes the catalog test false, and equals with a null model name is false,
         * so null is never a hub. The model names are compared ignoring case.
         */
        fun isHub(deviceLite: DeviceLite?): Boolean {
            return (deviceLite != null && DeviceCatalog.TS.name == deviceLite.catalog) || "Base Station".equals(deviceLite?.deviceModelName, true) || "Base Station Pro".equals(deviceLite?.deviceModelName, true)
        }

        fun isMultiDevice(device: DeviceLite): Boolean {
            // multiView above 1 excludes a device first, even an NVR. Otherwise any listed
            // catalog, more than one channel, or being a hub makes it multi.
            if (device.multiView > 1) return false
            return (DeviceCatalog.NVR.name == device.catalog ||
                    DeviceCatalog.DVR.name == device.catalog ||
                    DeviceCatalog.HCVR.name == device.catalog ||
                    device.channelLites.size > 1 || device.channelNum > 1) || isHub(device)
        }

        fun isMultiViewDevice(productId: String?, deviceId: String?): Boolean {
            // A cached entry decides alone. Basic info is read only on a cache miss, and a miss in
            // both gives false.
            val lite = DeviceLitesMemoryCache.getDeviceLiteById(-1L, productId, deviceId)
            return if (lite == null) {
                val info = BasicInfoCacheManager.getBasicDevice(productId, deviceId)
                info != null && info.multiView > 1
            } else {
                lite.multiView > 1
            }
        }

        fun isShare(productId: String?, deviceId: String?, subId: String?): Boolean {
            // Channels are searched before APs, and the first id match decides. A missing device
            // or no match gives false.
            return if (subId == null || subId == DEVICE_LEVEL_FIXED_CHANNEL_ID) {
                val lite = DeviceLitesMemoryCache.getDeviceLiteById(-1L, productId, deviceId)
                lite != null && lite.role == "share"
            } else {
                val lite = DeviceLitesMemoryCache.getDeviceLiteById(-1L, productId, deviceId)
                if (lite != null && lite.channelLites != null) {
                    for (liteCh in lite.channelLites) {
                        if (liteCh != null && liteCh.channelId == subId) {
                            return liteCh.role == "share"
                        }
                    }
                }
                if (lite != null && lite.apLites != null) {
                    for (liteAp in lite.apLites) {
                        if (liteAp != null && liteAp.apId == subId) {
                            return liteAp.role == "share"
                        }
                    }
                }
                false
            }
        }

        fun splitRefs(refs: String): HashSet<String> {
            // Duplicates collapse: "a,b,a" gives {"a","b"}. An empty string gives a set holding
            // "".
            val result: HashSet<String> = HashSet()
            try {
                val split = refs.split(",")
                result.addAll(split)
            } catch (ignore: Exception) {
            }
            return result
        }
    }
}
