package com.tellaza.configtoolmodule.entity

/**
 * 修改ip 的结果
 */
data class BatchModifyResult(
    val successList: MutableList<IOTDevInfo>,
    val failList: MutableList<Pair<IOTDevInfo, String>>
)
