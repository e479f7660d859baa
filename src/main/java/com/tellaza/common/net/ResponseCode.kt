/*
 * Lists the result codes a server response may carry, as compile-time constants on the companion.
 * They are not all one type. The error, login, logout, success and session-expiry codes are
 * String, and the rest are Int. A check must therefore compare against a value of the matching
 * type.
 */
package com.tellaza.common.net

class ResponseCode {

    companion object {
        //返回码列表
        const val RESPONSE_CODE_ERROR = "100012"
        const val RESPONSE_CODE_UNUSED_ERROR = "110023"
        const val RESPONSE_HAS_LOGIN = "110008"// 用户已登录
        const val RESPONSE_HAS_LOGOUT = "110009"// 用户已退出
        const val RESPONSE_SUCCESS = "100000"
        /**
         * Int codes from here on cannot be compared with the String ones above without first
         * converting one side.
         */
        const val RESPONSE_USERNAME_EXIST = 120001    //用户名已存在
        const val RESPONSE_ACC_EXIST = 110000    //用户名已存在
        const val RESPONSE_ACC_NULL = 110001    //用户名未找到
        const val RESPONSE_INPUT_ERROR = 110002    //输入错误
        const val RESPONSE_EMAIL_EXIST = 120002    //邮箱已存在
        const val RESPONSE_PHONE_EXIST = 120005    //手机号已存在
        const val RESPONSE_EMAIL_REGISTED = 120003    //邮箱已注册
        const val RESPONSE_REGIST_EMAIL = 120004    //非注册邮箱
        const val RESPONSE_NO_PERMISSION = 110004    //无权限
        const val RESPONSE_PASSWORD_ERROR = 110005    //密码错误
        const val RESPONSE_AUTH_FAILED = 100002    //认证失败
        const val RESPONSE_FAILED = 100001    //调用失败
        const val RESPONSE_PARM_ERROR = 100003    //参数错误
        const val RESPONSE_TIMEOUT = 100004    //请求超时
        const val RESPONSE_RESULT_NULL = 100005    //找不到返回数据
        const val RESPONSE_VERSION_ERROR = 100007    //版本过低
        const val RESPONSE_PASSWORD_NO_SAME = 110006    //前后两次输入密码不一致
        const val RESPONSE_SEND_PASSWORD_EMAIL = 120006    //发送邮箱找回密码
        const val RESPONSE_LOGOUT_ONE = "100010"    //您的账号已下线，请重新登录
        const val RESPONSE_LOGOUT_TWO = "100011"    //登录已过期，请重新登录
        const val RESPONSE_ACC_LOCK = 110003    //该帐号已被锁定

        //活动
        const val INSTALL_ACTIVITY_NOT_ENABLE = 251003    //安装活动未开启
        const val INSTALL_ACTIVITY_NOT_EXIST = 251002    //安装活动不存在
        const val NORMAL_ACTIVITY_NOT_EXIST = 251015    //普通活动不存在
        const val NORMAL_ACTIVITY_NOT_JOIN_IN = 251014    //普通活动未报名参与
    }
    
}
