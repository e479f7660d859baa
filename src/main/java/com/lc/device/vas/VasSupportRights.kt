package com.lc.device.vas

import java.io.Serializable

/**
 * 权益详情
 * [rightType] 权益类型
 * [rightName] 权益名称
 * [imouProtectGrade] 保护等级
 * [isCurrentSupport] 当前产品是否支持该权益
 * [rightPic] 权益图标
 * [rightValue] 权益描述文字
 */
data class VasSupportRights(
    var rightName: String?,
    var rightType: String?,
    var imouProtectGrade: String?,
    var isCurrentSupport: String?,
    var rightPic: String?,
    var rightValue: String?
) : Serializable
