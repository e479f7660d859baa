package com.zenlenix.ipc.data;

import android.text.TextUtils;

/**
 * SocketBus 参数集
 */
public final class CommonData {
    public static String PROVIDER_URL = ".ipconfigprovider";
    public static final String IPCONFIG_APPLICATION_ID = "com.mm.lc.config";
    public static final String TABLE_NAME = "ipconfig_port";


    public static  final String EXTRA_KEY_ROUTE = "route";
    public static final String EXTRA_KEY_INROUTE = "inRoute";
    public static final String EXTRA_KEY_TARGETROUTE = "targetRoute";
    public static final String EXTRA_KEY_TYPE = "type";
    public static final String EXTRA_KEY_BINDROUTE = "bindRoute";
    public static final String EXTRA_KEY_PORT = "port";
    public static final String EXTRA_KEY_CMD = "extra_key_cmd";
    public static final String EXTRA_KEY_TIMESTAMP = "extra_key_timestamp";
    public static final String EXTRA_KEY_SIGNATURE = "extra_key_signature";
    public static final String EXTRA_KEY_DATA = "data";
    public static final String EXTRA_APP_VERSION = "appVersion";
    public static final String EXTRA_KEY_CONTENT = "content";
    public static final String EXTRA_KEY_HOST = "host";
    public static final String EXTRA_KEY_HTTPENABLE = "isHttpEnable";
    public static final String EXTRA_KEY_ENV = "env";

    public static final String BROCAST_ACTION_NOTIFY_SERVER_INITED = "brocast_action_notify_server_inited";

    /**
     * Always rebuilds from the fixed suffix, so repeated calls replace the prefix rather than
     * stack it: setUrl("a.b") gives "a.b.ipconfigprovider". A null baseUrl throws
     * NullPointerException from concat.
     */
    public static void setUrl(String baseUrl){
        PROVIDER_URL= baseUrl.concat(".ipconfigprovider");
    }

    public enum AppVersion {
        Lorreno("com.mm.android.lc","YOUR_AES_KEY"),
        Imou("com.mm.android.smartlifeiot","YOUR_AES_KEY"),
        Intelbras("br.com.intelbras.mibocam","YOUR_AES_KEY"),
        IpConfigTool("com.mm.lc.config","YOUR_AES_KEY");

        public String appid;
        public String aesKey;

        AppVersion(String appid,String aesKey){
            this.appid = appid;
            this.aesKey = aesKey;
        }

        /**
         * Returns the key of the first constant whose appid equals appID exactly, or an empty
         * string for null, empty or unknown ids.
         */
        public static String getAesKeyByAppid(String appID){
            if(TextUtils.isEmpty(appID)){
                return "";
            }
            for (AppVersion appVersion : AppVersion.values()){
                if(appVersion.appid.equals(appID)) return appVersion.aesKey;
            }
            return "";
        }
    }

    public enum AppType {
        Lorreno,
        Imou,
        Intelbras,
        Other,
        IpConfigTool
    }

    public enum Env {
        Prd,
        Pre,
        Test,
        Dev,
        Custom
    }

}
