package com.tellaza.common.userbean

/**
 * ALL is meant to cover both SUCCESS and FAIL results.
 */
enum class ScanResultType {
    ALL, // 全部
    SUCCESS, // 成功
    FAIL // 失败
}
