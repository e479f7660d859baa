package com.lc.device.vas

import java.io.Serializable

/**
 * 设备的 VAS 信息类。
 *
 * @property type 套餐类型。
 * @property index 套餐索引。
 * @property recordSaveDays 存储时长。单位：天。
 * @property status 套餐状态。
 * @property cloudUrl 购买链接。
 * @property remainingAmount 设备或通道剩余额度。
 * @property flowsType 套餐类型。
 */
data class Vas(
    var type: String?,
    var index: String?,
    var recordSaveDays: String?,
    var status: String?,
    var cloudUrl: String?,
    var remainingAmount: String?,
    var flowsType: String?
) : Serializable
