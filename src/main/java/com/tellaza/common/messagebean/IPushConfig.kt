/*
 * Declares the push-related operations that other modules call through ARouter, since it extends
 * IProvider. It covers Firebase setup, UniPush app id and config, a local push switch and remote
 * push config. Remote-config methods return nothing and take a nullable Handler.
 */
package com.tellaza.common.messagebean

import android.content.Context
import android.os.Handler

import com.alibaba.android.arouter.facade.template.IProvider

//用于跨模块获取数据，只需要传递协议service接口url值就可以调用相应的功能
interface IPushConfig: IProvider {

    //Google FCM
    fun initializeFirebase(context: Context)

    //获取UniPush的AppId
    fun getPushAppId(): String?

    //设置UniPush配置参数
    fun updatePushConfig(uniPushConfigInfo: UniPushConfigInfo?)

    //获取UniPush配置参数
    fun getPushConfig(): UniPushConfigInfo?

    //获取推送使用的手机标识
    fun getPushPhoneId(): String

    //获取本地推送开关
    fun getPushConfigStatus(): Boolean

    //设置本地推送开关
    fun setPushConfigStatus(status: Boolean)

    /**
     * Overload with no Handler, alongside the Handler-taking setClientPushConfig declared below.
     */
    fun setClientPushConfig()

    //设置远端推送配置
    fun setClientPushConfig(handler: Handler?)

    //获取远端推送配置
    fun getClientPushConfig(handler: Handler?)

    //更新远端推送配置
    fun updateClientPushConfig(
        status: Int,
        time: String?,
        handler: Handler?
    )

    //获取首页消息推送配置状态
     fun getHomeMsgPushConfigStatus(
        switches: String?,
        handler: Handler?
    )
}
