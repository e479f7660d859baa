package com.tellaza.common.regionbean

import java.io.Serializable

/**
 * Must stay Serializable because PointTaskBean holds a list of these. limitCount, period and
 * taskRule may be null, and threshold defaults to 0.
 */
data class ModuleList(
        var weight: Long, //权重
        var updateTime: Long, //更新时间
        var taskAction: Int, //任务动作
        var finishedCount: Int, //当前任务完成的数量
        var taskType: Long, //任务类型
        var createTime: Long, //创建时间
        var countryCode: String,
        var integral: String, //任务完成后获得的积分数
        var taskName: String, //任务名称
        var id: Int, //模块ID
        var countryName: String,
        var iconUrl: String, //模块图标URL
        var taskStatus: Long, //任务状态
        var completeStatus: Int, //是否完成
        var limitCount: Int?, //任务完成限制数量
        var period: String?, //间隔时长
        var taskRule: String?, //任务规则描述
        var threshold: Int = 0
) : Serializable
