/*
 * Holds one device's identity, network, login and UI state, read through Gson field names and
 * passed as Serializable. Equality and hash use only sn and isIOT, so two records of the same
 * device match even when their IP, status or selection differ. clone copies every field, isIOT
 * included.
 */
package com.tellaza.configtoolmodule.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * IoT设备信息
 */
data class IOTDevInfo(
    val pid: String?,
    val sn: String = "",
    val mac: String?,
    val ver: String?,
    @SerializedName("class")
    val _class: String?,
    var type: String = "",
    private val devRtsp: Int = 8086,
    val iotPort: Int = 0,
    val iotVer: String?,

    var ipv4: String = "",
    val ipv6: String?,
    val httpPort: Int = 0,
    var tcpPort: Int = 37777,
    val userName: String?="admin",
    var password: String?="",
    @SerializedName("initStatus")
    var byInitStatus: Byte = 0,
    @SerializedName("pwdResetWay")
    var byPwdResetWay: Byte = 0,
    var devRtspReal: Int = 554,//实际的rtsp端口号

    @SerializedName("DhcpEnable")
    var dhcpEnable: Boolean?,//为true 则为自动获取ip，否则为手动
    var icon: String? = "",//设备图标（URL/URI/path）
    var ipConflict: Boolean = false,//ip是否冲突,默认没有冲突
    var errorReason: String? = "",//失败原因如：密码错误，用户已被锁定，请X分钟后重试!
    var isSelect: Boolean = false,//设备是否选中状态
    var status:Int = -1
) : Serializable, Cloneable {

    /**
     * This is declared outside the constructor, so the generated copy() leaves it false and only
     * clone() carries it over.
     */
    var isIOT: Boolean = false//是否是IOT设备

    /**
     * clone方法
     */
    public override fun clone(): Any {
        var iotDevInfo: IOTDevInfo? = null
        try {
            iotDevInfo = super.clone() as IOTDevInfo
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If cloning fails, !! throws NullPointerException here.
        return iotDevInfo!!
    }

    /**
     * 相同sn 且 相同的iot标识 标识为相同设备
     */
    override fun equals(o: Any?): Boolean {

        if (this === o) return true

        if (o == null || IOTDevInfo::class.java != o.javaClass) return false

        val iotDevInfo = o as IOTDevInfo?

        return if (this.sn == iotDevInfo!!.sn
            && this.isIOT == iotDevInfo.isIOT
            ) {
            true
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // This matches equals, for example an sn of "" with isIOT true gives 31*0+1231 = 1231.
        return 31 * sn.hashCode() + isIOT.hashCode()
    }

    fun getDevRtsp():Int{
        // A stored port of 0 reads as 8086.
        return if(devRtsp == 0) 8086 else devRtsp
    }
    fun getUserame():String{
        // A null userName reads as admin.
        return userName?:"admin"
    }


}
