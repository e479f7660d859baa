package com.lc.lib.http.constant;

/**
 * 网络配置内容
 */
public class Configs {
    /**
     * 客户端类型
     */
    public static final String CLIENT_TYPE = "phone";
    /**
     * 该设备站ＩＰ信息是否可见
     */
    public static final String IS_IP_VISIBLE = "IsIpVisable";
}
