package com.lc.device.model

import com.alibaba.fastjson.TypeReference
import com.lc.btl.lf.helper.JsonHelper
import com.lc.device.helper.BasicDeviceHelper
import com.lc.device.vas.VasRights
import com.lc.lib.iot.IOTIdentifyManager
import java.io.Serializable

/**
 *
 * @property _productId String?
 * @property deviceId String
 * @property icon String?
 * @property name String
 * @property catalog String?
 * @property originalCatalog String?
 * @property channelNum Int
 * @property status String
 * @property lastOffLineTime String?
 * @property helpDoc String?
 * @property role String
 * @property canBeUpgrade Boolean
 * @property rules String?
 * @property refs String?
 * @property multiView Int
 * @property expireTime String?
 * @property propertiesMap String?
 * @property vasRights VasRights?
 * @property deviceUsername String?
 * @property devicePassword String?
 * @property channelList MutableList<BasicChannelInfo>
 * @property apList MutableList<BasicApInfo>
 * @property vasRightsList MutableList<VasRights>
 * @property grayFlag String
 * @property relatedDevices MutableList<RelatedDevice>
 * @property p2pConfig P2pConfig?
 * @property category String?
 * @property subCategory String?
 * @property productId String
 * @property deviceRefs String
 * @property deviceProperties Map<String, Any>
 * @property devicePropertiesRefs HashMap<String, Any>
 * @property deviceRefsSet HashSet<String>
 * @property groupControlFlag String
 */
data class BasicDeviceInfo(
    private val _productId: String?,
    val deviceId: String,
    val icon: String?,//设备图标
    var name: String,//设备的显示名称
    val catalog: String?,//分类（业务侧）
    val originalCatalog: String?,//分类（云端）
    val channelNum: Int,//子设备数量
    var status: String,//设备状态
    var lastOffLineTime: String?,
    val helpDoc: String?,
    val role: String,
    var canBeUpgrade: Boolean = false,//是否可以升级
    val rules: String?,
    val refs: String?,
    var multiView: Int = 0, // 双屏 1 or 0
    var expireTime: String? = "",
    var propertiesMap: String?,
    val vasRights: VasRights?,// VAS云服务套餐信息
    val deviceUsername: String?,//验证码的用户名
    var devicePassword: String?,//验证码的密码
    var channelList: MutableList<BasicChannelInfo>,
    var apList: MutableList<BasicApInfo>,
    var vasRightsList: MutableList<VasRights> = mutableListOf(),// 新的设备云服务权益信息
    var grayFlag: String = "",//灰度标志
    var relatedDevices: MutableList<RelatedDevice> = mutableListOf(),
    val p2pConfig: P2pConfig?,
    val category: String?,//业务侧的-➡️大分类
    val subCategory: String?//业务侧的-➡️小分类
) : Serializable {
    /**
     * Derived from _productId outside the constructor, so a null product id reads as "" and copy()
     * derives it again.
     */
    val productId: String = _productId ?: ""//产品id
    /**
     * SOURCE retention drops the annotation at runtime; its constants still work as plain strings.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class OriginalCatalog {
        companion object {
            /**
             * 扫地机 、扫拖客呢分类
             */
            const val Sweeper = "Sweeper"

            /**
             * 子设备拥有的分类
             */
            const val SweeperWithChannel = "#Sweeper"
        }
    }

    /**
     * 分组控制标记
     */
    var groupControlFlag = "0"

    /**
     * 设备的ids
     */
    val deviceRefs by lazy {
        IOTIdentifyManager.getInstance().refs2ids(productId, refs)
    }
    /**
     *设备的属性值
     */
    val deviceProperties by lazy {
        // Computed once on first read, so later changes to propertiesMap are not reflected here. A
        // null propertiesMap yields an empty map.
        propertiesMap?.let {
            val map = JsonHelper.fromJson<Map<String, Any>>(it, object : TypeReference<Map<String, Any>>() {}.type)
            IOTIdentifyManager.getInstance()
                .refProps2idProps(productId, deviceId, map)
        } ?: hashMapOf()
    }
    /**
     * 设备的属性值
     */
    val devicePropertiesRefs by lazy {
        // Parses the same JSON as deviceProperties but keeps the keys as sent, without the
        // refProps2idProps mapping.
        propertiesMap?.let {
            JsonHelper.fromJson<HashMap<String, Any>>(
                it,
                object : TypeReference<HashMap<String, Any>>() {}.type
            )
        } ?: hashMapOf()
    }
    /**
     * 设备的ids set
     */
    val deviceRefsSet by lazy {
        // The first read also triggers the lazy deviceRefs.
        BasicDeviceHelper.splitRefs(deviceRefs)
    }

    /**
     * 拷贝，channelList 与 apList 为新的列表
     *
     * @return BasicDeviceInfo
     */
    fun clone(): BasicDeviceInfo {
        val basicDeviceInfo = copy(
            _productId, deviceId, icon, name, catalog, originalCatalog, channelNum, status, lastOffLineTime,
            helpDoc, role, canBeUpgrade, rules, refs, multiView, expireTime, propertiesMap, vasRights,
            deviceUsername, devicePassword, channelList, apList, vasRightsList,
            grayFlag, relatedDevices, p2pConfig, category, subCategory
        )
        // copy() is shallow. Fresh lists let the clone add or remove channels and APs without
        // touching this instance, though the elements themselves stay shared. vasRightsList and
        // relatedDevices remain the same list objects.
        val testList1: MutableList<BasicChannelInfo> = ArrayList()
        testList1.addAll(channelList)
        basicDeviceInfo.channelList = testList1

        val testList2: MutableList<BasicApInfo> = ArrayList()
        testList2.addAll(apList)
        basicDeviceInfo.apList = testList2

        // groupControlFlag is declared in the class body, so copy() leaves it at "0" and equals
        // and hashCode ignore it; it has to be carried over by hand.
        basicDeviceInfo.groupControlFlag = groupControlFlag

        return basicDeviceInfo
    }

}
