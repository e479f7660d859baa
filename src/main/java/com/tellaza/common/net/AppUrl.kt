/*
 * Central table of server addresses and endpoint paths for the app. Three host groups (the API
 * host, the agreement-page host and the repair-inquiry site) each pick a staging or production
 * address from one boolean read from preferences under "ipc_is_test". BASE_HOST alone can also be
 * replaced by the app.base.host system property. The privacy and service page URLs are built by
 * appending fixed paths to the agreement host. Every other value is a compile-time path constant
 * starting with "/" and holding no host.
 */
package com.tellaza.common.net

import com.tellaza.base.preference.PreferencesUtil

/**
 * Has no instance members, so all values are reached through the companion as AppUrl.NAME.
 */
class AppUrl {
    /**
     * These vals are computed once, in declaration order, when the companion is first initialized,
     * so a later change to the preference does not move any URL while the process lives.
     * isTestEnvironment must stay declared above its readers. Moved below them, it would still
     * hold the JVM default false when they run, and the production hosts would be picked even on a
     * test build.
     */
    companion object {

        /** 是否为测试环境 */
        val isTestEnvironment = PreferencesUtil.getInstance().getAppStatusBoolean("ipc_is_test", false)
        /** 服务地址：端口; the system property app.base.host, when set, takes the place of both  */
        val BASE_HOST = System.getProperty("app.base.host") ?: if (isTestEnvironment) "https://staging-host.example:8443" else "https://prod-host.example:8443"

        /// <summary>
        /// 协议页面基础地址
        /// </summary>
        private var POLICY_BASE_URL = if (isTestEnvironment) "https://staging-host.example:60808" else "https://prod-host.example:60808"

        /// <summary>
        /// 隐私政策URL
        /// </summary>
        val POLICY_URL = POLICY_BASE_URL + "/h5-agreement/index.html/InstallerPrivacyPolicy"

        /// <summary>
        /// 服务协议URL
        /// </summary>
        val SERVICE_URL = POLICY_BASE_URL + "/h5-agreement/index.html/AZBServiceAgreement"

        /// <summary>
        /// 维修查询URL
        /// </summary>
        val REPAIR_INQUIRY_URL = if (isTestEnvironment) "https://inquiry-staging.example/#/search?" else "https://inquiry-prod.example/#/search?"

        /**
         * 注册接口
         */
        const val USER_REGISTER = "/partner/v2/user/user/installer/o/installerRegister"

        /**
         * 登录接口
         */
        const val USER_LOGIN = "/partner/v2/user/user/installer/installerLogin"

        /**
         *  获取广告弹窗
         */
        const val GET_ADVERTISEMENT_POP = "/partner/v2/oper/advertisement/getAdvertisementPop"

        /**
         * Paths begin with "/" while the hosts end with a port and no slash. For example,
         * BASE_HOST + GET_FIRST_CUSTOMER gives
         * "…:8443/partner/v2/user/user/installer/getFirstCustomer" with exactly one separator.
         */
        const val GET_FIRST_CUSTOMER = "/partner/v2/user/user/installer/getFirstCustomer"

        /**
         * 合并分片
         */
        const val COMBINE_PARTS = "/partner/v2/sys/oss/fileCombineParts"

        /**
         * 获取批量上传token
         */
        const val BATCH_GET_UPLOAD_TOKEN = "/partner/v2/sys/oss/fileBatchGetUploadToken"

        /**
         * 检查扫码活动
         */
        const val CHECK_SCAN_ACTIVITY = "/partner/v2/oper/activity/detailByType"

        /**
         * 获取验证码
         */
        const val GET_EMAIL_CODE = "/partner/v2/user/user/installer/sendVerificationCode"

        /**
         * 重置密码
         */
        const val FORGET_PASSWORD = "/partner/v2/user/user/installer/installerSetSecret"

        /**
         * 检查版本更新
         */
        const val UPGRADE_INFO = "/partner/v2/sys/app/version/getUpgradeInfo"

        /**
         * 获取app多语言信息
         */
        const val GET_APP_LANGUAGE_INFO = "/partner/v2/sys/multilingual/queryClientLanguageInfo"

        /**
         * 设置推送配置
         */
        const val SET_CLIENT_PUSH_CONFIG = "/partner/v2/oper/user/push/setClientPushConfig"

        /*
         * 获取推送配置
         */
        const val GET_CLIENT_PUSH_CONFIG = ""

        /**
         * 获取文件上传地址
         */
        const val GET_FILE_UPLOAD_URL = "/partner/v2/sys/oss/fileUploadUrlDetailByPath"

        /**
         * app 获取所有地区
         */
        const val GET_REGION_INFO = "/partner/v2/sys/country/queryCountryList"

        /**
         * app 获取所有省市
         */
        const val GET_PROVINCE_INFO = "/partner/v2/sys/country/queryProvinceList"

        /**
         * 根据邀请码获取邀请者信息
         */
        const val GET_INVITER_INFORMATION = "/partner/v2/user/user/installer/inviting/search"

        /**
         * 根据客户码绑定上级
         */
        const val BIND_BOSS_BY_CUSTOMER_CODE = "/partner/v2/user/user/installer/bindParent"

        /**
         *  消息已读
         */
        const val READ_MESSAGE = "/partner/v2/oper/user/message/readMessage"

        /**
         * 获取宣传资讯信息
         */
        const val GET_INFORMATION_INFO = "/partner/v2/oper/information/promotional/getInformationInfo"
        /**
         * Unlike the neighbouring /partner/v2 paths, this one sits under /partner/v2/integral/api.
         */
        const val UNBIND_DEVICE_ACTIVITY = "/partner/v2/integral/api/integral/installer/scan/execute"
        /**
         * The prefix here is /base/api rather than /partner/v2, so this constant and
         * GEETEST_ENABLE address a different route root on the same host.
         */
        const val GET_POINT_TASK_INFO = "/base/api/manage/integral/task/list" // 获取积分任务列表
        // 获取滑块验证码开关
        const val GEETEST_ENABLE = "/base/api/user/installer/getGeetestEnable"

        // 获取rn信息
        const val GET_RN_INFO = "/partner/v2/sys/rn/rnVersionPackage"
        // 积分订单校验
        const val ORDER_CHECK = "/scan/api/scan/order/integralOrderVerification"
        // 同意协议
        const val AGREEMENT_AGREE = "/partner/v2/sys/auth/agreement/agree"
        // 获取更新协议信息
        const val AGREEMENT_REMIND = "/partner/v2/sys/auth/agreement/remind"

        /**
         * Paths further down also use the /scan/api and /api roots, so no single prefix can be
         * assumed when rewriting these constants.
         */
        const val ACTIVITY_PRE_ATTEND = "/partner/v2/oper/activity/pre/attend" // 活动报名

        // 上报广告点击
        const val ADVERTISEMENT_CLICK = "/partner/v2/oper/advertisement/advertisementClick"

        //埋点上报
        const val EVENT_COLLECT = "/api/event-track/collect"
    }
}
