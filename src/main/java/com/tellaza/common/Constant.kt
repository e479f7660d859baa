/*
 * Holds string keys for stored values and extras (login account, token, country, province, push
 * token, and flags for prompts), plus permission names, small integer codes, scan-content keys and
 * deep-link templates. Nearly every value is a compile-time constant string, so callers compare or
 * look up by exact text. Keys must stay unique within any one store they share, or two settings
 * would overwrite each other.
 */
package com.tellaza.common

import android.Manifest

object Constant {
    //登陆记住密码的账号
    const val LOGIN_ACCOUNT = "login_email"

    //登录成功回调的userKey
    const val USER_KEY = "user_key"

    //登陆成功之后将用户的密码存入sharedPreferences
    const val PASSWORD = "user_password"

    //接口访问Token
    const val TOKEN = "token"

    // 登录类型
    const val LOGIN_TYPE = "login_type"

    // 注册成功的邮箱
    const val REGISTER_EMAIL = "register_email"
    /**
     * Plain key names like those above; changing a value cuts off anything already saved under the
     * old key.
     */
    const val FILE_NAME = "file_name"
    const val FORGET_EMAIL = "forget_email"
    const val LOGIN_COUNTRY = "login_country"

    //用户协议协议文件url
    const val PDF_URL = "pdf_url"
    /**
     * These resolve at compile time to the Android manifest permission strings, so WRITE_STORAGE
     * and READ_STORAGE equal the values of the same names in AppConstant.
     */
    const val WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    const val LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION
    const val LOCATION_COARSE = Manifest.permission.ACCESS_COARSE_LOCATION
    const val CAMERA = Manifest.permission.CAMERA
    const val PHONE_CALLING = Manifest.permission.CALL_PHONE
    const val NOTIFICATION_CODE = 2
    const val LOCATION = 3

    //官网生成的指令
    const val SKIP_APP = "PointDoTask"
    /**
     * Prefixes for telling links apart; SKIP_RN is also the start of RN_SKIP_URL, so a built link
     * matches it.
     */
    const val SKIP_HTTP = "http"
    const val SKIP_RN = "lcd://"
    const val RN_SKIP_URL = "lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s"

    //扫码content标识
    const val SCAN_DEVICE_ID = "deviceInstallId"
    /**
     * Field names read from scanned content, alongside SCAN_DEVICE_ID.
     */
    const val SCAN_ACTIVITY_ID = "activityId"
    const val SCAN_FROM = "from"

    //相册 requestCode
    const val REQUEST_ALBUM = 10
    const val GEETEST_SWITCH = "geeTestFlag"
    const val ANDROID_ID = "android_id"
    const val CLIENT_UA = "client_ua"

    //筛选国家下标
    const val CUSTOMER_CODE = "customerCode"

    //国家
    const val COUNTRY_CODE = "countryCode"
    const val COUNTRY_NAME = "countryName"

    //省份
    const val PROVINCE_CODE = "provinceCode"
    const val PROVINCE_NAME = "provinceName"

    const val PROVINCE = "province"

    // 选择器请求码
    const val REQUEST_CODE_IMAGE_CAPTURE_RN = 10013
    /**
     * One above the capture code 10013; both differ from REQUEST_ALBUM, which is 10.
     */
    const val REQUEST_CODE_PICK_IMAGE_RN = 10014
    const val BIND_BOSS = "bindBoss"
    const val RN_BIND_AGENTS = "bindAgents"
    const val PHONE_ENABLE = "phoneEnable"
    /**
     * Plain string keys, used by exact text like the ones above.
     */
    const val ONLINE_SERVICE = "onlineService"

    // GoogleToken
    const val GOOGLE_PUSH_TOKEN = "google_push_token"

    //强制更新相关
    const val NOTICE_TIP_DATE = "noticeTipDate"

    //是否显示消息栏权限tips
    const val IS_SHOW_NOTIFICATION = "isShowNotificationPermission"

    // 是否注册自动绑定老板号
    const val REGISTER_BIND_BOSS = "registerBindBoss"

    // 注册填写创业人
    const val REGISTER_FILL_IN_THE_INVITER = "fillInTheInviter"

    //是否初始化过国际化资源
    const val INIT_SENSA = "startInitSensa"

    //是否显示过提示更新的时间埋点
    const val IS_NEED_SHOW_UPDATE_TIME = "showUpdateTime"

    //用户协议ID (用于修改协议文件id)
    const val AGREEMENT_ID = "agreementId"

    // 接入ipc服务埋点是否是测试环境
    const val IPC_IS_TEST = "ipc_is_test"

    // 接入ipc首页是否显示过首次升级弹框提示
    const val IS_NEED_DECLARE_TIP_KEY = "IS_NEED_DECLARE_TIP"

    // 用户是否退出
    const val IS_LOGIN = "isLogin"

    // 匹配空白字符
    const val REX_NOSPACE = "[^\\S]"
}
