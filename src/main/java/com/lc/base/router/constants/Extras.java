/*
 * String keys and a few int codes grouped into nested interfaces, all implicitly public static
 * final, so callers write names such as Extras.home.FROM_LOGIN. Several keys appear under
 * different names with the same text. An entry written under one name is read under the other, and
 * editing only one copy splits them apart.
 */
package com.lc.base.router.constants;

public interface Extras {
    /**
     * Same text as Login.key.RESULT, so both names address one entry.
     */
    String RESULT = "result";
    /**
     * Same text as device.EXREAS_CHANNEL.
     */
    String EXTRA_CHANNEL = "extra_channel";
    String EXTRA_TITLE = "extra_title";
    String ACTION_ID = "actionId";
    /**
     * Not the same as home.actionIndex, whose text is plain index.
     */
    String EXTRA_INDEX = "extra_index";
    String EXTRA_USER_INFO = "extra_user_info";
    String EXTRA_PHONE = "extra_phone_num";
    String EXTRA_SMS_TYPE = "extra_sms_type";
    String EXTRA_HAS_SEND = "extra_has_send";
    String EXTRA_DEVICE = "extra_device";
    /**
     * EXTRA_APP_ID, EXTRA_CROP_ID and EXTRA_DEPT_ID match enterprise.appId, cropId and deptId text
     * for text.
     */
    String EXTRA_APP_ID = "extra_app_id";
    String EXTRA_CROP_ID = "extra_crop_id";
    String EXTRA_DEPT_ID = "extra_dept_id";
    /**
     * Not the same key as FROM.FROM, which is plain from, so a value stored under one is not found
     * under the other.
     */
    String EXTRA_FROM = "extra_from";

    /**
     * 状态
     */
    interface status {
        /**
         * Four distinct lower-case strings; a comparison against them needs the exact text.
         */
        String online = "online";
        String offline = "offline";
        String sleep = "sleep";
        String close = "close";
    }

    /**
     * 设备渠道
     */
    interface device {
        String EXREAS_CHANNEL = "extra_channel";
        String EXTRAS_DEVICE_DISPATCH = "extra_device_dispatch";
        String EXTRAS_FROM_DISPATCH = "extra_from_dispatch";
    }

    interface enterprise {
        String appId = "extra_app_id";
        String cropId = "extra_crop_id";
        String deptId = "extra_dept_id";
        String CREATE_DEPT = "extra_create_dept";
    }

    /**
     * 主页
     */
    interface home {
        String FROM_LOGIN = "from_login";
        String actionIndex = "index";
        String FROM_PUSH = "from_push";
        String FROM_CREATE_CORP = "from_create_corp";

        interface back_type {
            /**
             * Plain int codes 0, 1 and 2, each distinct, unlike the string keys around them.
             */
            int HOME_INDEX = 0;
            int ORG = 1;
            int MINE = 2;
        }
    }

    /**
     * 登陆
     */
    interface Login {
        String EXTRA_LOGIN_TYPE = "extra_login_type";
        String EXTRA_LOGIN_CODE = "extra_login_code";

        interface key {
            String GO_HOME = "extra_go_home";
            String RESULT = "result";
            String CONTROL = "control";
        }
    }

    /**
     * 消息模块
     */
    interface msg_tab {
        String msg_request_type = "type";
    }

    /**
     * 图片上传
     */
    interface upload_img {

        interface key {
            String filePath = "filePath";
            String imageInfo = "imageInfo";
            String multiImageInfo = "multiImageInfo";
        }
    }

    /**
     * H5 和原生交互携带的 key
     */
    interface H5 {
        interface KEY {
            /**
             * h5 页面对应的 url
             */
            String URL = "url";
            /**
             * H5 返回回调
             */
            String BACK_TYPE = "backType";

            String ANIM = "anim";

            String REFERER = "referer";
            String FROM_TYPE = "from_type";
        }
    }

    /**
     * rn 相关
     */
    interface RN {
        interface KEY {
            String moduleName = "moduleName";
        }

    }

    /**
     * 控制中心使用常数
     */
    interface account {
        String account_center_img = "img";
        String account_center_action = "action";
    }

    interface FROM {
        /**
         * 来源
         */
        String FROM = "from";
        /**
         * 来自消息页面
         */
        String FROM_MSG = "msg";

        String NOTIFICATION = "notification";

        String SCAN_BACK = "scan";

        String H5_SCAN_JUMP = "scan_jump";
    }

    interface MESSAGE {
        /**
         * TYPE holds the text msg_type, while TYPE_APPLY, TYPE_APP and TYPE_CORP hold the strings
         * personal, miniApp and corp.
         */
        String TYPE = "msg_type";
        String TYPE_APPLY = "personal";
        String TYPE_APP = "miniApp";
        String TYPE_CORP = "corp";

        String TITLE = "title";
        String REQUESTURL = "requestUrl";
    }

    /**
     * 联系人 姓名 电话
     */
    interface other {
        interface contact {
            String name = "name";
            String phone = "phone";
        }
    }

}
