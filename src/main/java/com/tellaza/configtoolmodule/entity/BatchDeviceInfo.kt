package com.tellaza.configtoolmodule.entity

/**
 * The constructor does not tie errorMsg to isSuccess; callers keep that pairing.
 */
data class BatchDeviceInfo(val isSuccess: Boolean, val errorMsg: String?)    // 批量改 IP: 提交操作: { 成功=> (true, null) / 失败=> (false, errorMsg) }
