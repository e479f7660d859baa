/*
 * Gathers string keys as const vals in a companion object, so callers write CommonConstants.NAME
 * without an instance; each value equals its own name except the two FROM_TAG_ entries.
 */
package com.tellaza.configtoolmodule.constant

class CommonConstants {
    companion object{
        const val INIT_PASSWORD = "INIT_PASSWORD"//初始化密码
        const val WIFI_DOWNLOAD_SPEED = "WIFI_DOWNLOAD_SPEED"//下载速度
        const val WIFI_UPLOAD_SPEED = "WIFI_UPLOAD_SPEED"//上传速度
        const val WIFI_LATENCY = "WIFI_LATENCY"//延时
        const val FROM_TAG = "FROM_TAG"//FROM_TAG,标记从哪里来.
        /**
         * Both FROM_TAG_ values are lowercase strings unlike their names, so match on the
         * constant, not its name.
         */
        const val FROM_TAG_PASSWORD = "from_init_password"//从初始化密码页跳转
        const val FROM_TAG_IP_MODIFY = "from_ip_modify"//从 IP 修改跳转

        const val CUSTOMER_IP = "CUSTOMER_IP"//CUSTOMER_IP,账号ip
        const val CUSTOMER_PWD = "CUSTOMER_PWD"//CUSTOMER_PWD,账号密码
        const val CUSTOMER_SUBNET = "CUSTOMER_SUBNET"//CUSTOMER_SUBNET,子网掩码
        const val CUSTOMER_GATEWAY = "CUSTOMER_GATEWAY"//CUSTOMER_GATEWAY,网关

        const val FROM_TYPE = "FROM_TYPE"//FROM_TYPE,从哪个模块过来
        const val DEVICE_LIST = "DEVICE_LIST"//DEVICE_LIST,多设备修改
        const val IP_LIST = "IP_LIST"//IP_LIST,多设备的ipinfo
    }
}
