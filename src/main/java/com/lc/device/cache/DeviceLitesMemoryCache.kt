/*
 * Keeps device lists in memory, one mutable list of DeviceLite per organisation key, and lets
 * callers look up, rename, trim and prepend devices inside those lists. The key is an org UUID
 * string, and orgMap maps each key back to an IOrg, so the loops over cache keys can rebuild an
 * IOrg and reuse the org-based lookup. Listeners hear only about whole-list puts and putFirst.
 * Deletes, renames and clears change the cached lists in place without notifying anyone. The
 * refresh flag is only stored and read here.
 */
package com.lc.device.cache

import androidx.annotation.NonNull
import com.lc.btl.lf.cache.BaseMemoryCacheUseMap
import com.lc.device.listener.IDeviceLiteChangedListener
import com.lc.device.model.DeviceLite
import com.lc.device.model.IOrg
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object DeviceLitesMemoryCache : BaseMemoryCacheUseMap<String, MutableList<DeviceLite>>() {

    /**
     * 正在刷新列表
     */
    private val isDeviceLitesRefreshing = AtomicBoolean(false)

    /**
     * Filled by put, putFirst and buildUUID, but never shrunk here. A cleared key keeps its IOrg.
     */
    private val orgMap: ConcurrentHashMap<String, IOrg> = ConcurrentHashMap()

    /**
     * 设备列表数据更新监听
     */
    private val deviceLiteChangeListeners = mutableListOf<IDeviceLiteChangedListener>()

    /**
     * 通知数据更新
     */
    private fun noticeDeviceChanged(data: List<DeviceLite>?) {
        // Each listener gets the live cached list, not a copy, so later in-place edits show up in
        // what it holds.
        if (deviceLiteChangeListeners.isNotEmpty()) {
            deviceLiteChangeListeners.forEach {
                it.onDeviceLiteChangedListener(data)
            }
        }
    }


    /**
     * Removes only the cache entry; the orgMap entry for the same UUID stays.
     */
    fun clear(org: IOrg) {
        clear(org.orgUUID)
    }

    fun clear(groupId: Long) = clear(IOrg.ofGroup(groupId))


    fun put(org: IOrg?, value: MutableList<DeviceLite>) {
        var resolvedOrg = org ?: IOrg.DEFAULT
        // Keeps an IOrg already registered for this UUID and stores the new one only when none
        // exists.
        orgMap[resolvedOrg.orgUUID] = orgMap[resolvedOrg.orgUUID] ?: resolvedOrg
        // Goes through the overriding put(String, ...), so listeners are notified with value.
        put(resolvedOrg.orgUUID, value)
    }


    fun getDeviceLites(org: IOrg?): MutableList<DeviceLite>? {
        return cache[org?.orgUUID]
    }

    fun getDeviceLites(groupId: Long): MutableList<DeviceLite>? {
        return cache[buildUUID(groupId)]
    }

    /**
     * A null groupId becomes -1, so null and -1 share the key "-1:-1". Calling this also registers
     * an IOrg for the key, so even a lookup through getDeviceLites(groupId) adds to orgMap.
     */
    fun buildUUID(groupId: Long?): String {
        val id = groupId ?: -1L
        val uuid = "-1:$id"
        orgMap[uuid] = orgMap[uuid] ?: IOrg.ofGroup(id)
        return uuid
    }

    /**
     * Returns the first entry whose deviceId and productId both match, ignoring case. Entries with
     * a null id are skipped. A null argument never matches a non-null id, so it returns null.
     */
    fun getDeviceLiteById(org: IOrg?, productId: String?, deviceId: String?): DeviceLite? {
        val deviceLites = getDeviceLites(org) ?: return null
        return deviceLites.firstOrNull { deviceLite ->
            if (deviceLite.deviceId == null || deviceLite.productId == null) {
                false
            } else {
                deviceLite.deviceId.equals(deviceId, true) && deviceLite.productId.equals(productId, true)
            }
        }
    }

    fun getDeviceLiteById(groupId: Long, productId: String?, deviceId: String?) =
        getDeviceLiteById(IOrg.ofGroup(groupId), productId, deviceId)


    fun deleteDeviceLiteById(org: IOrg?, productId: String?, deviceId: String?) {
        // Unlike getDeviceLiteById, a null org falls back to IOrg.DEFAULT here instead of looking
        // up a null key.
        val deviceLites = getDeviceLites(org ?: IOrg.DEFAULT)
        // Needs a non-null deviceId and item.productId. Only the first match is removed, so a
        // duplicate entry stays in the list.
        deviceLites?.let { deviceLiteList ->
            val find = deviceLiteList.find { item ->
                item != null && deviceId != null && item.productId != null &&
                        deviceId.equals(item.deviceId, true) &&
                        item.productId.equals(productId, true)
            }
            find?.let {
                deviceLiteList.remove(find)
            }
        }
    }

    /**
     * 根据设备id和产品id删除deviceLites中的此设备
     */
    fun deleteDeviceLiteById(productId: String?, deviceId: String?) {
        // For a key with no orgMap entry, org is null, so the per-org overload searches the
        // DEFAULT org's list instead.
        cache.entries?.apply {
            forEach {
                val key = it.key
                val org = orgMap[key]
                deleteDeviceLiteById(org, productId, deviceId)
            }
        }
    }


    fun deleteDeviceLiteById(groupId: Long, productId: String?, deviceId: String?) =
        deleteDeviceLiteById(IOrg.ofGroup(groupId), productId, deviceId)

    /**
     * Renames the matching device in every org list that holds it; devices are shared objects or
     * copies per org, and either way each match is updated.
     */
    fun updateDeviceName(productId: String?, deviceId: String?, name: String) {
        cache?.keys?.forEach { key ->
            val org = orgMap[key]
            getDeviceLiteById(org, productId, deviceId)?.deviceName = name
        }
    }


    fun updateChannelName(productId: String?, deviceId: String?, channelId: String?, name: String) {
        cache?.keys?.forEach { key ->
            val org = orgMap[key]
            // Only the first channel whose channelId equals channelId is renamed; the comparison
            // is case-sensitive, unlike the device match.
            getDeviceLiteById(org, productId, deviceId)?.channelLites?.find { item ->
                item?.channelId == channelId
            }?.channelName = name
        }
    }


    fun updateApName(productId: String?, deviceId: String?, apId: String?, name: String) {
        cache?.keys?.forEach { key ->
            val org = orgMap[key]
            getDeviceLiteById(org, productId, deviceId)?.apLites?.find { item ->
                item?.apId == apId
            }?.apName = name
        }
    }


    fun clearOrg(orgs: List<IOrg>?) {
        orgs?.forEach {
            clear(it)
        }
    }

    fun clear(groupIds: List<Long>?) {
        groupIds?.forEach {
            clear(IOrg.ofGroup(it))
        }
    }


    /**
     * The device may sit under several org keys, so every list is searched and each match removed.
     */
    fun deleteDevice(productId: String?, deviceId: String?) {
        cache?.let {
            it.keys.forEach { s ->
                val org = orgMap[s]
                val deviceLite = getDeviceLiteById(org, productId, deviceId)
                it[s]?.remove(deviceLite)
            }
        }
    }

    fun deleteAp(productId: String?, deviceId: String?, apId: String?, isShared: Boolean?) {
        cache?.let {
            it.keys.forEach { s ->
                val org = orgMap[s]
                val deviceLite = getDeviceLiteById(org, productId, deviceId)
                deviceLite?.apLites?.find { apLite ->
                    apLite?.apId == apId
                }?.let { apLite ->
                    deviceLite?.apLites?.remove(apLite)
                }

                // For shared devices, once both the AP and channel lists are empty (size 0; a null
                // list does not count), the device is removed from every org through deleteDevice,
                // not just the current key.
                if (isShared == true) {
                    deviceLite?.let {
                        val apLites = it.apLites
                        val channelLites = it.channelLites
                        if (channelLites?.size == 0 && apLites?.size == 0) {
                            deleteDevice(productId, deviceId)
                        }
                    }
                }
            }
        }
    }

    fun deleteChannel(
        productId: String?,
        deviceId: String?,
        channelId: String?,
        isShared: Boolean?
    ) {
        cache?.let {
            it.keys.forEach { s ->
                val org = orgMap[s]
                val deviceLite = getDeviceLiteById(org, productId, deviceId)
                // Removes only the first channel with an equal channelId before the empty check
                // below.
                deviceLite?.channelLites?.find { channelLite ->
                    channelLite?.channelId == channelId
                }?.let { channelLite ->
                    deviceLite?.channelLites?.remove(channelLite)
                }

                if (isShared == true) {
                    deviceLite?.let {
                        val channelLites = it.channelLites
                        val apLites = it.apLites
                        if (channelLites?.size == 0 && apLites?.size == 0) {
                            deleteDevice(productId, deviceId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties the device's AP list but keeps the device, even if its channel list is also empty.
     */
    fun clearAps(productId: String?, deviceId: String?) {
        cache?.let {
            it.keys.forEach { s ->
                val org = orgMap[s]
                val deviceLite = getDeviceLiteById(org, productId, deviceId)
                deviceLite?.apLites?.apply {
                    clear()
                }
            }
        }
    }

    fun clearChannels(productId: String?, deviceId: String?) {
        cache?.let {
            it.keys.forEach { s ->
                val org = orgMap[s]
                val deviceLite = getDeviceLiteById(org, productId, deviceId)
                deviceLite?.channelLites?.apply {
                    clear()
                }
            }
        }
    }

    fun putFirst(@NonNull org: IOrg, deviceLite: DeviceLite) {
        orgMap[org.orgUUID] = orgMap[org.orgUUID] ?: org
        // super.put adds the new empty list without notifying, so listeners are told once, after
        // the device is inserted at index 0.
        val deviceLites = getDeviceLites(org) ?: run {
            val lites = mutableListOf<DeviceLite>()
            super.put(org.orgUUID, lites)
            lites
        }
        deviceLites.add(0, deviceLite)
        noticeDeviceChanged(deviceLites)
    }

    /**
     * Every whole-list put, including put(org, value), notifies listeners with the new list, even
     * when it is null.
     */
    override fun put(key: String?, data: MutableList<DeviceLite>?) {
        super.put(key, data)
        noticeDeviceChanged(data)
    }

    fun putFirst(groupId: Long, deviceLite: DeviceLite) {
        // The key comes from buildUUID(groupId), which also registers the group's IOrg in orgMap.
        val deviceLites = getDeviceLites(groupId) ?: run {
            val lites = mutableListOf<DeviceLite>()
            super.put(buildUUID(groupId), lites)
            lites
        }
        deviceLites.add(0, deviceLite)
        noticeDeviceChanged(deviceLites)
    }

    fun isDeviceLitesRefreshing(): Boolean {
        return isDeviceLitesRefreshing.get()
    }

    /**
     * Only sets the flag. Nothing in this object reads it to block puts or deletes.
     */
    fun updateDeviceLitesRefreshState(isDeviceLitesRefreshing: Boolean) {
        DeviceLitesMemoryCache.isDeviceLitesRefreshing.set(isDeviceLitesRefreshing)
    }

    fun addDeviceLiteChangedListener(listener: IDeviceLiteChangedListener?) {
        listener?.let {
            // The plain list accepts the same listener twice, which then gets each notice twice.
            deviceLiteChangeListeners.add(it)
        }
    }


    fun removeDeviceLiteChangedListener(listener: IDeviceLiteChangedListener?) {
        listener?.let {
            // Removes one occurrence only; a listener added twice stays registered once.
            deviceLiteChangeListeners.remove(it)
        }
    }

}
