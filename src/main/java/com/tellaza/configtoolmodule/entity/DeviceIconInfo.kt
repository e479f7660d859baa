/*
 * Serializable holder of two mutable strings that default to empty.
 */
package com.tellaza.configtoolmodule.entity

import java.io.Serializable

class DeviceIconInfo :Serializable{
    var outerModel:String = ""
    var mainPicture:String = ""
}
