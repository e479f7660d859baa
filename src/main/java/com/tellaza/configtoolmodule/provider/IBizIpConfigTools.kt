/*
 * Declares a hook whose location-permission text is empty unless an implementation overrides it.
 */
package com.tellaza.configtoolmodule.provider

interface IBizIpConfigTools {

    /**
     * 定位权限情况说明。
     */
    fun getLocationPermissionInfo() = ""
}
