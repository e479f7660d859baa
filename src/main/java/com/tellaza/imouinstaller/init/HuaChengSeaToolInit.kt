/*
 * Wires the app to an external tool through IPClientSDK: doInit registers a launch callback and a
 * message callback, and both feed the same helpers that switch logging, React Native debug mode
 * and debug module ids. Messages are dispatched by command value and are handled only when their
 * payload arrives as a Gson LinkedTreeMap. A launch whose signature checks out applies its extras
 * and records the chosen environment. It then clears the stored user info and restarts the app at
 * the login screen, ending the current process.
 */
package com.tellaza.imouinstaller.init

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.zenlenix.ipc.data.AppVersion
import com.zenlenix.ipc.model.CommandFactory
import com.zenlenix.ipc.model.ContentDataModel
import com.google.gson.internal.LinkedTreeMap
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.base.utils.Logger
import com.tellaza.common.utils.HttpRequestUtils
import com.tellaza.imouinstaller.R
import com.lc.btl.lf.helper.SPHelper
import com.lc.lf.api.init.AbstractAppInit
import com.lc.lib.rn.RNSdk
import com.lc.lib.rn.react.RNConfigManager
import com.lc.stl.log.LogScheduler
import com.lc.stl.log.impl.SimpleLogControl
import com.lib.ipclient.IPClientSDK
import com.lib.ipclient.IpcClientManager
import com.lib.ipclient.OnMessageCallback
import com.orhanobut.logger.AndroidLogAdapter
import kotlin.system.exitProcess

class HuaChengSeaToolInit : AbstractAppInit() {

    /**
     * Preference key under which handleRnDebugConfig saves the list of debug module ids.
     */
    val SP_RN_DEBUG_CONFIG = "sp_rn_debug_config"

    override fun doInit(application: Application): Boolean {
        Log.d("HuaChengSeaToolInit", "doInit")
        // The callback receives the launching activity and its extras; the non-null assertions
        // throw if either arrives null.
        IPClientSDK.setToolLaunchListener(R.layout.activity_splash) { activity, arguments ->
            handleToolLaunch(activity!!, arguments!!)
        }
        IPClientSDK.init(
            application,
            AppVersion("com.tellaza.imouinstaller", "YOUR_SIGN_KEY", "3.9.0"),
            object : OnMessageCallback {
                override fun onRecvMessage(msg: ContentDataModel?) {
                    com.orhanobut.logger.Logger.d("ipClient", "onRecvMessage msg:" + msg?.data?.operate?.cmd)
                    val cmd = msg?.data?.operate?.cmd
                    // Gson deserializes untyped JSON objects as LinkedTreeMap, so a payload of any
                    // other type, or none, yields null and the message is ignored.
                    val data = if (msg?.data?.operate?.data is LinkedTreeMap<*, *>)
                        msg?.data?.operate?.data as LinkedTreeMap<String, Any> else null
                    data?.let {
                        // Commands other than the three listed pass through without effect.
                        when (cmd) {
                            CommandFactory.Command.EnableLog.value -> {
                                val enableLog = it["EnableLog"] as Boolean
                                handleLogEnable(application.applicationContext, enableLog)
                            }

                            CommandFactory.Command.EnableRnIp.value -> {
                                val enableRnDebug = it["EnableRnIp"] as Boolean
                                handleRnDebugEnable(enableRnDebug)
                            }

                            CommandFactory.Command.RnDebugConfig.value->{
                                handleRnDebugConfig(it)
                            }
                        }
                    }
                }

            })
        return true
    }

    fun handleRnDebugEnable(enable: Boolean?) {
        Log.d("HuaChengSeaToolInit", "handleRnDebugEnable enable:$enable")
        // A null flag is treated as off.
        RNSdk.setDebug(enable ?: false)
    }

    /**
     * 接收日志开关配置
     */
    fun handleLogEnable(context: Context, enable: Boolean?) {
        Logger.setEnabled(enable == true)
        com.orhanobut.logger.Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return enable == true
            }
        })
        Logger.setEnabled(enable == true)
        // Clearing first leaves exactly one adapter, whose isLoggable answers with this call's
        // flag, so repeated calls do not pile up adapters from earlier settings.
        com.orhanobut.logger.Logger.clearLogAdapters()
        com.orhanobut.logger.Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return enable == true
            }
        })

        // The same flag also goes to the LogScheduler default control, so all three logging paths
        // agree.
        LogScheduler.setDefaultLogControl(SimpleLogControl(enable == true))
    }



    // 处理RN调试配置
    fun handleRnDebugConfig(data: LinkedTreeMap<String, Any>?) {
        // Only a String moduleKey is applied; it is wrapped in a one-element list, handed to
        // RNConfigManager and saved under SP_RN_DEBUG_CONFIG.
        data?.get("moduleKey")?.let {
            if(it is String){
                val list = arrayListOf<String>()
                list.add(it)
                RNConfigManager.getInstance().setDebugAppIds(list)
                SPHelper.putBean(SP_RN_DEBUG_CONFIG, list)
            }
        }
    }

    // 处理启动
    fun handleToolLaunch(activity: Activity, arguments: Bundle) {
        // 先校验签名，不通过直接回退
        var cmd = arguments.getString("extra_key_cmd")
        var timestamp = arguments.getString("extra_key_timestamp")
        var signature = arguments.getString("extra_key_signature")
        // The signed text is cmd followed by timestamp, e.g. "open" and "123" give "open123"; a
        // missing extra contributes the text null. On a mismatch the activity finishes and nothing
        // below runs.
        val check =
            IpcClientManager.checkSignature(cmd + timestamp, "YOUR_SIGN_KEY", signature)
        if (!check) {
            Log.d("HuaChengSeaToolInit", "signature not correct")
            activity.finish()
            return
        }

        //日志输出
        val env = arguments.getString("env")
        // EnableLog defaults to 1, so logging stays on unless the extra carries another number;
        // any value other than 1 turns it off.
        val enableLog = arguments.getInt("EnableLog", 1)
        handleLogEnable(activity, enableLog == 1)
        val rnIpDebug = arguments.getBoolean("EnableRnIp", false)
        // Unlike the message path, this reads a Boolean extra that defaults to false.
        RNSdk.setDebug(rnIpDebug)

        // 环境切换
        if (!TextUtils.isEmpty(env)) {
            if ("Test".equals(env, true)) {
                Log.d("ipClient::", "切换到测试环境")
                PreferencesUtil.getInstance().putAppStatusBoolean("ipc_is_test", true)
            } else {
                Log.d("ipClient::", "切换到线上环境")
                PreferencesUtil.getInstance().putAppStatusBoolean("ipc_is_test", false)
            }
        }

        // 启动登录页
        HttpRequestUtils.clearUserInfo()
        restartToLogin(activity)
    }

    fun restartToLogin(activity: Activity) {
        // The intent is sent before exitProcess, so the login activity has already been requested
        // when this process ends; if starting it throws a RuntimeException, exitProcess is skipped
        // and the failure is only logged.
        try {
            val intent = Intent()
            intent.setClassName("com.tellaza.imouinstaller","com.tellaza.usermodule.activity.LoginActivity")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            //杀死进程，重要
            exitProcess(0)
        } catch (exp:RuntimeException){
            Log.d("HuaChengSeaToolInit", "应用重启失败")
            exp.printStackTrace()
        }

    }
}
