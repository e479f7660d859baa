/*
 * Holds permission names and the string keys of stored flags, such as the settings-page prompts
 * and the home tab index.
 */
package com.tellaza.common

/**
 *功能描述：存储持久化的常量标识
 */
object AppConstant {
    const val READ_STORAGE = "android.permission.READ_EXTERNAL_STORAGE"
    const val WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"
    const val IS_NEED_SHOW_SETTING_AD11 = "isNeedShowSettingAndroid11"

    //是否需要跳转权限设置页
    const val IS_NEED_SHOW_SETTING = "isNeedShowSetting"

    //主页tab下标
    const val CURRENTTABINDEX = "currTabIndex"
}
