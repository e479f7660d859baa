/*
 * Keeps device objects in an in-memory map keyed by product id and device id. Storing a device
 * that is already cached first merges the cached channel and AP lists into the incoming object, so
 * entries missing from a partial update survive, and then replaces the entry.
 */
package com.lc.device.cache

import com.lc.btl.lf.cache.BaseMemoryCacheUseMap
import com.lc.device.model.BasicApInfo
import com.lc.device.model.BasicChannelInfo
import com.lc.device.model.BasicDeviceInfo

/**
 * 设备缓存
 */
object BasicDeviceInfoCache :
    BaseMemoryCacheUseMap<String, BasicDeviceInfo>() {

    /**
     * The ids are joined by a dollar sign: "p1" and "d2" give "p1$d2", and a null deviceId is
     * written as the text null.
     */
    private fun key(productId: String?, deviceId: String?): String {
        return "${productId ?: ""}$$deviceId"
    }

    fun put(basicDeviceInfoList: List<BasicDeviceInfo>) {
        basicDeviceInfoList.forEach {
            put(it)
        }
    }

    /**
     * The values are copied into a new list, so later cache changes do not alter the returned
     * list.
     */
    fun getAll(): List<BasicDeviceInfo> {
        return mutableListOf<BasicDeviceInfo>().apply {
            cache?.forEach { (_, dhDevice) ->
                add(dhDevice)
            }
        }
    }

    fun get(productId: String?, deviceId: String?): BasicDeviceInfo? {
        val key = key(productId, deviceId)
        return cache[key]
    }

    fun delete(
        productId: String?, deviceId: String?
    ) {
        cache.remove(key(productId, deviceId))
    }

    fun put(device: BasicDeviceInfo) {
        val key = key(device.productId, device.deviceId)
        // The merge runs before the assignment below, while the old entry can still be read, and
        // it writes into the incoming device's lists.
        cache[key]?.let { oldDevice ->
            updateChannelBasicInfos(oldDevice, device)
            updateApBasicInfos(oldDevice, device)
        }
        cache[key] = device
    }

    private fun updateApBasicInfos(oldDevice: BasicDeviceInfo, dhDevice: BasicDeviceInfo) {
        // Only the cached object is locked; the incoming device's list is cleared and refilled in
        // place.
        synchronized(oldDevice) {
            val oldApList = oldDevice.apList
            val dhApList = dhDevice.apList
            // mutableMapOf keeps first-insertion order: old ids [A, B] and new ids [B, C] give [A,
            // B, C], with B taken from the new data.
            val apMap = mutableMapOf<Any?, BasicApInfo>()
            // 保留老数据中新数据没有的项, 相同 apId 以新数据为准
            oldApList.forEach { ap ->
                apMap[ap.apId] = ap
            }
            dhApList.forEach { ap ->
                apMap[ap.apId] = ap
            }
            dhApList.clear()
            dhApList.addAll(apMap.values)
        }
    }

    private fun updateChannelBasicInfos(oldDevice: BasicDeviceInfo, dhDevice: BasicDeviceInfo) {
        synchronized(oldDevice) {
            val oldChannelList = oldDevice.channelList
            val dhChannelList = dhDevice.channelList

            val channelMap = mutableMapOf<Any?, BasicChannelInfo>()
            // 保留老数据中新数据没有的项, 相同 channelId 以新数据为准
            oldChannelList.forEach { channel ->
                channelMap[channel.channelId] = channel
            }
            dhChannelList.forEach { channel ->
                channelMap[channel.channelId] = channel
            }
            dhChannelList.clear()
            dhChannelList.addAll(channelMap.values)
        }
    }
}
