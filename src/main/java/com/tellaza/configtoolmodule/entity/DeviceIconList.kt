/*
 * Serializable wrapper around a mutable list of DeviceIconInfo, initially empty.
 */
package com.tellaza.configtoolmodule.entity

import java.io.Serializable

class DeviceIconList:Serializable {
    var list:ArrayList<DeviceIconInfo> = ArrayList();
}
