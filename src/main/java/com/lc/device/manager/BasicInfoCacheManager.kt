/*
 * Keeps basic device, channel and AP records in memory through BasicDeviceInfoCache, keyed by
 * productId and deviceId, and offers per-field reads and writes over them. Every lookup starts
 * from the device record. AP and channel lookups then search that device's apList or channelList
 * by id. The object getters and getDeviceList return clones, while the updaters and the clear and
 * delete calls change the cached objects themselves, so their edits show in every later read. A
 * missing record gives an empty string, 0 or null instead of an error.
 */
package com.lc.device.manager

import com.alibaba.android.arouter.launcher.ARouter
import com.lc.device.cache.BasicDeviceInfoCache
import com.lc.device.cache.DeviceLitesMemoryCache
import com.lc.device.model.BasicApInfo
import com.lc.device.model.BasicChannelInfo
import com.lc.device.model.BasicDeviceInfo
import com.lc.device.provider.IScreenProvider
import com.lc.device.screen.IScreen
import com.lc.lib.iot.IOTIdentifyManager

/**
 * @Desc: 缓存设备基本信息数据(仅在内存中缓存)
 */
object BasicInfoCacheManager {

    /**
     * 设备基本信息内存缓存模型
     */
    private val deviceBasicInfoModel: BasicDeviceInfoCache = BasicDeviceInfoCache

    /**
     * clone集合中的BasicDevice对象
     */
    private fun cloneDevices(devices: List<BasicDeviceInfo>): List<BasicDeviceInfo> {
        // Each element is cloned one by one, so the caller gets a new list of copies and changes
        // to it do not reach the cached devices.
        return devices.map { device ->
            device.clone()
        }
    }

    /**
     * 获取Ap基本信息
     */
    private fun getBasicApFromCache(productId: String?, deviceId: String?, apId: String?): BasicApInfo? {
        // Returns the live cached AP, not a copy. The updaters write through it, and getBasicAp
        // clones it before handing it out.
        return getBasicDeviceFromCache(productId, deviceId)?.apList?.find {
            // find returns the first AP whose id matches, so if ids repeat, later entries are
            // never reached.
            it.apId == apId
        }
    }

    /**
     * 获取通道基本信息
     */
    private fun getBasicChannelFromCache(productId: String?, deviceId: String?, channelId: String?): BasicChannelInfo? {
        // Like the AP lookup, this returns the live cached channel, and the first match wins when
        // channel ids repeat.
        return getBasicDeviceFromCache(productId, deviceId)?.channelList?.find {
            it.channelId == channelId
        }
    }

    /**
     * @return 返回当前的BasicDeviceInfo对象
     */
    private fun getBasicDeviceFromCache(productId: String?, deviceId: String?): BasicDeviceInfo? {
        // Every read and write in this object goes through this call, so the cache's own key
        // matching decides what counts as the same device.
        return deviceBasicInfoModel.get(productId, deviceId)
    }

    /**
     * 清空BasicAp数据
     */
    fun clearAps(
        productId: String?,
        deviceId: String?
    ) {
        val device = getBasicDeviceFromCache(productId, deviceId)
        // Only the AP list is emptied. The device stays cached even if its channel list is also
        // empty, unlike in deleteAp.
        device?.apList?.clear()
    }

    /**
     * 清空BasicDevice数据
     */
    fun clearBasicInfo() {
        // Drops every cached device. Objects already returned by the getters are clones and keep
        // their values.
        deviceBasicInfoModel.clearAll()
    }

    /**
     * 清空BasicChannel数据
     */
    fun clearChannels(
        productId: String?,
        deviceId: String?
    ) {
        val device = getBasicDeviceFromCache(productId, deviceId)
        // Only the channel list is emptied, and the device record stays in the cache.
        device?.channelList?.clear()
    }

    /**
     * 删除Ap数据
     */
    fun deleteAp(
        productId: String?,
        deviceId: String?,
        apId: String?,

        /**
         * 删除Ap后,是否检测当前设备为空,空则删除该设备数据
         */
        isShared: Boolean?
    ) {
        val device = getBasicDeviceFromCache(productId, deviceId)

        // 删除Ap
        val ap = device?.apList?.find { it.apId == apId }
        // The AP is removed from the cached device's own list, so the change takes effect without
        // a put.
        device?.apList?.remove(ap)

        // 判断当前Device下面的通道列表和Ap列表是否全部为空,如果全部为空,直接删除当前Device对象
        if (isShared == true
            && device?.channelList?.size == 0
            && device.apList.size == 0
        ) {
            // The device is removed only when isShared is exactly true; null counts as false.
            // Example: a device with one AP and no channels loses that AP, both sizes are 0, and
            // the device is dropped. If the device is not cached, the size check gives null, not
            // 0, so nothing is deleted.
            deleteDevice(productId, deviceId)
        }
    }

    /**
     * 删除通道数据
     */
    fun deleteChannel(
        productId: String?,
        deviceId: String?,
        channelId: String?,

        /**
         * 删除通道后,是否检测当前设备为空,空则删除该设备数据
         */
        isShared: Boolean?
    ) {
        val device = getBasicDeviceFromCache(productId, deviceId)

        // 删除通道
        val channel = device?.channelList?.find { it.channelId == channelId }
        // The channel is removed from the live cached device's list, the same way deleteAp removes
        // an AP.
        device?.channelList?.remove(channel)

        // 判断当前Device下面的通道列表和Ap列表是否全部为空,如果全部为空,直接删除当前Device对象
        if (isShared == true
            && device?.channelList?.size == 0
            && device?.apList?.size == 0
        ) {
            // Same rule as deleteAp. With isShared true, removing the last channel of a device
            // that has no APs deletes the device. With isShared false or null, the empty device
            // stays cached.
            deleteDevice(productId, deviceId)
        }
    }

    /**
     * 删除设备对象
     */
    fun deleteDevice(
        productId: String?,
        deviceId: String?
    ) {
        // Both getBasicDevice and getDeviceList then miss this device, and getDeviceMultiView
        // falls back to DeviceLitesMemoryCache.
        deviceBasicInfoModel.delete(productId, deviceId)
    }

    /**
     * 获取Ap当前名称
     */
    fun getApName(
        productId: String?,
        deviceId: String?,
        apId: String?
    ): String {
        // Gives an empty string whether the device, the AP or the name is missing, so callers
        // cannot tell these cases apart.
        return getBasicApFromCache(productId, deviceId, apId)?.apName ?: ""
    }

    /**
     * 获取Ap当前角色
     */
    fun getApRole(
        productId: String?,
        deviceId: String?,
        apId: String?
    ): String {
        return getBasicApFromCache(productId, deviceId, apId)?.role ?: ""
    }

    /**
     * 获取Ap的报警信息
     */
    fun getApRules(
        productId: String?,
        deviceId: String?,
        apId: String?
    ): String {

        return getBasicApFromCache(productId, deviceId, apId)?.rules ?: ""
    }

    /**
     * 获取Ap的在线状态
     */
    fun getApStatus(
        productId: String?,
        deviceId: String?,
        apId: String?
    ): String {
        return getBasicApFromCache(productId, deviceId, apId)?.status ?: ""
    }

    /**
     * 获取Ap对象
     */
    fun getBasicAp(
        productId: String?,
        deviceId: String?,
        apId: String?
    ): BasicApInfo? {
        // Returns a copy, so setting fields on the result does not change the cache. Use
        // updateApName or updateApStatus for that.
        return getBasicApFromCache(productId, deviceId, apId)?.clone()
    }

    /**
     * 获取通道对象
     */
    fun getBasicChannel(
        productId: String?,
        deviceId: String?,
        channelId: String?
    ): BasicChannelInfo? {
        // A copy as well. Use the updateChannel methods to change the cached channel.
        return getBasicChannelFromCache(productId, deviceId, channelId)?.clone()
    }

    /**
     * 获取设备对象
     */
    fun getBasicDevice(
        productId: String?,
        deviceId: String?
    ): BasicDeviceInfo? {
        // A clone of the whole device. getDeviceMultiView goes through here, so it builds a full
        // copy just to read one field.
        return getBasicDeviceFromCache(productId, deviceId)?.clone()
    }

    /**
     * 获取设备列表
     */
    fun getDeviceList(): List<BasicDeviceInfo> {
        // The provider is found at run time by its ARouter path, and the "screen_home_device"
        // screen filters every cached device before they are returned.
        var allBasic: MutableList<BasicDeviceInfo> = mutableListOf()
        // 过滤逻辑服务
        val screenProvider =
            ARouter.getInstance().build("/Basic/ScreenProvider").navigation() as IScreenProvider
        // home原始过滤
        val screen = screenProvider.getScreen(
            "screen_home_device"
        ) as IScreen<BasicDeviceInfo>
        // doScreen gets the full cached set and returns the devices that pass the home screen
        // filter, which then replaces the empty starting list.
        allBasic = screen.doScreen(
            deviceBasicInfoModel.getAll()
        )

        // The filtered devices are cloned so that callers cannot change the cached records through
        // the list.
        return cloneDevices(allBasic)
    }

    /**
     * 获取设备视图模式
     *
     * 如果内存中没有，取设备列表数据中查找，如果都未找到返回null，不能兜底
     */
    fun getDeviceMultiView(
        productId: String?,
        deviceId: String?
    ): Int? {
        // Reads multiView from a clone of the basic record.
        var multiView = getBasicDevice(productId, deviceId)?.multiView
        // Falls back only when the basic record is missing or its multiView is null. A cached 0 is
        // returned as it is.
        if (multiView == null) {
            // 基础数据中没有该设备时, 取内存中设备
            multiView = DeviceLitesMemoryCache.getDeviceLiteById(
                -1L,
                productId,
                deviceId
            )?.multiView
        }
        // Null when neither cache has a value. Per the comment above, callers must not treat that
        // as a default.
        return multiView
    }

    /**
     * 获取Device的名称
     */
    fun getDeviceName(
        productId: String?,
        deviceId: String?
    ): String {
        return getBasicDeviceFromCache(productId, deviceId)?.name ?: ""
    }

    /**
     * 获取设备的多视图模式
     */
    @Deprecated(
        "使用getDeviceMultiView替换",
        level = DeprecationLevel.ERROR
    )
    /**
     * DeprecationLevel.ERROR makes any call fail to compile. The body reads multiView and gives 0
     * when the device or value is missing.
     */
    fun getDeviceProductChannelNum(
        productId: String?,
        deviceId: String?
    ) = getBasicDevice(productId, deviceId)?.multiView ?: 0

    /**
     * 获取Device的属性,属性标识列表和属性的对应值
     */
    fun getDeviceProperties(
        productId: String?,
        deviceId: String?,
        ref: String
    ): Any? {
        // Reads from deviceProperties. updateDeviceProperties fills this map with keys converted
        // by refProps2idProps, so ref must use that converted form.
        return getBasicDeviceFromCache(productId, deviceId)?.deviceProperties?.get(ref)
    }

    /**
     * Reads from devicePropertiesRefs, the map that updateDeviceProperties fills with the caller's
     * keys unchanged.
     */
    fun getDevicePropertiesRef(
        productId: String?,
        deviceId: String,
        ref: String
    ): Any? {
        // Null when the device, the map or the key is missing.
        return getBasicDeviceFromCache(productId, deviceId)?.devicePropertiesRefs?.get(ref)
    }

    /**
     * 获取Device的功能列表
     */
    fun getDeviceRefs(
        productId: String?,
        deviceId: String?
    ): String {
        return getBasicDeviceFromCache(productId, deviceId)?.deviceRefs ?: ""
    }

    /**
     * 获取Device的当前角色
     */
    fun getDeviceRole(
        productId: String?,
        deviceId: String?
    ): String {
        return getBasicDeviceFromCache(productId, deviceId)?.role ?: ""
    }

    /**
     * 获取设备的报警信息
     */
    fun getDeviceRules(
        productId: String?,
        deviceId: String?
    ): String {
        return getBasicDeviceFromCache(productId, deviceId)?.rules ?: ""
    }

    /**
     * 获取Device的在线状态
     */
    fun getDeviceStatus(
        productId: String?,
        deviceId: String?
    ): String {
        return getBasicDeviceFromCache(productId, deviceId)?.status ?: ""
    }

    /**
     * 获取设备类型
     */
    fun getCatalog(
        productId: String?,
        deviceId: String?
    ): String {
        return getBasicDeviceFromCache(productId, deviceId)?.catalog ?: ""
    }

    /**
     * 获取设备封面图
     */
    fun getDeviceIcon(
        productId: String?,
        deviceId: String?
    ): String {
        return getBasicDeviceFromCache(productId, deviceId)?.icon ?: ""
    }

    /**
     * 获取设备的通道数量
     */
    fun getChannelNum(
        productId: String?,
        deviceId: String?,
        channelId: String?
    ): Int {
        // The count comes from the device record alone. channelId plays no part in the lookup.
        return getBasicDeviceFromCache(productId, deviceId)?.channelNum ?: 0
    }

    /**
     * 获取通道名称
     */
    fun getChannelName(
        productId: String?,
        deviceId: String?,
        channelId: String?
    ): String {
        return getBasicChannelFromCache(productId, deviceId, channelId)?.channelName ?: ""
    }

    /**
     * 获取通道属性列表
     */
    fun getChannelProperties(
        productId: String?,
        deviceId: String?,
        channelId: String?,
        ref: String
    ): Any? {
        // Reads the channel map whose keys updateChannelProperties converts through
        // refProps2idProps.
        return getBasicChannelFromCache(productId, deviceId, channelId)?.channelProperties?.get(ref)
    }

    /**
     * Reads the channel map that updateChannelProperties fills with the original, unconverted
     * keys.
     */
    fun getChannelPropertiesRef(
        productId: String?,
        deviceId: String,
        channelId: String,
        ref: String
    ): Any? {
        return getBasicChannelFromCache(productId, deviceId, channelId)?.channelPropertiesRefs?.get(ref)
    }

    /**
     * 获取通道支持的标识列表
     */
    fun getChannelRefs(
        productId: String?,
        deviceId: String?,
        channelId: String?
    ): String {
        return getBasicChannelFromCache(productId, deviceId, channelId)?.channelRefs ?: ""
    }


    /**
     * 获取通道的角色
     */
    fun getChannelRole(
        productId: String?,
        deviceId: String?,
        channelId: String?
    ): String {
        return getBasicChannelFromCache(productId, deviceId, channelId)?.role ?: ""
    }

    /**
     * 获取通道的报警信息
     */
    fun getChannelRules(
        productId: String?,
        deviceId: String?,
        channelId: String?
    ): String {
        return getBasicChannelFromCache(productId, deviceId, channelId)?.rules ?: ""
    }

    /**
     * 获取通道的在线状态
     */
    fun getChannelStatus(
        productId: String?,
        deviceId: String?,
        channelId: String?
    ): String {
        return getBasicChannelFromCache(productId, deviceId, channelId)?.status ?: ""
    }

    /**
     * 获取图片类型
     */
    fun getPicType(
        productId: String?,
        deviceId: String?,
        channelId: String?
    ): String {
        return getBasicChannelFromCache(productId, deviceId, channelId)?.picType ?: ""
    }

    /**
     * 获取图片链接
     */
    fun getPicUrl(
        productId: String?,
        deviceId: String?,
        channelId: String?
    ): String {
        return getBasicChannelFromCache(productId, deviceId, channelId)?.picUrl ?: ""
    }

    /**
     * 保存设备基础数据
     */
    fun putDeviceBasicInfo(device: BasicDeviceInfo) {
        // Adds or replaces one device in the shared cache. Later updates mutate this stored
        // object.
        deviceBasicInfoModel.put(device)
    }

    /**
     * 保存设备基础数据
     */
    fun putDeviceBasicInfoList(basicDeviceInfoList: List<BasicDeviceInfo>) {
        // Stores the whole list in one call. Matching of existing entries is up to
        // BasicDeviceInfoCache.
        deviceBasicInfoModel.put(basicDeviceInfoList)
    }

    /**
     * 更新Ap名称
     */
    fun updateApName(
        productId: String?,
        deviceId: String?,
        apId: String?,
        name: String
    ) {
        // Writes straight onto the cached AP. If the device or AP is not cached, nothing happens.
        getBasicApFromCache(productId, deviceId, apId)?.apName = name
    }

    /**
     * 更新Ap在线状态
     */
    fun updateApStatus(
        productId: String?,
        deviceId: String?,
        apId: String?,
        status: String
    ) {
        getBasicApFromCache(productId, deviceId, apId)?.status = status
    }

    /**
     * 更新通道的封面
     */
    fun updateChannelCover(
        productId: String?,
        deviceId: String?,
        channelId: String?,
        picType: String,
        picUrl: String
    ) {
        val channel = getBasicChannelFromCache(productId, deviceId, channelId)
        // Both cover fields are set on the same cached channel, and a missing channel skips both.
        channel?.picType = picType
        channel?.picUrl = picUrl
    }

    /**
     * 更新通道的上次离线时间
     */
    fun updateChannelLastOffLineTime(
        productId: String?,
        deviceId: String?,
        channelId: String?,
        lastOffLineTime: String
    ) {
        getBasicChannelFromCache(productId, deviceId, channelId)?.lastOffLineTime = lastOffLineTime
    }

    /**
     * 更新通道的名称
     */
    fun updateChannelName(
        productId: String?,
        deviceId: String?,
        channelId: String?,
        name: String

    ) {
        // Changes the live channel, so clones taken earlier still hold the old name.
        getBasicChannelFromCache(productId, deviceId, channelId)?.channelName = name
    }

    /**
     * 更新通道的属性
     */
    fun updateChannelProperties(
        productId: String?,
        deviceId: String?,
        channelId: String?,
        properties: Map<String, Any>
    ) {
        val channel = getBasicChannelFromCache(productId, deviceId, channelId)
        // Each update writes two maps: this one gets keys converted by refProps2idProps, and the
        // next gets the original keys. Both are merged with putAll, so existing keys are
        // overwritten and keys not given are kept.
        channel?.channelProperties?.putAll(
            IOTIdentifyManager.getInstance().refProps2idProps(productId, deviceId, properties)
        )
        // The original keys go here, so getChannelPropertiesRef can find them by the names the
        // caller used.
        channel?.channelPropertiesRefs?.putAll(properties)
    }

    /**
     * 更新通道的在线状态
     */
    fun updateChannelStatus(
        productId: String?,
        deviceId: String?,
        channelId: String?,
        status: String
    ) {
        getBasicChannelFromCache(productId, deviceId, channelId)?.status = status
    }

    /**
     * 更新设备的下线时间
     */
    fun updateDeviceLastOffLineTime(
        productId: String?,
        deviceId: String?,
        lastOffLineTime: String
    ) {
        getBasicDeviceFromCache(productId, deviceId)?.lastOffLineTime = lastOffLineTime
    }

    /**
     * 更新设备的名称
     */
    fun updateDeviceName(
        productId: String?,
        deviceId: String?,
        name: String
    ) {
        // Only the cached record changes. Copies already returned by getBasicDevice or
        // getDeviceList keep the old name.
        getBasicDeviceFromCache(productId, deviceId)?.name = name
    }

    /**
     * 更新设备密码
     */
    fun updateDevicePassword(
        productId: String?,
        deviceId: String?,
        password: String
    ) {
        getBasicDeviceFromCache(productId, deviceId)?.devicePassword = password
    }

    /**
     * 更新设备的属性
     */
    fun updateDeviceProperties(
        productId: String?,
        deviceId: String?,
        properties: Map<String, Any>
    ) {
        val device = getBasicDeviceFromCache(productId, deviceId)
        // As with channels, converted keys go to deviceProperties and original keys to
        // devicePropertiesRefs, both merged rather than replaced.
        device?.deviceProperties?.putAll(
            IOTIdentifyManager.getInstance().refProps2idProps(productId, deviceId, properties)
        )
        device?.devicePropertiesRefs?.putAll(properties)
    }

    /**
     * 更新设备在线状态
     */
    fun updateDeviceStatus(
        productId: String?,
        deviceId: String?,
        status: String
    ) {
        // A silent no-op when the device is not cached. The status is not stored for a later put.
        getBasicDeviceFromCache(productId, deviceId)?.status = status
    }
}
