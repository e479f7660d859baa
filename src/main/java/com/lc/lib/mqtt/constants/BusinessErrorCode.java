/*
 * Declares integer result codes as constants of an interface, so each is implicitly public, static
 * and final, and callers compare a returned code against them by number. Block comments group the
 * values into ranges, but the number itself decides where a code falls. Several values sit outside
 * the range their heading gives, such as 14010, 35010 and 100001 in the device and user sections.
 * Some names share one value, for example 0 for BEC_COMMON_BASE and BEC_COMMON_OK, so mapping a
 * number back to a single name cannot tell them apart. These are constant variables, which Java
 * inlines where they are used, so a changed value reaches other classes only when those classes
 * are compiled again.
 */
package com.lc.lib.mqtt.constants;

/**
 * 通用错误码定义
 */
public interface BusinessErrorCode {

    /****************0-999 通用错误*****************/
    int BEC_COMMON_BASE = 0;
    //未知
    int BEC_COMMON_UNKNOWN = 1;

    /**********请求重试***************/
    //请求错误（参数错误） 参数不正确
    int BEC_COMMON_BAD_REQUEST = 2;
    //未授权
    int BEC_COMMON_UNAUTHORIZED = 3;
    //禁止访问
    int BEC_COMMON_FORBIDDEN = 4;
    //未找到
    int BEC_COMMON_NOT_FOUND = 5;
    //前提条件错误 数据本身已经存在
    int BEC_COMMON_PRECONDITION_FAILED = 6;
    //服务器内部错误
    int BEC_COMMON_SERVER_ERROR = 7;
    //服务不可用
    int BEC_COMMON_SERVICE_UNAVAILABLE = 8;
    //空对象
    int BEC_COMMON_NULL_POINT = 9;
    //广播包异常
    int BEC_COMMON_BROADCAST_ERROR = 10;
    //连接超时
    int BEC_COMMON_TIME_OUT = 11;
    //连接异常
    int BEC_COMMON_CONNECT_UNUSUAL = 12;
    //时间不一致
    int BEC_COMMON_EXPIRE = 13;
    /**********请求重试***************/

    //通用正常
    int BEC_COMMON_OK = 0;
    //初始值NULL
    int BEC_COMMON_NULL_DATE = -1;
    //异常
    int BEC_EXCEPTION = -1000;
    //连接不好
    int BEC_COMMON_NETWORK_NOT_AVAILABLE = -10086;


    /****************1000-1999 环境错误*****************/
    int BEC_ENVIRONMENT_BASE = 1000;


    /****************2000-2999 用户相关废弃可复用*****************/
    int BEC_USER_BASE = 2000;
    //用户名已经存在
    int BEC_USER_NAME_EXIST = 2001;
    //手机号已经存在
    int BEC_USER_PHONE_EXIST = 2002;
    //验证码错误
    int BEC_USER_VALID_ERROR = 2003;
    //验证码发送过多 (// 1分钟黄牌 / 注册15天内 / 密码重置15天内 / 绑定手机号15天内，1分钟内不能发送多次 ）
    int BEC_USER_VALID_SEND_FAILED = 2004;
    //上传头像失败
    int BEC_USER_SAVE_ICON_FAILED = 2005;
    //第三方帐号验证失败
    int BEC_USER_THIRD_ACCOUNT_VALID_FAILED = 2006;
    //第三方帐号已经绑定其它帐号
    int BEC_USER_THIRD_ACCOUNT_BIND_OTHERS = 2007;
    //用户被冻结
    int BEC_USER_FREEZE = 2008;
    //用户登录被冻结
    int BEC_USER_FREEZE_LOGIN = 100001;
    //第三方帐号未绑定帐号
    int BEC_USER_THIRD_ACCOUNT_NOT_BIND = 2009;
    //密码错误
    int BEC_USER_PASSWORD_ERROR = 2010;
    //验证码获取过多
    int BEC_USER_GET_VALIDCODE_TOO_MANY = 2011;
    //没有分享信息
    int BEC_USER_NOT_SHAREINFO = 2012;
    //用户到达峰值（一个手机号最多绑定五次）
    int BEC_USER_NO_MORE = 2013;
    //本机未登录
    int BEC_USER_LOCAL_PSW_ERROR = 2014;
    //授权码没有，使用原有方法授权失败
    int BEC_USER_AUTH_ERROR = 2015;
    //长时间未登录，需要重新登录
    int BEC_USER_LONGTIME_LOGOUT_ERROR = 2016;
    //没找到对应的上传记录,走原来的流程
    int BEC_USER_UPLOAD_RECORD_NOT_FIND = 2017;
    //没有这个用户
    int BEC_USER_NOT_EXIST = 2018;
    //手机号验证码错误次数过多，请重新获取验证码
    int BEC_SEND_VALIDATION_OVER_TEN_TIMES = 2019;
    //验证码已过期
    int BEC_VALID_CODE_EXPIRED = 2025;
    //验证码非法输入次数过多
    int BEC_VALID_CODE_ILLEGAL_INPIT_TIMES_IS_LIMIT = 2024;
    //请求非法账号
    int BEC_USER_INVALID_ACCOUNT = 2021;
    //请求非法验证码
    int BEC_USER_INVALID_VALID_CODE = 2022;
    //请求解绑第三方帐号非本人
    int BEC_USER_UNBINDE_THIRD_ACCOUNT_NOT_THE_SAME = 2023;
    //用户已在另一终端绑定
    int BEC_USER_IN_BOUND_BY_THE_OTHER = 2020;
    //单点登录验证失败
    int BEC_USER_SINGLE_SIGN_ERROR = 2027;
    //pushID为空
    int BEC_USER_PUSH_ID_IS_NULL = 2028;
    //客户端IP已被封禁
    int BEC_USER_IP_LOCKED = 2026;
    //用户账户已注销
    int BEC_ACCOUNT_CANCELED = 2031;
    //同一ip请求账户验证过于频繁
    int BEC_REQUEST_FREQUENCY_LIMIT_OF_IP = 2029;
    //同一账号请求验证过于频繁
    int BEC_REQUEST_FREQUENCY_LIMIT_OF_USER = 2030;
    //账户需要验证码认证。
    int REQUEST_ACCOUNT_NEED_CAPTCHA = 2032;
    //账户需要GEETEST认证。
    int REQUEST_ACCOUNT_NEED_GEETEST = 2033;
    //终端登录需要验证码认证。
    int REQUEST_TERMINAL_NEED_CREDIT = 2034;
    //二维码已经被登录 ，请重新获取一个二维码
    int REQUEST_QR_CODE_HAS_LOGIN=2036;
    //二维码已经过期，请重新获取二维码
    int REQUEST_QR_CODE_OUT_OF_DATE = 2037;
    //单独账号登陆，需要输入验证码
    int REQUEST_TERMINAL_NEED_CREDIT_BY_SINGLE=2038;

    /****************3000-9000 设备相关*****************/
    int BEC_DEVICE_BASE = 3000;
    //设备不存在
    int BEC_DEVICE_NOT_EXIST = 3001;
    //设备注册码错误
    int BEC_DEVICE_REGCODE_ERROR = 3002;
    //添加设备已由自己添加
    int BEC_DEVICE_ADDBYYOURSELF = 3003;
    //project_id与当前域名的allow_projectids不一致
    int BEC_DEVICE_PROJECT_NOT_MATCH = 3004;
    //设备已经添加
    int BEC_DEVICE_NOT_ADDED = 3005;
    //设备已被别人添加
    int BEC_DEVICE_ADDBYOTHER = 3006;
    //分享信息有误
    int BEC_DEVICE_SHARE_INFO_ERROR = 3007;
    //更新通道失败
    int BEC_DEVICE_UPDATE_CHANNEL_FAIL = 3008;
    //设备不在线
    int BEC_DEVICE_OFFLINE = 3009;
    //该设备没有云台通道
    int BEC_DEVICE_NOT_PTZ_CHANNEL = 3010;
    //该设备WIFI功能没开启
    int BEC_DEVICE_WIFI_NOT_ENABLE = 3011;
    //试衣镜设备不存在
    int BEC_DEVICE_FITTING_NOT_EXISTS = 3012;
    //用户不存在
    int BEC_DEVICE_SHARE_USER_NOT_EXIST = 3012;
    //查看全景图设备不支持
    int BEC_DEVICE_START_PANOSCAN_TOO_MUCH = 3013;
    //此设备不支持
    int BEC_DEVICE_NOT_SUPPORT = 3014;
    //设备的live已经过期
    int BEC_DEVICE_GETLIVE_INVALID = 3015;
    //设备已被删除
    int BEC_DEVICE_DELETED = 3016;
    //分享给他人超过次数
    int BEC_DEVICE_SHARE_MORE_THAN_LIMIT = 3017;
    //设备RC激活码失败次数超出限制
    int BEC_ADD_DEVICE_RC_CODE_ERROR = 3018;
    //设备sn码冲突
    int BEC_ADD_DEVICE_SN_CODE_CONFLICT = 3019;
    //设备云存储激活卡不存在
    int BEC_DEVICE_CLOUD_STORAGE_CARD_NOT_EXIST = 3020;
    //设备云存储激活卡已使用
    int BEC_DEVICE_CLOUD_STORAGE_CARD_CHARGE_ALREADY = 3021;
    //设备云存储激活卡已过期
    int BEC_DEVICE_CLOUD_STORAGE_CARD_EXPIRED = 3022;
    //升级地址错误
    int BEC_DEVICE_UPGRADE_ADDRESS_ERROR = 3023;
    //升级失败
    int BEC_DEVICE_UPGRADE_FAILED = 14010;
    //设备不需要升级
    int BEC_DEVICE_UPGRADE_NOT = 3024;
    //刷新Ap联动已达上限
    int BEC_DEVICE_AP_LINKAGE_LIMIT = 3025;
    //设备联动已达上限
    int BEC_DEVICE_DEVICE_LINKAGE_LIMIT = 3026;
    //没有联动
    int BEC_DEVICE_NO_LINKAGE = 3028;
    //设备云存储无该类型默认值
    int BEC_DEVICE_CLOUD_STORAGE_NO_DEFAULT = 3029;
    //设备正在绑定中 需重新扫码绑定
    int BEC_ADD_DEVICE_IP_ERROR = 3030;
    //设备绑定个数已达上限
    int BEC_ADD_DEVICE_BIND_MROE_THAN_TEN = 3031;
    //绑定门锁个数已达上限
    int BEC_ADD_DEVICE_BIND_MROE_THAN_TEN_TWICE = 3032;

    //门锁临时钥匙已达上限
    int BEC_DEVICE_MANAGER_UNLOCK_NO_MORE = 3033;
    //可抓拍人员已达上限
    int BEC_DEVICE_MANAGER_SNAPKEY_NO_MORE = 3034;
    //人员提交抓拍次数已达上限
    int BEC_DEVICE_MANAGER_SNAPKEY_TIMES_OVER_LIMIT = 3035;
    //设备不支持删除
    int BEC_DELETE_DEVICE_UNSUPPORT = 3088;
    //远端设备鉴权失败
    int BEC_DEVICE_RTSP_AUTH_FAILED = 3036;
    //以此联动未删除
    int BEC_DEVICE_REPORT_FOR_BIND_DEVICE_NOT_DELETE = 3037;
    //重命名重复
    int BEC_DEVICE_REPORT_RENAME_NOT_DUPLICATE = 3038;
    //该应用不支持可信支付，设置失败
    int BEC_DEVICE_REPORT_THIRD_PAY_TYPE_NOT_SUPPORT = 3039;
    //请勿重复获取策略
    int BEC_DEVICE_REPORT_STRATEGY_NOT_DUPLICATE_GET = 3040;
    //策略不存在
    int BEC_DEVICE_REPORT_STRATEGY_NOT_EXIST = 3041;
    //联动测略ID和设备code不匹配
    int BEC_DEVICE_REPORT_NOT_MATCH = 3042;
    //该设备有联动正在使用，先删除联动
    int BEC_DEVICE_REPORT_FOR_OPEN_STRATEGY_NOT_DELETE = 3043;
    //联动名重复
    int BEC_DEVICE_REPORT_NAME_NOT_MATCH = 3044;
    //组件不存在
    int BEC_DEVICE_REPORT_NOT_EXIST = 3045;
    //设备未被绑定
    int BEC_DEVICE_UNBIND_TABLE = 3046;
    //设备已绑定其他账号
    int BEC_DEVICE_BIND_OTHER_ACCOUNT = 3047;
    //设备已被锁定
    int BEC_REQUEST_SHARE_LOCKED = 3055;
    //设备未初始化
    int BEC_DEVICE_UNINITIALIZED = 3057;
    //设备已升级
    int BEC_DEVICE_UPGRADING = 3056;
    //分享达到上线
    int BEC_DEVICE_SHARE_ACCOUNT_LIMIT = 3054;
    //分享账户已被锁定
    int BEC_DEVICE_SHARE_ACCOUNT_LOCKED = 3055;
    //设备配置计划已到上限
    int BEC_DEVICE_PLAN_UPPER_LIMIT = 3049;
    //WiFi密码错误
    int BEC_DEVICE_WIFI_PASSWORD_NOT_MATCH = 3050;
    //WiFi连接超时
    int BEC_DEVICE_WIFI_CONNECT_TIME_OUT = 3051;
    //非法用户
    int BEC_DEVICE_SHARE_ILLEGAL_ACCOUNT = 3052;

    //此门锁已由其他账户添加
    int BEC_ADD_DEVICE_LOCK = 3048;
    //该用户已经被分享
    int BEC_DEVICE_SHARE_EXIST_ACCOUNT = 3053;
    //配置码初始化失败
    int BEC_DEVICE_SCCODE_INIT_FAILED = 3058;
    //设备SN或IMEI找不到
    int BEC_DEVICE_SN_OR_IMEI_NOT_MATCH = 3059;
    //播铃正在使用
    int BEC_DEVICE_RING_IS_USERING = 3060;
    //播铃名重复
    int BEC_DEVICE_RING_NAME_REPEAT = 3061;
    //设备厂商错误
    int BEC_DEVICE_VENDOR_INVALID = 3062;
    //非管理员用户，电量不足，无法获取临时开锁权限
    int BEC_DEVICE_LOW_ELE_TEMPORAY_KEY = 3063;
    //门锁离线，请尝试生成全密码临时密码
    int BEC_DEVICE_NOT_ALLPW_CREATE_TEMP_KEY = 3064;
    //门锁类型AP绑定达到上限
    int BEC_DEVICE_ADD_AP_UPPER_LIMIT = 3065;
    //门锁绑定的设备在黑名单内
    int BEC_DEVICE_BLOCK_LIST = 3066;
    //门锁绑定的设备型号在型号限制内
    int BEC_DEVICE_MODEL_BLOCK_LIST = 3067;
    //门锁不支持补光灯
    int BEC_DEVICE_NOT_SUPPORT_LIGHT = 3068;
    //不支持本地录像
    int BEC_DEVICE_NOT_SUPPORT_LOCAL_RECORD_STREAM_SET = 3069;
    //设备当前休眠状态，通知成功，唤醒通道
    int BEC_DEVICE_NEED_WAKE_UP = 3070;
    //设备当前为离线配置，已提交保存，设备上线会自动发送消息执行
    int BEC_DEVICE_OFFLINE_CONFIG = 3071;
    //设备SD异常，无法设置
    int BEC_DEVICE_SD_CHECK = 3072;
    //重复分享机器
    int BEC_DEVICE_SHARE_REPEAT = 3073;
    //校验码错误
    int BEC_DEVICE_SHARE_CODE_INVALID = 3074;
    //此次分享请求已无效
    int BEC_DEVICE_SHARE_RQUEST_INVALID = 3075;
    //被分享的账户不存在
    int BEC_DEVICE_SHARE_ACCOUNT_NOT_EXIST = 3076;
    //分享普通权限账户达到上限
    int BEC_DEVICE_SHARE_GANNEAL_USER_MORE_THAN_LIMIT = 3077;
    //卡密已达到最大分享账号
    int BEC_DEVICE_SHARE_BASIC_USER_MORE_THAN_LIMIT_10 = 3078;
    //门锁复合开锁
    int BEC_DEVICE_LOCK_COMBINATION = 3079;
    //门锁离线密码isEmpty，不支持离线密码开门
    int BEC_DEVICE_LOCK_NOT_SUPPORT_OPEN_DOOR_WHEN_NO_PW_OR_FP = 3080;
    //全景码错误
    int BEC_DEVICE_PANORAMA_KEY_ERROR = 3081;
    //当前录像模式不支持录像事件
    int BEC_DEVICE_RECORD_OUT_LIMIT = 3082;
    //联动已达上限
    int BEC_DEVICE_SCENCE_OUT_LIMIT = 3083;
    //不支持终端操作该设备
    int BEC_IOT_DEVICE_NOT_SUPPORT = 3084;
    //云台正在回中
    int BEC_DEVICE_RESET_PTZ_IS_RESETING = 3085;
    //IOT添加设备鉴权失败
    int BEC_IOT_ADD_DEVICE_BIND_DEVICE_AUTH_FAILED = 35010;
    //云台在隐私模式内, 暂无法操作云台回中
    int BEC_DEVICE_RESET_PTZ_IN_PRIVACY = 3086;
    //对讲中
    int BEC_DEVICE_RESET_TALKING = 3087;
    //设备不支持删除卡密
    int BEC_DELETE_SHAREDEVICE_UNSUPPORT = 3089;
    /****************12nnn-20nnn 临时设定的设备错误*****************/
    int BEC_NO_SUCH_MEDIUM_ERROR = 14700;
    /**
     * 22001 sits under the 12nnn-20nnn heading, but by value it belongs to the 22000 block that
     * BEC_UNI_USER_BASE opens further down. It is the value just before BEC_THIRD_NOT_INSTALLED at
     * 22002, and no other constant here uses it.
     */
    int BEC_LOGIN_ERROR = 22001;
    //进入设备相关鉴权异常
    int BEC_DEVICE__LIVE_EXPIRE_TIME_INVALID = 3027;



    /****************10000-14000废弃，可复用*****************/
    int BEC_LIVE_BASE = 10000;
    //评论信息不存在
    int BEC_COMMENT_NOT_COMMENTINFO = 10004;

    /****************10000-14000新增-视频通话相关*****************/
    //拨打设备请求无应答
    int BEC_CALL_LIVE_UNUSUAL = 14801;
    //条件不满足
    int BEC_REQUEST_CONDITION_NOT_MAT = 14802;
    //拨打设备请求无应答
    int BEC_CALL_LIVE_RESPONSE = 14800;
    //拨打设备请求无应答
    int BEC_CALL_DEV_ACTION_RESPONSE_ERROR = 14801;
    //设备通话中请求无应答
    int BEC_DOOR_CALL_RESPONSE_ERROR = 14800;
    //设备通话中请求无应答
    int BEC_REQUEST_BEING_ANSWERED = 14803;
    //设备白光灯点亮状态
    int BEC_REQUEST_BEING_WHITE_LIGHT_IN_EQUIPMENT = 14804;
    //该设备已终止通话
    int BEC_REQUEST_CALL_BE_HUNG_UP = 14805;
    //快手分享已经存在
    int BEC_DEVICE_LIVE_SHARE_EXIST = 14200;
    //快手鉴权错误
    int BEC_DEVICE_LIVE_SHARE_KuaiShou_Auth_Token_Fail = 14201;
    //快手获取推流地址错误
    int BEC_DEVICE_LIVE_SHARE_KuaiShou_GetPushUrl_Fail = 14202;
    //快手停止推流接口失败
    int BEC_DEVICE_LIVE_SHARE_KuaiShou_StopPush_Fail = 14203;
    /**
     * 14204 fills the gap between the StopPush code at 14203 and the no-live-permission code at
     * 14206. This keeps the live-share codes running from 14200 to 14209 without holes, so one
     * range check over those bounds covers the whole group.
     */
    int BEC_DEVICE_LIVE_SHARE_KuaiShou_pushStatus_Fail = 14204;
    /**
     * 14205 is the next value in the same live-share run. Like 14204 it carries no comment of its
     * own, so its name is the only description a caller gets.
     */
    int BEC_DEVICE_LIVE_SHARE_KuaiShou_refreshToken_Fail = 14205;
    //快手无直播权限
    int BEC_DEVICE_LIVE_SHARE_KuaiShou_No_Live_Permission_Fail = 14206;
    //快手修改失败
    int BEC_DEVICE_LIVE_SHARE_DEVICE_UPDATEDEVICE_FAILED = 14207;
    //设备已被其他方式分享
    int BEC_DEVICE_LIVE_SHARE_DEVICE_OTHER_SHARED = 14208;
    //没有对应的分享记录
    int BEC_DEVICE_LIVE_SHARE_DEVICE_NOEXIT_SHARED = 14209;
    //设备唤醒失败
    int BEC_DEVICE_WAKEUP_FAILED = 14009;


    /**
     * 需要开启加密权限
     */
    //需要开启加密权限
    int BEC_REQUEST_DEVICE_LIVE_NOT_OPEN_ENCRYPT_PERMISSON = 10007;
    /**
     * 蓝牙相关
     */
    int BEC_BLE_LOCK_BASE = 14000;
    // 没有蓝牙锁设备信息
    int BEC_REQUEST_NO_BLE_LOCK_INFO_ERROR = 14001;

    /****************11000 SaaS服务错误*****************/
    int BEC_SAAS_SERVER_ERROR = 11000;

    /****************11016 设备许可检验失败。*****************/
    //设备许可检验失败
    int BEC_DEVICE_CREATE_DEBUG_DEVICE_OUTLIMIT = 11016;
    /**
     * 设备自定义密钥
     */

    //加密设备禁止调试
    int BEC_DEVICE_CUSTOM_ENCRYPTION = 14300;

    /**
     * 家庭模式：人脸多张人脸
     */
    // 人脸多张人脸
    int BEC_ADD_FAMILY_FACE_LIMIT = 14600;

    /****************13000+ 分组相关*****************/
    int BEC_GROUP_BASE = 13000;
    //分组同步失败
    int BEC_GROUP_SYN_ERROR = 13000;
    //分组名已存在
    int BEC_GROUP_NAME_EXIST_ERROR = 13001;
    //分组不存在
    int BEC_GROUP_NOT_EXIST_ERROR = 13002;
    //分组内通道不存在
    int BEC_GROUP_CHANNEL_NOT_EXIST_ERROR = 13003;
    //分组数量超出限制
    int BEC_GROUP_NUMBER_OUT_ERROR = 13005;
    //任务过多
    int BEC_TASK_TOO_MANY = 13032;
    //分组复合开门失败
    int BEC_GROUP_COMB_OPEN_DOOR_ERROR = 13914;

    /****************4000-5000 消息相关*****************/
    int BEC_MESSAGE_BASE = 4000;
    //消息一页查询数量过大
    int BEC_MESSAGE_PAGE_SIZE_TOO_BIG = 4001;
    //消息未初始化
    int BEC_MESSAGE_UNINIT_ERROR = 4002;
    // 没有消息内容
    int BEC_MESSAGE_NO_MORE = 4003;
    /**
     * Holds 4003, the same number as BEC_MESSAGE_NO_MORE, so the two names are interchangeable in
     * comparisons. A Java switch cannot list both as case labels, because duplicate case constants
     * do not compile.
     */
    int BEC_MESSAGE_NOT_MESSAGEINFO = 4003;
    /****************5000-6000 录像相关*****************/
    int BEC_RECORD_BASE = 5000;
    //录像未找到云存储相关信息
    int BEC_RECORD_CLOUD_STORAGE_NOT_FOUND = 5001;
    //录像未找到云存储相关信息
    int BEC_RECORD_NOT_MASK = 5002;
    //录像分享达到上限
    int BEC_RECORD_SHARE_LIMIT = 5003;
    /****************6000-7000 情景模式*****************/
    int BEC_SCENEMODE_BASE = 6000;
    //情景模式找不到预设信息
    int BEC_SCENE_DEF_NOT_FIND = 6001;
    /****************7000-8000 统计*****************/
    int BEC_STATISTICS_BASE = 7000;
    /****************8000-8004 试衣镜预留，目前废弃*****************/
    int BEC_FITTING_BASE = 8000;
    //未找到试衣镜设备
    int BEC_FITTING_NOT_FIND = 8001;
    //试衣镜未有此功能
    int BEC_FITTING_NO_ABILITY = 8002;
    //试衣镜离线
    int BEC_FITTING_OFFLINE = 8003;
    /****************9000-10000 好友相关*****************/
    int BEC_CHAT_BASE = 9000;
    //聊天异常 - 该用户不存在
    int BEC_CHAT_FRIEND_NOT_FIND = 9001;
    //聊天异常 - 我的好友数量过多，无法添加
    int BEC_CHAT_MY_FRIEND_NUMBERLIMIT = 9002;
    //聊天异常 - 对方好友数量过多，无法添加
    int BEC_CHAT_FRIEND_NUMBERLIMIT = 9003;
    //聊天异常 - 保存好友失败
    int BEC_CHAT_SAVE_FRIEND_FAIL = 9004;
    //聊天异常 - 该好友已经添加
    int BEC_CHAT_FRIEND_ALREADY_ADDED = 9005;
    //聊天异常 - 对方没有宠影箱
    int BEC_CHAT_FRIEND_HAS_NO_BOX = 9006;
    //聊天异常 - 此好友申请已经处理过
    int BEC_CHAT_ADDFRIEND_REQUEST_HAD_HANDLE = 9007;
    //聊天异常 - 此好友申请已经撤销
    int BEC_CHAT_ADDFRIEND_REQUEST_NOT_EXIST = 9008;
    //聊天异常 - 已经添加，无效操作
    int BEC_CHAT_ADDFRIEND_REQUEST_INVALIDATE_ADD = 9009;
    //聊天异常 - 已经拒绝，无效操作
    int BEC_CHAT_ADDFRIEND_REQUEST_INVALIDATE_REFUSE = 9010;
    /****************10000-10500 直播活动相关*********
     *
     *
     * *******************/
    //直播活动uin官方未初始化
    int BEC_LIVE_UNINIT_ERROR = 10001;
    //直播活动不存在
    int BEC_LIVE_ACTIVITY_NOT_EXIST = 10002;
    //没有更多信息
    int BEC_LIVE_NO_MORE = 10003;
    //直播活动资源不存在
    int BEC_LIVE_ACTIVITY_SOURCE_NOT_EXIST = 10006;

    /****************10500+ 评论相关*********
     *
     *
     * *******************/
    //+++++++++++++++++++++++++++++++++++
    //++++++++++++++ 评论相关 ++++++++++++++++
    //++++++++++++++++++++++++++++++++++++++++
    //+++++++++++++++++++++++++++++++++++++++++++++
    //没有更多信息
    int BEC_COMMENT_NO_MORE = 10005;

    /**
     * 收到的报文长度与报文头期望长度不等
     */
    int BEC_CONTENT_LENGTH_NOT_EXIST = 12005;
    /**
     * 从未添加过设备
     */
    //从未添加过设备
    int BEC_DEVICE_NOT_FOUND = 5004;
    /**
     * 文件失败
     */
    //文件失败
    int BEC_REQUEST_FILE_DELETE_FAILED = 23047;

    /***
     * 玩转全景-公版设备免流 设备未绑定，激活.  纯静态错误,不为String.重要
     */
    int BEC_DEVICE_NOT_BIND_OR_CHANNEL_NOT_EXIST = 12006;
    /**
     * Takes 12001, which BEC_ERROR_FORMAT below also uses, so a received 12001 matches both names.
     * Code that must react differently to the two cases cannot do so from the number alone.
     */
    int BEC_REQUEST_IT_SERVER_ERROR = 12001;
    /***
     * it 系锁激活页面跳转。
     */
    int BEC_REQUEST_INSTALL_OVERTIME_ERROR = 12410;
    /**
     * 12410 through 12415 form one consecutive run of install-related codes, declared in numeric
     * order. None of these values is reused elsewhere in the interface.
     */
    int BEC_REQUEST_INSTALL_BIND_OTHER_ERROR = 12411;
    /**
     * 12412 is the next install code. Because the run has no gaps, a test of 12410 <= code <=
     * 12415 picks up every install error, including this one.
     */
    int BEC_REQUEST_INSTALL_BIND_SAME_ERROR = 12412;
    /**
     * 12413 is the general install-binding failure, as distinct from the two more specific binding
     * cases just above it.
     */
    int BEC_REQUEST_INSTALL_BIND_ERROR = 12413;
    /**
     * 12414 is the first in the run with the IT prefix in its name, while the numbering carries on
     * without a gap from 12413.
     */
    int BEC_REQUEST_IT_INSTALL_DINDED_ERROR = 12414;
    /**
     * 12415 closes the run. A new install code would take 12416, which no constant here uses yet.
     */
    int BEC_REQUEST_IT_INSTALL_NO_SAME_AREA_ERROR = 12415;
    /***
     * AltasSDK 库错误码 废弃 请慎重
     */
    int BEC_ERROR_FORMAT = 12001;
    /**
     * 12002 and 12003 continue the run that BEC_ERROR_FORMAT starts at 12001, under the note
     * marking this library group as deprecated. Unlike 12001, neither of these values is shared
     * with another name.
     */
    int BEC_METHOD_NOT_SUPPORT = 12002;
    /**
     * 12003 ends that run. The nearby values are 12005 for BEC_CONTENT_LENGTH_NOT_EXIST and 12006
     * for BEC_DEVICE_NOT_BIND_OR_CHANNEL_NOT_EXIST, while 12004 is unused in this interface.
     */
    int BEC_ILLEGAL_CONTENT_TYPE = 12003;
    /**
     * 人脸已存在 / 家庭成员相关
     */
    int BEC_REQUEST_FACE_ALREADY_EXIST = 23052;
    /**
     * The family codes 23055 to 23059 are declared out of numeric order. Together with 23051 to
     * 23054 and 23060 to 23062 nearby, each value from 23051 to 23062 is used exactly once, so the
     * next free number in this area is 23063.
     */
    int BEC_REQUEST_FAMILY_USER_NOT_EXIST = 23059;
    /**
     * 23057 is the invite-side size limit. It differs from 23058 on the next line, the limit on
     * entering a family, so a caller checking for any size limit must compare against both values.
     */
    int BEC_REQUEST_FAMILY_INVITE_USER_OVERSIZE = 23057;
    /**
     * 23058, the limit on entering a family, pairs with 23057 above. Its declaration order does
     * not match its numeric order in the family group.
     */
    int BEC_REQUEST_FAMILY_ENTER_FAMILY_OVERSIZE = 23058;
    /**
     * 23055 is the lowest number in the family group although it is declared fourth. Declaration
     * order has no effect on any value, so these lines can be reordered freely.
     */
    int BEC_REQUEST_FAMILY_ALREADY_MEMBER = 23055;
    /**
     * 23056 is the family-invite expiry code. It is separate from BEC_REQUEST_DEVICE_INVITE_EXPIRE
     * at 23061 just below, whose name concerns a device invite.
     */
    int BEC_REQUEST_FAMILY_INVITE_EXPIRED = 23056;
    //设备已邀请,暂未同意
    int BEC_REQUEST_DEVICE_INVITE_EXPIRE = 23061;
    //该设备已添加该用户或达到分享总数
    int BEC_REQUEST_SHARE_ACCOUNT_LIMIT = 23060;
    //该设备不支持临时授权
    int BEC_REQUEST_DEVICE_TEMP_AUTH_LIMIT = 23062;
    //设备添加达到上限
    int BEC_REQUEST_DEVICE_ADD_LIMIT = 23051;

    /**
     * 家庭不存在 / 请求人脸验证失败
     */
    int BEC_REQUEST_FAMILY_NOT_EXIST = 23054;
    /**
     * 23034 begins the face-check codes, which continue as 23035 for repeated multi-face failures
     * and 23036 for exceeding the retry count. A caller testing for any face-check failure has to
     * compare against all three numbers.
     */
    int BEC_REQUEST_FACE_CHECK_FAILED = 23034;

    /**
     * 请求WIFI重设网络失败。
     */
    int BEC_REQUEST_WIFI_PASSWORD_NOT_MATCH = 23032;
    /**
     * 23032 and 23033 carry the same meanings as the device-range codes
     * BEC_DEVICE_WIFI_PASSWORD_NOT_MATCH (3050) and BEC_DEVICE_WIFI_CONNECT_TIME_OUT (3051), but
     * under different numbers. A check written against one pair does not match the other.
     */
    int BEC_REQUEST_WIFI_CONNECT_TIME_OUT = 23033;

    /**
     * 多次重试检验多张人脸全部通过失败
     */
    int BEC_REQUEST_FACE_CHECK_MULTIPLE_FAILED = 23035;
    /**
     * 重试检验多张人脸次数超过限制
     */
    int BEC_REQUEST_FACE_CHECK_EXCEED_ALLOW = 23036;

    /**
     * 不满足注销条件
     */
    int BEC_REQUEST_NOT_MATCH_CANCEL_CONDITION = 23031;


    /**
     * 使用手机拨打快照按钮到达上限，请重新登录后重试。--自定制，错误提示不可用。
     */
    int BEC_REQUEST_SNAP_KEY_LIMIT_REACH = 23030;

    /**
     * 电话正在通话
     */
    int BEC_REQUEST_ERROR_IN_TALKING = 23030;


    /**
     * 计划已达上限
     */
    int BEC_REQUEST_PLAN_UPPER_LIMIT = 23037;


    /**
     * 普通用户没有强制刷新权利
     */
    int BEC_REQUEST_TIME_ALBUM_NO_POWER = 23038;


    /**
     * 授权超过有效期
     */
    int BEC_OUT_EFFECTIVE_TIME_OF_APP = 12317;


    /**
     * 时光相册套餐相关
     */
    int BEC_REQUEST_TIME_ALBUM_NO_FREE_SET_MEAL = 23039;
    /**
     * 23039 to 23043 are consecutive time-album meal codes, following
     * BEC_REQUEST_TIME_ALBUM_NO_POWER at 23038. This one marks a free meal that is already open.
     */
    int BEC_REQUEST_TIME_ALBUM_ALREADY_OPEN_FREE_SET_MEAL = 23040;
    /**
     * With 23041 next to 23039, a caller can tell by number alone whether a free meal is missing
     * or no meal of any kind is open.
     */
    int BEC_REQUEST_TIME_ALBUM_NO_OPEN_SET_MEAL = 23041;
    /**
     * 23042 marks a meal past its expiry. It sits between the no-meal and no-face-library codes in
     * the same consecutive run.
     */
    int BEC_REQUEST_TIME_ALBUM_SET_MEAL_EXPIRE = 23042;
    /**
     * 23043 ends the time-album run. The following value, 23044, belongs to
     * BEC_REQUEST_INVALID_FILE_TOKEN, so the file codes start directly after it.
     */
    int BEC_REQUEST_TIME_ALBUM_NO_FACE_LIBARY = 23043;


    /**
     * 请求信息URL失败
     */
    int BEC_REQUEST_PANO_URL_NOT_FOUND = 16004;
    /****************20000+ 第三方，临时*****************/

    /**
     * 第三方应用未安装 / 不支持的接口 / 登录及终端认证相关
     */
    int BEC_THIRD_NOT_INSTALLED = 22002;
    /**
     * 22002 to 22007 carry on from BEC_LOGIN_ERROR at 22001. They are declared just above the
     * BEC_UNI_USER_BASE heading at 22000 rather than below it, so the position of a declaration
     * says nothing about its block.
     */
    int BEC_THIRD_NOT_SUPPORT_API = 22003;
    /**
     * 22004 is a different number from BEC_USER_FREEZE_LOGIN (100001) despite the similar name. A
     * freeze check must use whichever of the two values its source returns.
     */
    int BEC_REQUEST_USER_LOGIN_FREEZE = 22004;
    /**
     * 22005 and 22006 both concern a terminal: one for a locked terminal, one for a terminal that
     * needs authentication. Both values are used only once here.
     */
    int BEC_REQUEST_TERMINAL_LOCKED = 22005;
    int BEC_REQUEST_TERMINAL_AUTHENTICATION = 22006;
    /**
     * 22007 differs from REQUEST_TERMINAL_NEED_CREDIT_BY_SINGLE (2038), a similarly named code in
     * the user range, so matching one does not match the other.
     */
    int BEC_REQUEST_CREDIT_SINGLE_AUTH = 22007;

    /****************22000+ uni-user服务信息返回码****************/
    int BEC_UNI_USER_BASE = 22000;
    //SD卡相关
    int BEC_REQUEST_SD_BAD = 14704;
    /**
     * 14704 to 14707 are consecutive SD-card codes. They are declared in the 22000 area, but their
     * values fall near BEC_NO_SUCH_MEDIUM_ERROR at 14700, and they are separate from
     * BEC_DEVICE_SD_CHECK at 3072.
     */
    int BEC_REQUEST_SD_ENPY = 14705;
    /**
     * 14706 follows 14705 in the SD-card run. Because the run has no gaps, a single check from
     * 14704 to 14707 covers all four SD-card codes.
     */
    int BEC_REQUEST_SD_NOT_LIFE = 14706;
    /**
     * 14707 closes the SD-card run. The values 14701 to 14703, between it and 14700, are not used
     * by any constant here.
     */
    int BEC_REQUEST_SD_LIFE_USED = 14707;
    /****************12000+ 其它框架转化信息*****************/
    int BEC_OTHER_BASE = 12000;

    /**
     * 第三方注册：第三方帐号相关错误 --临时预留。
     */
    //第三方提交已达限制
    int BEC_REQUSET_THIRD_ERROR = 23019;
    /**
     * 第三方验证码错误
     */
    //第三方验证码错误
    int BEC_REQUEST_THIRD_VALID_ERROR = 23017;
    //第三方帐号已存在
    int BEC_REQUEST_THIRD_EXIST = 23018;
    /*****************23000+ UniCommonService ***************/
    int BEC_UNI_COMMON_BASE = 23000;
    //请点击重新获取验证码
    int BEC_REQUEST_ERROR_REMAIN = 23001;
    //已经存在的手机号，请您直接登录。
    int BEC_REQUEST_ACCOUNT_PHONE_EXIST = 23002;
    //已经存在的Email，请您使用Email进行登录。
    int BEC_REQUEST_ACCOUNT_EMAIL_EXIST = 23003;
    //验证码已效或手机格式不正确，请点击重新获取验证码或重新输入有效手机号。
    int BEC_REQUEST_ACCOUNT_PHONE_ERROR = 23004;
    //验证码已效或邮箱格式不正确，请点击重新获取验证码或重新输入有效邮箱。
    int BEC_REQUEST_ACCOUNT_EMAIL_ERROR = 23005;
    //当前用户密码错误。
    int BEC_REQUEST_ACCOUNT_PASSWORD_ERROR = 23006;
    //已存在其它绑定关系，请使用手机号登录。
    int BEC_REQUEST_ACCOUNT_PHONE_BIND = 23007;
    //已存在其它绑定关系，请使用Email登录。
    int BEC_REQUEST_ACCOUNT_EMAIL_BIND = 23008;
    //存储头像失败，请重新获取验证码并复试。
    int BEC_REQUEST_ACCOUNT_SAVE_ICON_FAIL = 23009;
    //验证码过期，请重新获取验证码
    int BEC_REQUEST_THIRD_CODE_EXPIRE = 23010;
    //第三方授权失败
    int BEC_REQUEST_THIRD_AUTHOR_FAIL = 23011;
    //无第三方绑定用户，请重新获取验证码
    int BEC_REQUEST_THIRD_NOT_BIND_ACCOUNT = 23012;
    //已有第三方绑定用户，请重新获取验证码
    int BEC_REQUEST_THIRD_PHONE_BIND = 23013;
    //已有第三方绑定用户，请重新获取验证码
    int BEC_REQUEST_THIRD_EMAIL_BIND = 23014;
    //手机号已存在，请重新获取验证码
    int BEC_REQUEST_THIRD_PHONE_EXIST = 23015;
    //邮箱已存在，请重新获取验证码
    int BEC_REQUEST_THIRD_EMAIL_EXIST = 23016;
    //验证码错误
    int BEC_REQUEST_VALID_ERROR = 23020;
    //验证码已过期
    int BEC_REQUEST_VALID_CODE_EXPIRE = 23021;
    //验证码获取过于频繁
    int BEC_REQUEST_VALID_TOO_MANY = 23023;
    //当前验证码已失效
    int BEC_REQUEST_VALID_IS_LIMIT = 23022;
    //系统错误，验证码发送失败
    int BEC_REQUEST_VALID_SEND_FAILED = 23024;
    //当前验证码已失效
    int BEC_REQUEST_VALID_CODE_IS_LIMIT = 23025;
    //当前手机不存在
    int BEC_REQUEST_ACCOUNT_PHONE_IS_NONE = 23026;
    //当前邮箱不存在
    int BEC_REQUEST_ACCOUNT_EMAIL_IS_NONE = 23027;
    //单点认证失败
    int BEC_REQUEST_ACCOUNT_SINGLE_ACCOUNT = 23028;
    /***
     * 无效的文件token
     */
    int BEC_REQUEST_INVALID_FILE_TOKEN = 23044;
    /***
     * 文件上传
     */
    int BEC_REQUEST_FILE_UPLOAD = 23045;
    /***
     * 文件上传完成
     */
    int BEC_REQUEST_FILE_ALL_UPLOAD = 23046;

    /***
     * 授权失败
     */
    int BEC_REQUEST_FILE_GRANT_FAILED = 23048;

    /***
     * token时间
     */
    int BEC_REQUEST_FILE_TOKEN_TIME_LIMIT = 23049;

    /***
     * 未找到文件
     */
    int BEC_REQUEST_NOT_FOUND_FILE = 23050;
    /***
     * 空数据
     */
    int BEC_COMMON_EMPTY_DATA = 23029;

    /***
     * 不支持微信绑定手机号
     */
    int BEC_REQUEST_THIRD_NOT_SUPPORT_WINXIN_BIND_PHONE = 23053;
}
