/*
 * Defines a flat table of named int result codes. Zero is the success value, and the rest are
 * grouped mostly by their leading digits: the 2000s hold user and account names, the 3000s device
 * names and the 23000s the BEC_REQUEST names. The class has no state and no methods, and every
 * member is a public static final int set from a literal. Java therefore inlines each value into
 * any class that reads it, so a changed number here reaches already compiled callers only after
 * they are recompiled. Some names share one value, so a received code cannot always be mapped back
 * to a single name.
 */
package com.lc.biz.tip.api;

/**
 * Members are read statically through the class name, as in BusinessErrorCode.BEC_COMMON_OK. There
 * is no instance state, so an object of this class carries nothing.
 */
public class BusinessErrorCode {
    /**
     * The common codes run from 1 to 13 without gaps, one value per name, in the same order as the
     * lines.
     */
    public static final int BEC_COMMON_UNKNOWN = 1;
    public static final int BEC_COMMON_BAD_REQUEST = 2;
    public static final int BEC_COMMON_UNAUTHORIZED = 3;
    public static final int BEC_COMMON_FORBIDDEN = 4;
    public static final int BEC_COMMON_NOT_FOUND = 5;
    public static final int BEC_COMMON_PRECONDITION_FAILED = 6;
    public static final int BEC_COMMON_SERVER_ERROR = 7;
    public static final int BEC_COMMON_SERVICE_UNAVAILABLE = 8;
    public static final int BEC_COMMON_NULL_POINT = 9;
    public static final int BEC_COMMON_BROADCAST_ERROR = 10;
    public static final int BEC_COMMON_TIME_OUT = 11;
    public static final int BEC_COMMON_CONNECT_UNUSUAL = 12;
    public static final int BEC_COMMON_EXPIRE = 13;

    /**
     * Zero is the only success value here, and every other constant is non-zero. A caller can
     * compare a result with this one name to tell success apart from each listed failure.
     */
    public static final int BEC_COMMON_OK = 0;
    /**
     * -1 is one of only three negative constants, with -10086 and -1000 a few lines below. All the
     * other constants are positive, so a sign test picks out exactly these three.
     */
    public static final int BEC_COMMON_NULL_DATE = -1;
    /**
     * 23029 sits inside the 23000s block used by the BEC_REQUEST names, between 23028 and 23030
     * declared further down.
     */
    public static final int BEC_COMMON_EMPTY_DATA = 23029;

    public static final int BEC_COMMON_NETWORK_NOT_AVAILABLE = -10086;
    public static final int BEC_EXCEPTION = -1000;

    /**
     * User codes take 2001 to 2028 in unbroken order, and the lines after the blank line continue
     * from 2029.
     */
    public static final int BEC_USER_NAME_EXIST = 2001;
    public static final int BEC_USER_PHONE_EXIST = 2002;
    public static final int BEC_USER_VALID_ERROR = 2003;
    public static final int BEC_USER_VALID_SEND_FAILED = 2004;
    public static final int BEC_USER_SAVE_ICON_FAILED = 2005;
    public static final int BEC_USER_THIRD_ACCOUNT_VALID_FAILED = 2006;
    public static final int BEC_USER_THIRD_ACCOUNT_BIND_OTHERS = 2007;
    public static final int BEC_USER_FREEZE = 2008;
    public static final int BEC_USER_THIRD_ACCOUNT_NOT_BIND = 2009;
    public static final int BEC_USER_PASSWORD_ERROR = 2010;
    public static final int BEC_USER_GET_VALIDCODE_TOO_MANY = 2011;
    public static final int BEC_USER_NOT_SHAREINFO = 2012;
    public static final int BEC_USER_NO_MORE = 2013;
    public static final int BEC_USER_LOCAL_PSW_ERROR = 2014;
    public static final int BEC_USER_AUTH_ERROR = 2015;
    public static final int BEC_USER_LONGTIME_LOGOUT_ERROR = 2016;
    public static final int BEC_USER_UPLOAD_RECORD_NOT_FIND = 2017;
    public static final int BEC_USER_NOT_EXIST = 2018;
    public static final int BEC_SEND_VALIDATION_OVER_TEN_TIMES = 2019;
    public static final int BEC_USER_IN_BOUND_BY_THE_OTHER = 2020;
    public static final int BEC_USER_INVALID_ACCOUNT = 2021;
    public static final int BEC_USER_INVALID_VALID_CODE = 2022;
    public static final int BEC_USER_UNBINDE_THIRD_ACCOUNT_NOT_THE_SAME = 2023;
    public static final int BEC_VALID_CODE_ILLEGAL_INPIT_TIMES_IS_LIMIT = 2024;
    public static final int BEC_VALID_CODE_EXPIRED = 2025;
    public static final int BEC_USER_IP_LOCKED = 2026;
    public static final int BEC_USER_SINGLE_SIGN_ERROR = 2027;
    public static final int BEC_USER_PUSH_ID_IS_NULL = 2028;

    /**
     * From here the values run 2029 to 2034, then 2038, 2036 and 2037. Line order has no effect on
     * behaviour; only the literal values matter to callers.
     */
    public static final int BEC_REQUEST_FREQUENCY_LIMIT_OF_IP = 2029;
    public static final int BEC_REQUEST_FREQUENCY_LIMIT_OF_USER = 2030;
    public static final int BEC_ACCOUNT_CANCELED = 2031;
    public static final int REQUEST_ACCOUNT_NEED_CAPTCHA = 2032;
    public static final int REQUEST_ACCOUNT_NEED_GEETEST = 2033;
    public static final int REQUEST_TERMINAL_NEED_CREDIT = 2034;
    /**
     * 2038 is declared before 2036 and 2037. When adding a code in this group, check the literal
     * values rather than the neighbouring line, so that an existing number is not reused.
     */
    public static final int REQUEST_TERMINAL_NEED_CREDIT_BY_SINGLE = 2038;
    public static final int REQUEST_QR_CODE_HAS_LOGIN = 2036;
    public static final int REQUEST_QR_CODE_OUT_OF_DATE = 2037;

    /**
     * Fitting codes 8001 to 8003, and the scene code 6001 below, each keep their own thousands
     * block, apart from the device codes in the 3000s.
     */
    public static final int BEC_FITTING_NOT_FIND = 8001;
    public static final int BEC_FITTING_NO_ABILITY = 8002;
    public static final int BEC_FITTING_OFFLINE = 8003;

    public static final int BEC_SCENE_DEF_NOT_FIND = 6001;

    /**
     * Live codes 10001 to 10003 and 10006 to 10007 interleave with the comment codes 10004 and
     * 10005 below, so both groups share the 10000s block.
     */
    public static final int BEC_LIVE_UNINIT_ERROR = 10001;
    public static final int BEC_LIVE_ACTIVITY_NOT_EXIST = 10002;
    public static final int BEC_LIVE_NO_MORE = 10003;
    public static final int BEC_LIVE_ACTIVITY_SOURCE_NOT_EXIST = 10006;
    public static final int BEC_REQUEST_DEVICE_LIVE_NOT_OPEN_ENCRYPT_PERMISSON = 10007;

    public static final int BEC_COMMENT_NOT_COMMENTINFO = 10004;
    public static final int BEC_COMMENT_NO_MORE = 10005;

    /**
     * The message codes start at 4001 and reach only 4003.
     */
    public static final int BEC_MESSAGE_PAGE_SIZE_TOO_BIG = 4001;
    public static final int BEC_MESSAGE_UNINIT_ERROR = 4002;
    public static final int BEC_MESSAGE_NOT_MESSAGEINFO = 4003;
    /**
     * This constant has the same value, 4003, as BEC_MESSAGE_NOT_MESSAGEINFO above. An equality
     * test against either name matches the same code, and a switch cannot list both as case
     * labels, because Java rejects duplicate case constants.
     */
    public static final int BEC_MESSAGE_NO_MORE = 4003;

    /**
     * Record codes take 5001 to 5003.
     */
    public static final int BEC_RECORD_CLOUD_STORAGE_NOT_FOUND = 5001;
    public static final int BEC_RECORD_NOT_MASK = 5002;

    public static final int BEC_RECORD_SHARE_LIMIT = 5003;

    /**
     * Device codes start here and climb from 3001 through the following lines. A new device code
     * needs a value checked against the whole 3000s block, because some values below already
     * coincide.
     */
    public static final int BEC_DEVICE_NOT_EXIST = 3001;
    public static final int BEC_DEVICE_REGCODE_ERROR = 3002;
    public static final int BEC_DEVICE_ADDBYYOURSELF = 3003;
    public static final int BEC_DEVICE_PROJECT_NOT_MATCH = 3004;
    public static final int BEC_DEVICE_NOT_ADDED = 3005;
    public static final int BEC_DEVICE_ADDBYOTHER = 3006;
    public static final int BEC_DEVICE_SHARE_INFO_ERROR = 3007;
    public static final int BEC_DEVICE_UPDATE_CHANNEL_FAIL = 3008;
    public static final int BEC_DEVICE_OFFLINE = 3009;
    public static final int BEC_DEVICE_NOT_PTZ_CHANNEL = 3010;
    public static final int BEC_DEVICE_WIFI_NOT_ENABLE = 3011;
    /**
     * 3012 is also the value of BEC_DEVICE_FITTING_NOT_EXISTS further down, so comparing a result
     * with either name gives the same answer.
     */
    public static final int BEC_DEVICE_SHARE_USER_NOT_EXIST = 3012;
    public static final int BEC_DEVICE_START_PANOSCAN_TOO_MUCH = 3013;
    public static final int BEC_DEVICE_NOT_SUPPORT = 3014;
    public static final int BEC_DEVICE_GETPUBLICLIVE_INVALID = 3015;
    public static final int BEC_DEVICE_DELETED = 3016;
    public static final int BEC_DEVICE_SHARE_MORE_THAN_LIMIT = 3017;

    public static final int BEC_ADD_DEVICE_RC_CODE_ERROR = 3018;
    public static final int BEC_ADD_DEVICE_SN_CODE_CONFLICT = 3019;

    public static final int BEC_DEVICE_CLOUD_STORAGE_CARD_NOT_EXIST = 3020;

    public static final int BEC_DEVICE_CLOUD_STORAGE_CARD_CHARGE_ALREADY = 3021;

    public static final int BEC_DEVICE_CLOUD_STORAGE_CARD_EXPIRED = 3022;
    public static final int BEC_DEVICE_UPGRADE_ADDRESS_ERROR = 3023;
    /**
     * Like BEC_DEVICE_WAKEUP_FAILED at 14009, this device name takes a 14000s value, not one from
     * the 3000s run around it.
     */
    public static final int BEC_DEVICE_UPGRADE_FAILED = 14010;
    public static final int BEC_DEVICE_UPGRADE_NOT = 3024;
    public static final int BEC_DEVICE_AP_LINKAGE_LIMIT = 3025;
    public static final int BEC_DEVICE_DEVICE_LINKAGE_LIMIT = 3026;
    public static final int BEC_DEVICE_PUBLIC_LIVE_EXPIRE_TIME_INVALID = 3027;
    public static final int BEC_DEVICE_NO_LINKAGE = 3028;
    public static final int BEC_DEVICE_CLOUD_STORAGE_NO_DEFAULT = 3029;
    public static final int BEC_ADD_DEVICE_IP_ERROR = 3030;
    public static final int BEC_ADD_DEVICE_BIND_MROE_THAN_TEN = 3031;
    public static final int BEC_ADD_DEVICE_BIND_MROE_THAN_TEN_TWICE = 3032;
    public static final int BEC_DEVICE_MANAGER_UNLOCK_NO_MORE = 3033;

    public static final int BEC_DEVICE_MANAGER_SNAPKEY_NO_MORE = 3034;

    public static final int BEC_DEVICE_MANAGER_SNAPKEY_TIMES_OVER_LIMIT = 3035;

    public static final int BEC_DEVICE_RTSP_AUTH_FAILED = 3036;

    public static final int BEC_DEVICE_REPORT_FOR_BIND_DEVICE_NOT_DELETE = 3037;

    public static final int BEC_DEVICE_REPORT_RENAME_NOT_DUPLICATE = 3038;

    public static final int BEC_DEVICE_REPORT_THIRD_PAY_TYPE_NOT_SUPPORT = 3039;

    public static final int BEC_DEVICE_REPORT_STRATEGY_NOT_DUPLICATE_GET = 3040;

    public static final int BEC_DEVICE_REPORT_STRATEGY_NOT_EXIST = 3041;

    public static final int BEC_DEVICE_REPORT_NOT_MATCH = 3042;

    public static final int BEC_DEVICE_REPORT_FOR_OPEN_STRATEGY_NOT_DELETE = 3043;

    public static final int BEC_DEVICE_REPORT_NAME_NOT_MATCH = 3044;

    public static final int BEC_DEVICE_REPORT_NOT_EXIST = 3045;

    public static final int BEC_DEVICE_UNBIND_TABLE = 3046;

    public static final int BEC_DEVICE_BIND_OTHER_ACCOUNT = 3047;

    public static final int BEC_ADD_DEVICE_LOCK = 3048;

    public static final int BEC_DEVICE_PLAN_UPPER_LIMIT = 3049;

    public static final int BEC_DEVICE_WIFI_PASSWORD_NOT_MATCH = 3050;

    public static final int BEC_DEVICE_WIFI_CONNECT_TIME_OUT = 3051;

    public static final int BEC_DEVICE_SHARE_ILLEGAL_ACCOUNT = 3052;
    public static final int BEC_DEVICE_SHARE_EXIST_ACCOUNT = 3053;
    public static final int BEC_DEVICE_SHARE_ACCOUNT_LIMIT = 3054;
    public static final int BEC_DEVICE_SHARE_ACCOUNT_LOCKED = 3055;

    public static final int BEC_DEVICE_UPGRADING = 3056;
    public static final int BEC_DEVICE_UNINITIALIZED = 3057;
    public static final int BEC_DEVICE_SCCODE_INIT_FAILED = 3058;
    public static final int BEC_DEVICE_SN_OR_IMEI_NOT_MATCH = 3059;
    public static final int BEC_DEVICE_RING_IS_USERING = 3060;
    public static final int BEC_DEVICE_RING_NAME_REPEAT = 3061;
    public static final int BEC_DEVICE_VENDOR_INVALID = 3062;
    /**
     * 3063 is also the value of BEC_DEVICE_BLOCK_LIST below, so a received 3063 matches both
     * names.
     */
    public static final int BEC_DEVICE_LOW_ELE_TEMPORAY_KEY = 3063;
    /**
     * 3064 is also the value of BEC_DEVICE_MODEL_BLOCK_LIST below.
     */
    public static final int BEC_DEVICE_NOT_ALLPW_CREATE_TEMP_KEY = 3064;
    public static final int BEC_DEVICE_ADD_AP_UPPER_LIMIT = 3065;

    /**
     * These two repeat 3063 and 3064 from the lines just above. Numbering picks up again at 3066,
     * after BEC_DEVICE_ADD_AP_UPPER_LIMIT took 3065.
     */
    public static final int BEC_DEVICE_BLOCK_LIST = 3063;
    public static final int BEC_DEVICE_MODEL_BLOCK_LIST = 3064;

    public static final int BEC_DEVICE_NOT_SUPPORT_LIGHT = 3066;
    public static final int BEC_DEVICE_NOT_SUPPORT_LOCAL_RECORD_STREAM_SET = 3067;

    public static final int BEC_DEVICE_NEED_WAKE_UP = 3068;
    public static final int BEC_DEVICE_WAKEUP_FAILED = 14009;
    public static final int BEC_DEVICE_OFFLINE_CONFIG = 3069;
    public static final int BEC_DEVICE_LOCK_COMBINATION = 3070;
    public static final int BEC_DEVICE_LOCK_NOT_SUPPORT_OPEN_DOOR_WHEN_NO_PW_OR_FP = 3071;
    public static final int BEC_DEVICE_PANORAMA_KEY_ERROR = 3072;
    
    /**
     * After 3072 the values jump to 3077, so the device block is not consecutive from here on.
     */
    public static final int BEC_DEVICE_RECORD_OUT_LIMIT = 3077;
    public static final int BEC_DEVICE_SCENCE_OUT_LIMIT = 3078;

    public static final int BEC_IOT_DEVICE_NOT_SUPPORT = 3079;

    /**
     * 3080 to 3082 end the device 3000s block; 3082 is the highest value in it.
     */
    public static final int BEC_DEVICE_RESET_PTZ_IS_RESETING = 3080;
    public static final int BEC_DEVICE_RESET_PTZ_IN_PRIVACY = 3081;
    public static final int BEC_DEVICE_RESET_TALKING = 3082;

    /**
     * Chat codes take 9001 to 9010 in unbroken order.
     */
    public static final int BEC_CHAT_FRIEND_NOT_FIND = 9001;
    public static final int BEC_CHAT_MY_FRIEND_NUMBERLIMIT = 9002;
    public static final int BEC_CHAT_FRIEND_NUMBERLIMIT = 9003;
    public static final int BEC_CHAT_SAVE_FRIEND_FAIL = 9004;
    public static final int BEC_CHAT_FRIEND_ALREADY_ADDED = 9005;
    public static final int BEC_CHAT_FRIEND_HAS_NO_BOX = 9006;
    public static final int BEC_CHAT_ADDFRIEND_REQUEST_HAD_HANDLE= 9007;
    public static final int BEC_CHAT_ADDFRIEND_REQUEST_NOT_EXIST = 9008;
    public static final int BEC_CHAT_ADDFRIEND_REQUEST_INVALIDATE_ADD = 9009;
    public static final int BEC_CHAT_ADDFRIEND_REQUEST_INVALIDATE_REFUSE = 9010;

    /**
     * Names of several kinds follow here, with values from the 14000s, 16000s, 3000s and 23000s
     * mixed together.
     */
    public static final int BEC_REQUEST_NO_BLE_LOCK_INFO_ERROR = 14001;
    /**
     * 3012 repeats the value of BEC_DEVICE_SHARE_USER_NOT_EXIST in the device block above.
     */
    public static final int BEC_DEVICE_FITTING_NOT_EXISTS = 3012;
    public static final int BEC_REQUEST_PANO_URL_NOT_FOUND = 16004;
    /**
     * From 23001 to 23028 the values run consecutively, one per line. The 23000s block then
     * continues with 23030 onward.
     */
    public static final int BEC_REQUEST_ERROR_REMAIN = 23001;
    public static final int BEC_REQUEST_ACCOUNT_PHONE_EXIST = 23002;
    public static final int BEC_REQUEST_ACCOUNT_EMAIL_EXIST = 23003;
    public static final int BEC_REQUEST_ACCOUNT_PHONE_ERROR = 23004;
    public static final int BEC_REQUEST_ACCOUNT_EMAIL_ERROR = 23005;
    public static final int BEC_REQUEST_ACCOUNT_PASSWORD_ERROR = 23006;
    public static final int BEC_REQUEST_ACCOUNT_PHONE_BIND = 23007;
    public static final int BEC_REQUEST_ACCOUNT_EMAIL_BIND = 23008;
    public static final int BEC_REQUEST_ACCOUNT_SAVE_ICON_FAIL = 23009;
    public static final int BEC_REQUEST_THIRD_CODE_EXPIRE = 23010;
    public static final int BEC_REQUEST_THIRD_AUTHOR_FAIL = 23011;
    public static final int BEC_REQUEST_THIRD_NOT_BIND_ACCOUNT = 23012;
    public static final int BEC_REQUEST_THIRD_PHONE_BIND = 23013;
    public static final int BEC_REQUEST_THIRD_EMAIL_BIND = 23014;
    public static final int BEC_REQUEST_THIRD_PHONE_EXIST = 23015;
    public static final int BEC_REQUEST_THIRD_EMAIL_EXIST = 23016;
    public static final int BEC_REQUEST_THIRD_VALID_ERROR = 23017;
    public static final int BEC_REQUEST_THIRD_EXIST = 23018;
    public static final int BEC_REQUSET_THIRD_ERROR = 23019;
    public static final int BEC_REQUEST_VALID_ERROR = 23020;
    public static final int BEC_REQUEST_VALID_CODE_EXPIRE = 23021;
    public static final int BEC_REQUEST_VALID_IS_LIMIT = 23022;
    public static final int BEC_REQUEST_VALID_TOO_MANY = 23023;
    public static final int BEC_REQUEST_VALID_SEND_FAILED = 23024;
    public static final int BEC_REQUEST_VALID_CODE_IS_LIMIT = 23025;
    public static final int BEC_REQUEST_ACCOUNT_PHONE_IS_NONE = 23026;
    public static final int BEC_REQUEST_ACCOUNT_EMAIL_IS_NONE = 23027;
    public static final int BEC_REQUEST_ACCOUNT_SINGLE_ACCOUNT = 23028;
    /**
     * 23030 is also used by BEC_REQUEST_SNAP_KEY_LIMIT_REACH on the next line, so the two names
     * match the same received code.
     */
    public static final int BEC_REQUEST_ERROR_IN_TALKING = 23030;
    public static final int BEC_REQUEST_SNAP_KEY_LIMIT_REACH = 23030;
    public static final int BEC_REQUEST_NOT_MATCH_CANCEL_CONDITION = 23031;
    public static final int BEC_REQUEST_WIFI_PASSWORD_NOT_MATCH = 23032;
    public static final int BEC_REQUEST_WIFI_CONNECT_TIME_OUT = 23033;
    public static final int BEC_REQUEST_FACE_CHECK_FAILED = 23034;
    public static final int BEC_REQUEST_FACE_CHECK_MULTIPLE_FAILED = 23035;
    public static final int BEC_REQUEST_FACE_CHECK_EXCEED_ALLOW = 23036;
    public static final int BEC_REQUEST_PLAN_UPPER_LIMIT = 23037;
    public static final int BEC_REQUEST_TIME_ALBUM_NO_POWER = 23038;
    public static final int BEC_REQUEST_TIME_ALBUM_NO_FREE_SET_MEAL = 23039;
    public static final int BEC_REQUEST_TIME_ALBUM_ALREADY_OPEN_FREE_SET_MEAL = 23040;
    public static final int BEC_REQUEST_TIME_ALBUM_NO_OPEN_SET_MEAL = 23041;
    public static final int BEC_REQUEST_TIME_ALBUM_SET_MEAL_EXPIRE = 23042;
    public static final int BEC_REQUEST_TIME_ALBUM_NO_FACE_LIBARY = 23043;
    /**
     * The call codes take 14800 to 14805 but are declared from 14802 first. 14800 and 14801 come
     * four lines later.
     */
    public static final int BEC_REQUEST_CONDITION_NOT_MAT = 14802;
    public static final int BEC_REQUEST_BEING_ANSWERED = 14803;
    public static final int BEC_REQUEST_BEING_WHITE_LIGHT_IN_EQUIPMENT = 14804;
    public static final int BEC_REQUEST_CALL_BE_HUNG_UP = 14805;
    public static final int BEC_DOOR_CALL_RESPONSE_ERROR = 14800;
    public static final int BEC_CALL_DEV_ACTION_RESPONSE_ERROR = 14801;
    /**
     * 23053 to 23062 are declared before 23044 to 23052, which appear below in mixed order.
     */
    public static final int BEC_REQUEST_THIRD_NOT_SUPPORT_WINXIN_BIND_PHONE = 23053;
    public static final int BEC_REQUEST_FAMILY_NOT_EXIST = 23054;
    public static final int BEC_REQUEST_FAMILY_ALREADY_MEMBER = 23055;
    public static final int BEC_REQUEST_FAMILY_INVITE_EXPIRED = 23056;
    public static final int BEC_REQUEST_FAMILY_INVITE_USER_OVERSIZE = 23057;
    public static final int BEC_REQUEST_FAMILY_ENTER_FAMILY_OVERSIZE = 23058;
    public static final int BEC_REQUEST_FAMILY_USER_NOT_EXIST = 23059;
    public static final int BEC_REQUEST_SHARE_ACCOUNT_LIMIT = 23060;
    public static final int BEC_REQUEST_DEVICE_INVITE_EXPIRE= 23061;
    public static final int BEC_REQUEST_DEVICE_TEMP_AUTH_LIMIT= 23062;
    /**
     * 23044 to 23052 are declared here out of order; for example, 23046 appears before 23045.
     */
    public static final int BEC_REQUEST_FACE_ALREADY_EXIST= 23052;
    public static final int BEC_REQUEST_DEVICE_ADD_LIMIT= 23051;
    public static final int BEC_REQUEST_FILE_ALL_UPLOAD= 23046;
    public static final int BEC_REQUEST_NOT_FOUND_FILE= 23050;
    public static final int BEC_REQUEST_FILE_UPLOAD= 23045;
    public static final int BEC_REQUEST_INVALID_FILE_TOKEN= 23044;
    public static final int BEC_REQUEST_FILE_DELETE_FAILED= 23047;
    public static final int BEC_REQUEST_FILE_GRANT_FAILED= 23048;
    public static final int BEC_REQUEST_FILE_TOKEN_TIME_LIMIT= 23049;

    /**
     * Login and third-party codes take 22001 to 22005 in unbroken order.
     */
    public static final int BEC_LOGIN_ERROR = 22001;
    public static final int BEC_THIRD_NOT_INSTALLED = 22002;
    public static final int BEC_THIRD_NOT_SUPPORT_API = 22003;
    public static final int BEC_REQUEST_USER_LOGIN_FREEZE = 22004;
    public static final int BEC_REQUEST_TERMINAL_LOCKED = 22005;

    /**
     * The storage-medium codes are 14700 and then 14704 to 14707.
     */
    public static final int BEC_NO_SUCH_MEDIUM_ERROR = 14700;
    public static final int BEC_REQUEST_SD_BAD = 14704;
    public static final int BEC_REQUEST_SD_ENPY = 14705;
    public static final int BEC_REQUEST_SD_NOT_LIFE = 14706;
    public static final int BEC_REQUEST_SD_LIFE_USED = 14707;
    /**
     * 100001 is the largest value in the table, with six digits, well above every grouped block.
     */
    public static final int BEC_USER_FREEZE_LOGIN=100001;
    /**
     * 12001 is also the value of BEC_REQUEST_IT_SERVER_ERROR a few lines below, so a received
     * 12001 matches both names.
     */
    public static final int BEC_ERROR_FORMAT=12001;
    public static final int BEC_METHOD_NOT_SUPPORT = 12002;
    public static final int BEC_CONTENT_LENGTH_NOT_EXIST = 12005;
    public static final int BEC_DEVICE_NOT_BIND_OR_CHANNEL_NOT_EXIST = 12006;

    /**
     * The 12400s values here share the 12000s block with the codes just above and with 12003 and
     * 12317 near the end.
     */
    public static final int BEC_REQUEST_IT_SERVER_ERROR = 12001;
    public static final int BEC_REQUEST_INSTALL_OVERTIME_ERROR = 12410;
    public static final int BEC_REQUEST_INSTALL_BIND_ERROR = 12413;
    public static final int BEC_REQUEST_IT_INSTALL_DINDED_ERROR = 12414;

    /**
     * The live-share codes take 14200 to 14209 in order. 14300 and 14600 below are single names in
     * their own hundreds.
     */
    public static final int BEC_DEVICE_LIVE_SHARE_EXIST = 14200;
    public static final int BEC_DEVICE_LIVE_SHARE_KuaiShou_Auth_Token_Fail = 14201;
    public static final int BEC_DEVICE_LIVE_SHARE_KuaiShou_GetPushUrl_Fail = 14202;
    public static final int BEC_DEVICE_LIVE_SHARE_KuaiShou_StopPush_Fail = 14203;
    public static final int BEC_DEVICE_LIVE_SHARE_KuaiShou_pushStatus_Fail = 14204;
    public static final int BEC_DEVICE_LIVE_SHARE_KuaiShou_refreshToken_Fail = 14205;

    public static final int BEC_DEVICE_LIVE_SHARE_KuaiShou_No_Live_Permission_Fail = 14206;

    public static final int BEC_DEVICE_LIVE_SHARE_DEVICE_UPDATEDEVICE_FAILED = 14207;

    public static final int BEC_DEVICE_LIVE_SHARE_DEVICE_OTHER_SHARED = 14208;

    public static final int BEC_DEVICE_LIVE_SHARE_DEVICE_NOEXIT_SHARED = 14209;

    public static final int BEC_DEVICE_CUSTOM_ENCRYPTION = 14300;

    public static final int BEC_ADD_FAMILY_FACE_LIMIT = 14600;

    /**
     * The group codes 13000 to 13003 and 13005 are declared out of order, starting with 13002.
     * 13914 and 13032 follow as separate values in the 13000s.
     */
    public static final int BEC_GROUP_NOT_EXIST_ERROR= 13002;
    public static final int BEC_GROUP_NAME_EXIST_ERROR= 13001;
    public static final int BEC_GROUP_CHANNEL_NOT_EXIST_ERROR= 13003;
    public static final int BEC_GROUP_SYN_ERROR= 13000;
    public static final int BEC_GROUP_NUMBER_OUT_ERROR= 13005;

    public static final int BEC_GROUP_COMB_OPEN_DOOR_ERROR= 13914;

    public static final int BEC_TASK_TOO_MANY = 13032;

    /**
     * 12003 and 12317 join the 12000s block alongside 12001, 12002, 12005, 12006 and the 12400s
     * values above.
     */
    public static final int BEC_ILLEGAL_CONTENT_TYPE= 12003;
    public static final int BEC_OUT_EFFECTIVE_TIME_OF_APP= 12317;
}
