package com.lc.device.vas

import java.io.Serializable

/**
 * 可操作的 VAS 套餐权限信息。
 *
 * @property supportVasType 支持的套餐类型。
 * @property channelNameIcon 通道名称图标链接。
 * @property imouProtectIcon 守护图标链接。
 * @property vasSupportRights 支持的套餐权限。
 * @property vasCurrentType 当前套餐类型。
 * @property vasCurrentStatus 套餐状态。
 * @property startTime 套餐的开始时间。
 * @property endTime 套餐的结束时间。
 * @property autoRenewalStatus 自动续费状态。
 * @property isBindByOthers 套餐绑定状态。
 * @property currentImouProtectGrade 当前守护等级。
 * @property cloudRecordSwitch 云录制状态。
 * @property vasCurrentStrategyType 当前 VAS 录制策略。
 * @property isIspDevice 是否支持数据流量。
 * @property dataFlowStatus 数据流量状态。
 */
data class VasRights(
    var supportVasType: String?,
    var channelNameIcon: String?,
    var imouProtectIcon: String?,
    var vasSupportRights: List<VasSupportRights>?,
    var vasCurrentType: String?,
    var vasCurrentStatus: String?,
    var startTime: String?,
    var endTime: String?,
    var autoRenewalStatus: String?,
    var isBindByOthers: String?,
    var currentImouProtectGrade: String?,
    var cloudRecordSwitch: String?,
    var vasCurrentStrategyType: String,
    var isIspDevice: Boolean? = false,
    var dataFlowStatus: String?
) : Serializable
