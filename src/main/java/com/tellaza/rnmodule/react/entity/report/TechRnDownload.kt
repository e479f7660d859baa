/*
 * Collects the outcome and timings of one RN bundle download in a mutable Serializable object,
 * including patch, network and decompression costs. Fields can be assigned directly or through the
 * chainable setters, each of which assigns one field and returns this instance. Once filled,
 * report() hands the whole object to SensaTrackInit.rnDataReport, and no field is checked here
 * first.
 */
package com.tellaza.rnmodule.react.entity.report

import com.tellaza.common.sensatrack.SensaTrackInit

import java.io.Serializable

/**
 * @Description RN下载数据上报
 */
class TechRnDownload : Serializable, ReportCallback {
    /**
     * 事件id 默认：a_rn_download
     */
    var event_id: String? = "a_rn_download"

    /**
     * 事件时间
     */
    var timestamp: Long? = 0L

    /**
     * 结果
     */
    var res: String? = null

    /**
     * 错误码
     */
    var code: String? = null

    /**
     * 错误描述
     */
    var msg: String? = null

    /**
     * 下载耗时 单位：毫秒
     */
    var download_cost_ms: Long? = null

    /**
     * 模块名
     */
    var module: String? = null

    /**
     * 下载地址
     */
    var addr: String? = null

    /**
     * rn版本签名
     */
    var hash: String? = null

    /**
     * 下载源类型
     */
    var source_type: String? = ""

    /**
     * rn版本
     */
    var bundle_version: String? = ""

    /**
     * 是否使用了补丁包
     */
    var use_patch: Int? = 0

    /**
     * 是patch灰度还是全网
     */
    var is_patch_gray: Int? = 0

    /**
     * 补丁耗时
     */
    var patch_cost_ms: Long? = 0L

    /**
     * 网络下载耗时
     */
    var network_download_ms: Long? = 0

    /**
     * 解压耗时
     */
    var decompression_ms: Long? = 0

    /**
     * 下载类型
     */
    var download_type: Int? = 0

    /**
     * 旧的rn版本signature
     */
    var old_hash: String? = ""

    /**
     * 新的补丁包的signature
     */
    var patch_hash: String? = ""

    /**
     * app 网络状态
     */
    var app_net_status: String? = null

    /**
     * Sends the fields as they stand, so any field never set goes out with its default, such as
     * null res or 0 use_patch.
     */
    override fun report() {
        SensaTrackInit.rnDataReport(this)
    }

    /**
     * The _2 setters take non-null Strings even though the fields are nullable, so they cannot
     * reset a value to null.
     */
    fun setAddr_2(addr: String): TechRnDownload {
        this.addr = addr
        return this
    }

    fun setCode_2(code: String): TechRnDownload {
        this.code = code
        return this
    }

    fun setHash_2(hash: String): TechRnDownload {
        this.hash = hash
        return this
    }

    fun setModule_2(module: String): TechRnDownload {
        this.module = module
        return this
    }

    fun setMsg_2(msg: String): TechRnDownload {
        this.msg = msg
        return this
    }

    fun setRes_2(res: String): TechRnDownload {
        this.res = res
        return this
    }

    /**
     * Passing null replaces the 0 default with null.
     */
    fun setUsePatch(usePatch: Int?): TechRnDownload {
        use_patch = usePatch
        return this
    }

    /**
     * Despite its name, this assigns is_patch_gray and returns this; it tests nothing.
     */
    fun isPatchGray(isPatchGray: Int?): TechRnDownload {
        is_patch_gray = isPatchGray
        return this
    }

    fun setSourceType(sourceType: String): TechRnDownload {
        source_type = sourceType
        return this
    }

    fun setBundleVersion(bundleVersion: String): TechRnDownload {
        bundle_version = bundleVersion
        return this
    }

    /**
     * Accepts null, which overwrites the 0 default.
     */
    fun setNetworkDownloadCost(downloadNetworkCost: Long?): TechRnDownload {
        network_download_ms = downloadNetworkCost
        return this
    }

    fun setDeCompressionCost(decompressionCost: Long?): TechRnDownload {
        decompression_ms = decompressionCost
        return this
    }

    fun setPatchCost(patchCost: Long?): TechRnDownload {
        patch_cost_ms = patchCost
        return this
    }

    fun setDownloadType(downloadType: Int?): TechRnDownload {
        download_type = downloadType
        return this
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    fun setOldHash(oldHash: String?): TechRnDownload {
        old_hash = oldHash
        return this
    }

    fun setPatchHash(patchHash: String?): TechRnDownload {
        patch_hash = patchHash
        return this
    }

    /**
     * The parameter is non-null, so app_net_status can go from null to a value but not back.
     */
    fun setNetStatus(netStatus: String): TechRnDownload {
        this.app_net_status = netStatus
        return this
    }

    /**
     * Overrides the a_rn_download default, so the same class can report under another event id.
     */
    fun setEventId(event_id: String): TechRnDownload {
        this.event_id = event_id
        return this
    }

    fun setTimestamp(timestamp: Long): TechRnDownload {
        this.timestamp = timestamp
        return this
    }

    /**
     * Writes download_cost_ms only; network_download_ms and decompression_ms have their own
     * setters.
     */
    fun setCost(cost: Long): TechRnDownload {
        this.download_cost_ms = cost
        return this
    }
}
