/*
 * Groups numeric result codes, HTTP status values, response field keys and message topic strings
 * into nested groups, so callers compare against a named value instead of a bare literal. Each
 * group is its own numbering scheme, and the same name can carry different numbers in different
 * groups: REQUEST_TIME_OUT is 10002 in SaasErrorCode but 1002 in RestErrorCode. Every field is a
 * compile-time constant, so Java copies its value into each calling class. A changed number
 * reaches a caller only after that caller is recompiled.
 */
package com.lc.lib.mqtt.constants;

/**
 * @Description : mqtt相关常量
 */
public interface Constants {
    // 公共返回头
    interface Response {
        /**
         * Java string comparison is case-sensitive, so these key strings match only their exact
         * spelling; "errorReminder" must keep its mixed case to match a field of that name.
         */
        String CODE = "code";
        String MSG = "msg";
        String DESC = "desc";
        String ERROR_REMINDER = "errorReminder";
    }

    // 释义：http返回码
    interface HttpCode {
        /**
         * The values follow the standard HTTP status codes, e.g. 412 is Precondition Failed and
         * 503 is Service Unavailable. Only the eight statuses listed here have names, so any other
         * status must be handled as a literal or added here.
         */
        int SC_OK = 200;
        int Bad_Request = 400;
        int Unauthorized = 401;
        int Forbidden = 403;
        int Not_Found = 404;
        int Precondition_Failed = 412;
        int Internal_Server_Error = 500;
        int Service_Unavailable = 503;
    }

    /**
     * 接口异常code(SaaS & IPC)
     */
    interface SaasErrorCode {
        /**
         * Codes fall into blocks by leading digits, going by their name prefixes: 10xxx general
         * request limits and locks, 11xxx parameter errors, 12xxx account, login and third-party,
         * 13xxx device, 14xxx AP, sharing and groups, 15xxx VALID, 16xxx FACE, 18xxx TIME_ALBUM,
         * 19xxx FILE. Numbers are skipped (no 10004, 11004 or 11009), so code cannot walk a block
         * by incrementing.
         */
        int SUCCESS = 10000; // 成功
        /**
         * There are two success values. A check written as code == SUCCESS treats 10001 as a
         * failure, even though it only means no data came back.
         */
        int SUCCESS_WITH_EMPTY_DATA = 10001; // 成功，但无数据返回
        int REQUEST_TIME_OUT = 10002;
        int SERVER_INTERNAL_ERROR = 10003; // 服务器内部错误

        int REQUEST_FREQUENCY_LIMIT_OF_IP = 10005; // 来自同一IP的请求过多
        int REQUEST_FREQUENCY_LIMIT_OF_USER = 10006; // 同一终端的请求过于频繁
        int REQUEST_IP_LOCKED = 10007; // IP已被锁定
        /**
         * The message attached to this code carries a %d placeholder, so formatting it needs
         * exactly one integer; String.format with 3 fills in a count of three.
         */
        int REQUEST_ERROR_REMAIN = 10008; // 您还剩余 %d 次尝试机会，请稍后再登录
        int REQUEST_USER_LOGIN_FREEZE = 10009; // 终端锁定
        int REQUEST_TERMINAL_LOCKED = 10010;
        /**
         * Every name from here to 11014 starts with REQUEST_PARAMS_ERROR_, which makes 11xxx the
         * parameter-error block.
         */
        int REQUEST_PARAMS_ERROR_OUT_RANGE_OF_LIMIT_PAGE = 11000;
        int REQUEST_PARAMS_ERROR_FORMAT = 11001;
        int REQUEST_PARAMS_ERROR_METHOD_NOT_SUPPORT = 11002;
        int REQUEST_PARAMS_ERROR_ILLEGAL_CONTENT_TYPE = 11003;
        int REQUEST_PARAMS_ERROR_CONTENT_LENGTH_NOT_EXIST = 11005;
        int REQUEST_PARAMS_ERROR_CONTENT_MD5_ERROR = 11006;
        int REQUEST_PARAMS_ERROR_ILLEGAL_CLIENT_INTERVERTION = 11007;
        int REQUEST_PARAMS_ERROR_INVALID_VERSION_PROTOCOL = 11008;
        int REQUEST_PARAMS_ERROR_REQUEST_USERNAME_ERROR = 11010;
        int REQUEST_PARAMS_ERROR_CLIENT_SEESION_ID_ERROR = 11011;
        int REQUEST_PARAMS_ERROR_SIGNATURE_FORMAT_ERROR = 11012;
        int REQUEST_PARAMS_ERROR_REQUEST_TIME_EXCEPTION = 11013;
        int REQUEST_PARAMS_ERROR_NONCE_REPEAT = 11014;
        int REQUEST_USERNAME_OR_PSW_ERROR = 12000; // 用户名/密码错误
        int REQUEST_LOGIN_EXPIRED = 12001;
        int REQUEST_TOKEN_INVALID = 12002;
        int REQUEST_ACCOUNT_PHONE_ERROR = 12006;
        int REQUEST_ACCOUNT_EMAIL_ERROR = 12007;
        int REQUEST_ACCOUNT_PASSWORD_ERROR = 12008;
        int REQUEST_ACCOUNT_SINGLE_ACCOUNT = 12009;
        int REQUEST_NO_AUTH_SHARE = 12099;
        int REQUEST_NO_AUTH = 12100;
        int REQUEST_NO_FACE_OPERATION_AUTHORITY = 12101;
        int REQUEST_ACCOUNT_PHONE_BIND = 12102;
        int REQUEST_ACCOUNT_EMAIL_BIND = 12103;
        int REQUEST_ACCOUNT_SAVE_ICON_FAIL = 12105;
        int REQUEST_ACCOUNT_PHONE_IS_NONE = 12106;
        int REQUEST_ACCOUNT_EMAIL_IS_NONE = 12107;
        int REQUEST_ACCOUNT_NEED_CAPTCHA = 12110;
        int REQUEST_ACCOUNT_NEED_GEETEST = 12111;
        int REQUEST_NO_CREDIT_TERMINAL = 12112;
        int REQUEST_THIRD_CODE_EXPIRE = 12300;
        int REQUEST_THIRD_AUTHOR_FAIL = 12301;
        int REQUEST_THIRD_NOT_BIND_ACCOUNT = 12302;
        int REQUEST_THIRD_PHONE_BIND = 12303;
        int REQUEST_THIRD_EMAIL_BIND = 12305;
        int REQUEST_THIRD_PHONE_EXIST = 12306;
        int REQUEST_THIRD_EMAIL_EXIST = 12307;
        int REQUEST_THIRD_VALID_ERROR = 12308;
        int REQUEST_THIRD_EXIST = 12309;
        int REQUSET_THIRD_ERROR = 12310;
        int REQUEST_CANCEL_NOT_MATCH = 12311;
        /**
         * The 13xxx block is the largest and is split further by hundreds, e.g. 13200 live share,
         * 13500 report, 13700 medium, 13900 Wi-Fi and ring. New device codes should avoid values
         * already used by the KuaiShou and CloudCollect groups, which also sit in 13xxx.
         */
        int REQUEST_DEVICE_NOT_REGISTER = 13000;
        int REQUEST_DEVICE_REGCODE_ERROR = 13001;
        int REQUEST_DEVICE_OFFLINE = 13002;
        int REQUEST_DEVICE_ABILITY_NOT_SUPPORT = 13003;
        int REQUEST_DEVICE_USERNAME_OR_PSW_ERROR = 13005;
        int REQUEST_DEVICE_NOT_BIND_OR_CHANNEL_NOT_EXIST = 13006;
        int REQUEST_DEVICE_BINDED = 13007;
        int REQUEST_REPORT_DEVICE_UNBIND_TABLE = 13008;
        int REQUEST_ERROR_DEVICE_WAKEUP_FAILED = 13009;// 设备唤醒失败
        int REQUEST_ERROR_LOW_BATTERY_REFUSING_TO_UPGRADE = 13010;
        int REQUEST_ERROR_DEVICE_UNINITIALIZED = 13013;
        int REQUEST_ERROR_DEVICE_INIT_FAILED = 13014;
        int REQUEST_ERROR_DEVICE_SN_OR_IMEI_NOT_MATCH = 13016;
        int REQUEST_ERROR_LOW_ELE_TEMPORAY_KEY = 13017;
        int REQUEST_ERROR_NOT_ALLPW_CREATE_TEMP_KEY = 13018;
        int REQUEST_ERROR_DEVICE_BIND_MROE_THAN_TEN = 13021;
        int REQUEST_ERROR_DEVICE_BIND_MROE_THAN_TEN_TWICE = 13022;
        int REQUEST_ERROR_DEVICE_NEED_WAKE_UP = 13025;
        int REQUEST_ERROR_DEVICE_OFFLINE_CONFIG = 13026;
        int REQUEST_ERROR_DEVICE_LOCK = 13031;

        int REQUEST_ERROR_TASK_TOO_MANY = 13032; // 门锁执行命令过多
        int REQUEST_AUTO_EXECUTION_FAILED = 13034;
        int REQUEST_ERROR_DEVICE_IP_ERROR = 13041;
        int REQUEST_ERROR_DEVICE_SN_CODE_CONFLICT = 13042;
        int REQUEST_ERROR_DEVICE_VENDOR_INVALID = 13043;
        int REQUEST_ERROR_DEVICE_BLOCK_LIST = 13045;
        int REQUEST_ERROR_DEVICE_MODEL_BLOCK_LIST = 13046;
        int REQUEST_ERROR_NO_BLE_LOCK_INFO = 13050;
        int REQUEST_DEVICE_LIVE_SHARE_EXIST = 13200;
        int REQUEST_DEVICE_LIVE_SHARE_UNEXIST = 13201;
        int REQUEST_DEIVCE_LIVE_NOT_OPEN_ENCRYPT_PERMISSON = 13202;
        int REQUEST_DEVICE_CUSTOM_ENCRYPTION = 13300;
        int REQUEST_DEVICE_CUSTOM_PASSWORD_ERROR_FOR_PANO = 13301;
        int REQUEST_REPORT_FOR_BIND_DEVICE_NOT_DELETE = 13500;
        int REQUEST_REPORT_RENAME_NOT_DUPLICATE = 13501;
        int REQUEST_REPORT_THIRD_PAY_TYPE_NOT_SUPPORT = 13502;
        int REQUEST_REPORT_STRATEGY_NOT_DUPLICATE_GET = 13503;
        int REQUEST_REPORT_STRATEGY_NOT_EXIST = 13504;
        int REQUEST_REPORT_NOT_MATCH = 13505;
        int REQUEST_REPORT_FOR_OPEN_STRATEGY_NOT_DELETE = 13506;
        int REQUEST_REPORT_NAME_NOT_MATCH = 13507;
        int REQUEST_REPORT_NOT_EXIST = 13508;
        int REQUSET_BEC_ADD_FAMILY_FACE_LIMIT = 13600;
        int REQUEST_NO_SUCH_MEDIUM_ERROR = 13700;
        int REQUEST_SNAP_KEY_LIMIT_REACH = 13701;
        int REQUEST_NO_SUCH_MEDIUM_BAD = 13704;
        int BEC_REQUEST_SD_ENPY = 13705;
        int BEC_REQUEST_SD_NOT_LIFE = 13706;
        int BEC_REQUEST_SD_LIFE_USED = 13707;
        int REQUEST_DOOR_CALL_RESPONSE_ERROR = 13800;
        int REQUEST_CALL_DEV_ACTION_RESPONSE_ERROR = 13801;
        int REQUEST_ERROR_IN_TALKING = 13802;
        int REQUEST_WIFI_PASSWORD_NOT_MATCH = 13900;
        int REQUEST_WIFI_CONNECT_TIME_OUT = 13901;
        int REQUEST_PLAN_UPPER_LIMIT = 13902;
        int REQUEST_DEVICE_UPGRADING = 13903;
        int REQUEST_RING_IS_USERING = 13904;
        int REQUEST_RING_NAME_REPEAT = 13906;
        int REQUEST_NOT_SUPPORT_LIGHT = 13908;
        int REQUEST_NOT_SUPPORT_OPEN_DOOR_WHEN_NO_PW_OR_FP = 13909;
        int REQUEST_NOT_SUPPORT_LOCAL_RECORD_STREAM_SET = 13910;
        int REQUEST_NOT_SUPPORT_DELETE_COMBIATIONMODE = 13914;
        int REQUEST_ADD_AP_UPPER_LIMIT = 14011;
        int REQUEST_SHARE_ILLEGAL_ACCOUNT = 14201;
        int REQUEST_SHARE_EXIST_ACCOUNT = 14202;
        int REQUEST_SHARE_ACCOUNT_LIMIT = 14203;
        int REQUEST_SHARE_ACCOUNT_LOCKED = 14204;
        int REQUEST_GROUP_SYN_ERROR = 14400;
        int REQUEST_GROUP_NAME_EXIST_ERROR = 14401;
        int REQUEST_GROUP_NOT_EXIST_ERROR = 14402;
        int REQUEST_GROUP_CHANNEL_NOT_EXIST_ERROR = 14403;
        int REQUEST_GROUP_NUMBER_OUT_ERROR = 14405;
        int REQUEST_VALID_ERROR = 15000;
        int REQUEST_VALID_CODE_EXPIRE = 15001;
        int REQUEST_VALID_IS_LIMIT = 15002;
        int REQUEST_VALID_TOO_MANY = 15003;
        int REQUEST_VALID_SEND_FAILED = 15005;
        int REQUEST_VALID_CODE_IS_LIMIT = 15006;
        int REQUEST_FACE_CHECK_FAILED = 16002;
        int REQUEST_FACE_CHECK_MULTIPLE_FAILED = 16003;
        int REQUEST_FACE_CHECK_EXCEED_ALLOW = 16004;
        int REQUEST_FACE_ALREADY_EXIST = 16005;
        int REQUEST_TIME_ALBUM_NO_POWER = 18000;
        int REQUEST_TIME_ALBUM_NO_FREE_SET_MEAL = 18001;
        int REQUEST_TIME_ALBUM_ALREADY_OPEN_FREE_SET_MEAL = 18002;
        int REQUEST_TIME_ALBUM_NO_OPEN_SET_MEAL = 18003;
        int REQUEST_TIME_ALBUM_SET_MEAL_EXPIRE = 18004;
        int REQUEST_TIME_ALBUM_NO_FACE_LIBARY = 18005;
        int REQUEST_INVALID_FILE_TOKEN = 19000;
        int REQUEST_FILE_UPLOAD = 19001;
        int REQUEST_FILE_ALL_UPLOAD = 19002;
        int REQUEST_FILE_DELETE_FAILED = 19003;
        int REQUEST_FILE_GRANT_FAILED = 19004;
        int REQUEST_FILE_TOKEN_TIME_LIMIT = 19005;
        int REQUEST_NOT_FOUND_FILE = 19006;
        /**
         * 25001 stands alone outside the 10000 to 19999 blocks, so a range check over those blocks
         * does not catch it.
         */
        int REQUEST_DEVICE_ADD_LIMIT = 25001;
        /**
         * Two negative codes close the group, and a test such as code >= 10000 misses them. This
         * one has a positive counterpart in RestErrorCode, START_PANOSCAN_TOO_MUCH = 3001, so the
         * value to compare depends on which group the response uses.
         */
        int REQUEST_START_PANOSCAN_TOO_MUCH = -15000;
        int REQUEST_PANO_URL_NOT_FOUND = -15004;

    }

    /**
     * 快手直播相关错误码
     */
    interface KuaiShou {
        /**
         * These codes share number space with other groups: 1131 to 1134 fall within
         * RestErrorCode's four-digit range, and 13030 to 13107 fall within SaasErrorCode's 13xxx
         * block. None of them repeats a value listed in either group, so one switch over all three
         * groups compiles without duplicate-case errors.
         */
        int KuaiShou_GetPushUrl_Fail = 1131;// 获取拉流地址失败
        int KuaiShou_StopPush_Fail = 1132;// 结束快手推流失败
        int KuaiShou_pushStatus_Fail = 1133;// 推流状态异常
        int KuaiShou_refreshToken_Fail = 1134;// 设备刷新token异常
        int KuaiShou_Auth_Token_Fail = 13030;// 快手直播秘钥，token校验失败
        int KuaiShou_No_Live_Permission_Fail = 13035;// 直播权限错误
        int KuaiShou_Other_Shared = 13036; // 摇一摇功能：设备已共享给其他人
        int DEVICE_NO_EXIT_SHARED = 13038;
        int DEVICE_UPDATEDEVICE_FAILED = 13107;
    }

    /**
     * 云录制权益错误码
     */
    class CloudCollect {
        /**
         * This group is a class rather than an interface, so each field spells out public static
         * final. A class nested in an interface is implicitly public and static, so callers still
         * reach it as Constants.CloudCollect like the other groups. The three codes 13531 to 13533
         * sit just past SaasErrorCode's 13500 to 13508 block without overlapping it.
         */
        public static final int cloud_collect_service_not_open = 13531; // 未开通云录制服务
        public static final int cloud_collect_service_expired = 13532; // 云录制存储卡包过期
        public static final int cloud_collect_service_storage_unenough = 13533; // 云录制存储卡包不足
    }

    /**
     * 接口异常code
     */
    interface RestErrorCode {
        /**
         * This four-digit scheme runs parallel to SaasErrorCode, e.g. SUCCESS is 1000 here against
         * 10000 there. A response code must be compared with the group that matches its source.
         */
        int SUCCESS = 1000; // 成功
        int UNKNOWN_ERROR = 1001; // 系统错误
        int REQUEST_TIME_OUT = 1002; // "请求超时"

        int DEVICE_NOT_EXIST = 1301; // 设备不存在
        int DEVICE_REGCODE_ERROR = 1302; // 设备验证码错误
        /**
         * Values in this group are not in numeric order: 2000 here and 9050 further down sit
         * between 13xx codes. Code that needs the numbers in order must sort them itself.
         */
        int INVALID_ACCESSTOCKEN = 2000;// 认证数据发生变化
        int DEVICE_PROJECT_NOT_MATCH = 1304;// 项目不支持
        int BUILD_DEVICE_SHARE_INFO_ERROR = 1307; // 组建消息异常
        int UPDATE_CHANNEL_FAIL = 1308; // 设备刷新异常
        int DEVICE_OFFLINE = 1309;// 设备离线
        int SHARE_USER_NOT_EXIST = 1310;// 分享用户不存在
        int DEVICE_NOT_SUPPORT = 1311;// 设备当前不支持
        int DEVICE_GETPUBLICLIVE_INVALID = 1312;//请求授权失败,请检查您的account和accessToken是否正确
        int DEVICE_SHARE_MORE_THAN_LIMIT = 1313; // 设备分享超过数量
        int AP_LINKAGE_DEVICE_LIMIT = 1316; // ap 设备关联的设备超过上限
        int DEVICE_LINKAGE_AP_LIMIT = 1317; // 设备关联的ap已经超过上限
        int DEVICE_PUBLIC_LIVE_EXPIRE_TIME_INVALID = 1318; // 直播过期时间非法
        /**
         * This code has the same message text as DEVICE_GETPUBLICLIVE_INVALID (1312), but the two
         * are distinct numbers. A check for that failure has to test both values.
         */
        int DEVICE_RTSP_AUTH_FAILED = 9050; // 请求授权失败,请检查您的account和accessToken是否正确
        int SHARE_VIDEO_LIMIT = 1622; // 分享的视频超过限制条数
        int DEVICE_ALREADY_DELETED = 1320; // 设备已解绑
        int DEVICE_PANORAMA_KEY_ERROR = 1327; // 全景图片解密失败
        int DEVICE_VENDOR_INVALID = 1328; // 1328设备厂商不合法


        int USER_IN_BOUND_BY_THE_OTHER = 1116;// 对方已向你发起绑定请求，请在好友设置或消息列表处理
        int INVALID_ACCOUNT = 1125;// 账户已注销
        int THIRD_ACCOUNT_VALID_FAILED = 1105; // 第三方登录验证失败
        int USER_SINGLE_SIGN_ERROR = 1112;// 账户已在其他终端登录
        int ADD_DEVICE_RC_CODE_ERROR = 1315;//添加设备的验证码错误
        int USER_FREEZE = 1107;// 登录失败次数过多，账户已被冻结
        int SEND_VALIDATION_OVER_TEN_TIMES = 1115;// 发送验证码达到十次
        int UNBINDE_THIRD_ACCOUNT_NOT_THE_SAME = 1128;// 解绑的第三方账号不匹配
        int FRIEND_NOT_FOUND = 1701; // 我的好友关系不存在
        int PAGE_SIZE_TOO_BIG = 1200; // 分页过大
        int VALID_CODE_EXPIRED = 1151; // 验证码已过期
        int THIRD_ACCOUNT_BIND_OTHERS = 1106; // 第三方账户已绑定他人
        int THIRD_TOKEN_INVALID = 2004;    // 第三方账号秘钥错误
        int MY_FRIEND_EXCEED_ALLOW = 1702; // 好友超出人数限制
        int FRIEND_ALREADY_ADDED = 1705; // 好友关系已经存在
        int ADDFRIEND_REQUEST_HAD_HANDLE = 1709; // 添加好友验证申请已处理
        int ADDFRIEND_REQUEST_INVALIDATE_ADD = 1711; // 添加好友同意失败，操作已失效
        int ADDFRIEND_REQUEST_INVALIDATE_REFUSE = 1712; // 添加好友拒绝失败，操作已失效

        int LIVE_ACTIVITY_NOT_EXIST = 1504; // 直播数据不存在
        int LIVE_ACTIVITY_SOURCE_NOT_EXIST = 1502; // 没有源视频不能创建直播活动

        // 云存储卡包
        int CLOUD_STORAGE_CARD_NOT_EXIST = 1601;    // 此卡包不存在
        int CLOUD_STORAGE_NO_DEFALT = 1605;    // 此设备无云存储默认卡包
        int CLOUD_STORAGE_RECORD_NOT_FOUND = 1621; // 此云视频不存在

        // 全景图
        int START_PANOSCAN_TOO_MUCH = 3001;//启动全景预览失败，超过最大请求限制

        // 抓拍钥匙
        int SNAPKEY_TIMES_OVER_LIMIT = 5001;//抓拍钥匙超过次数限制

        /**
         * These two names also exist in SaasErrorCode, with values 10005 and 10006 there. A
         * wildcard static import of both groups makes an unqualified use ambiguous and fails to
         * compile, so qualify these names by their group.
         */
        int REQUEST_FREQUENCY_LIMIT_OF_IP = 9025; // 来自同一IP的请求过多
        int REQUEST_FREQUENCY_LIMIT_OF_USER = 9026; // 同一终端的请求过于频繁
        int IP_LOCKED = 9000; // IP已被锁定

    }

    /**
     * Callers use the value strings, not the field names. Changing a string changes the topic text
     * at every use, while renaming a field only breaks compilation of its callers.
     */
    interface Topic {
        // 设备mqtt数据上传（安卓自定义使用）
        String IOT_PROPERTIES = "android_iot_property";
        // 设备mqtt数据上传 (原生)
        String IOT_REQUEST = "iot_request";
        // 设备mqtt数据接收(成功、失败的结果)
        String IOT_RESPONSE = "iot_response";


    }

}
