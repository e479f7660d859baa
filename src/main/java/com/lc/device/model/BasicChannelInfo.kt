/*
 * Holds one device channel's state as a serializable data class. Reference strings and the JSON
 * properties text are converted lazily through IOTIdentifyManager and BasicDeviceHelper, each on
 * first access, then cached for the object's life behind plain getters.
 */
package com.lc.device.model

import com.alibaba.fastjson.JSON
import com.lc.device.helper.BasicDeviceHelper
import com.lc.device.vas.Vas
import com.lc.device.vas.VasInlet
import com.lc.device.vas.VasRights
import com.lc.lib.iot.IOTIdentifyManager
import java.io.Serializable

data class BasicChannelInfo constructor(
    private val _productId: String?,
    val deviceId: String,
    val channelId: String,
    var channelName: String,
    var status: String,
    var lastOffLineTime: String?,
    val rules: String?,
    var picUrl: String?,
    var picType: String?,
    val role: String,
    var canBeUpgrade: Boolean = false,
    val refs: String?,
    var expireTime: String? = "",
    private val propertiesMap: String?,
    val vas: List<Vas>?,

    val vasRights: VasRights?,
    val vasRightsList: List<VasRights> = ArrayList(),
    val devExtInfoList: List<DevExtInfo>? = ArrayList(),
    val vasInlet: List<VasInlet>? = ArrayList(),
    val supportChargeType: List<String>? = ArrayList()
) : Serializable {
    val productId: String
        get() {
            // Null and empty both become "", so the lazy conversions below never receive a null
            // product id.
            return if (_productId.isNullOrEmpty()) {
                ""
            } else {
                _productId
            }
        }

    /**
     * Runs only on the first read of channelRefs; the result is then reused.
     */
    private val channelRefsLazy by lazy {
        IOTIdentifyManager.getInstance().refs2ids(productId, refs)
    }

    private val channelPropertiesLazy by lazy {
        val properties =
            JSON.parseObject(propertiesMap, ChannelPropertiesMapType())
        IOTIdentifyManager.getInstance().refProps2idProps(productId, deviceId, properties)
    }

    private val channelPropertiesRefsLazy by lazy {
        // Parses the same text as a raw map without id conversion, falling back to an empty map
        // when parsing yields null.
        JSON.parseObject(propertiesMap, ChannelPropertiesRefsType()) ?: HashMap<String, Any>()
    }

    /**
     * Built from channelRefs, so reading the set also triggers the refs conversion.
     */
    private val channelRefsSetLazy by lazy {
        BasicDeviceHelper.splitRefs(channelRefs)
    }

    val channelRefs: String
        get() {
            return channelRefsLazy
        }

    val channelProperties: MutableMap<String, Any>
        get() {
            return channelPropertiesLazy
        }

    val channelPropertiesRefs: HashMap<String, Any>
        get() {
            return channelPropertiesRefsLazy
        }

    val channelRefsSet: HashSet<String>
        get() {
            return channelRefsSetLazy
        }

    /**
     * copy() reruns the constructor, so the clone recomputes its lazy caches, while its lists are
     * shared by reference.
     */
    fun clone(): BasicChannelInfo {
        return copy()
    }
}
