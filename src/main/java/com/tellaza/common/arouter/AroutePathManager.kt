/*
 * Holds the route path strings used to open pages and a provider across modules, each of the form
 * "/group/Name". The first segment is the group, and GroupModule lists the group prefixes; for
 * example, loginActivity "/userModule/LoginActivity" sits under userModule. A path changed here
 * must match the path its target is registered under.
 */
package com.tellaza.common.arouter

/**
 *功能描述：管理module页面的跳转
 */
object AroutePathManager {
    //主页面
    const val mainActivity = "/activity/MainActivity"

    //加载登录页面
    const val loginActivity = "/userModule/LoginActivity"

    //选择地区页面
    const val choseRegionActivity = "/userModule/ChoseRegionActivity"

    //选择省份页面
    const val choseProvinceActivity = "/userModule/ChoseProvinceActivity"
    /**
     * Paths starting with "/activity" fall under GroupModule.appModule.
     */
    const val commonWebActivity = "/activity/CommonWebActivity"
    const val forgetPasswordActivity = "/userModule/ForgetPasswordActivity"
    const val scanDeviceActivity = "/scanModule/ScanDeviceActivity"
    const val pdfViewActivity = "/activity/PdfViewerActivity"
    const val previewActivity = "/activity/PreviewActivity"
    /**
     * This sits under "/common", GroupModule.baseModule, unlike the other activities.
     */
    const val photoViewActivity = "/common/PhotoViewActivity"
    const val messageDetailActivity = "/messageModule/MessageDetailActivity"
    const val scanBossCodeActivity = "/scanModule/ScanBossCodeActivity"

    //注册模块
    const val emptyPageView = "/userModule/EmptyPageView"
    const val netErrorPageView = "/userModule/NetErrorPageView"
    const val registrationFirstActivity = "/userModule/RegistrationFirstActivity"
    const val registrationSecondActivity = "/userModule/RegistrationSecondActivity"
    /**
     * Uses the same "/group/Name" form as the page routes.
     */
    const val PushConfigProvider = "/messageModule/PushConfigProvider" //消息推送，配置获取

    //IPC安装与接入模块
    const val IPDeviceSearchActivity = "/LcdConfigToolModule/IPDeviceSearchActivity"
    const val verificationActivity = "/userModule/VerificationActivity"

    // 所有模块key与地址
    object GroupModule {
        /**
         * Each value is a first path segment with a leading slash and no trailing one; for
         * example, "/activity" is the start of mainActivity.
         */
        const val appModule = "/activity"
        const val baseModule = "/common"
        const val userModule = "/userModule"
        const val rnModule = "/rnModule"
        const val scanModule = "/scanModule"
        const val mineModule = "/mineModule"
        const val messageModule = "/messageModule"
    }
}
