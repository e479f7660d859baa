/*
 * Serializable holder of an app's id, name, version and key; constructors fill subsets, and
 * appName is set only through its property.
 */
package com.zenlenix.ipc.data

import java.io.Serializable

class AppVersion : Serializable {
    var appid:String? = null
    var appName:String? = null
    var version:String? = null
    var aesKey:String? =null

    constructor(appid:String?, aesKey:String?, version:String?){
        this.appid = appid
        this.aesKey = aesKey
        this.version = version
    }

    constructor(appid: String?,aesKey: String?){
        this.appid = appid
        this.aesKey = aesKey
    }

    constructor()
}
