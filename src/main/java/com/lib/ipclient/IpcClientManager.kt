/*
 * Keeps one process-wide IPC client. initIpcClient stores the context, app version and callback,
 * publishes the version, starts the socket layer, connects on the PortUtil port and registers a
 * receiver that reconnects when a server-initialized broadcast names a port. Each incoming message
 * must pass a signature check before it reaches the callback. Outgoing data is routed to the
 * IpConfigTool app type with the stored app id, so initIpcClient must run before sending; finilize
 * unregisters the receiver.
 */
package com.lib.ipclient

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.zenlenix.ipc.SocketBus
import com.zenlenix.ipc.data.AppVersion
import com.zenlenix.ipc.data.CommonData
import com.zenlenix.ipc.model.CommandModel
import com.zenlenix.ipc.model.ContentDataModel
import com.zenlenix.ipc.uitls.AESHelper
import com.zenlenix.ipc.uitls.PortUtil
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

@SuppressLint("StaticFieldLeak")
object IpcClientManager {
    /**
     * Set only by initIpcClient; the receive path and both send methods read them.
     */
    private var onMessageHandler: OnMessageCallback? = null
    private var mContext: Context? = null
    private var appVersion: AppVersion? = null

    private const val TAG = "IpcClientManager"

    private var brocastReceiver: RecvNotifyBrocastReceiver? = null

    class RecvNotifyBrocastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            var action = intent.action

            Log.i(TAG, "onReceive:$action")

            if (CommonData.BROCAST_ACTION_NOTIFY_SERVER_INITED == action) {
                val app = intent.getStringExtra(CommonData.IPCONFIG_APPLICATION_ID)
                if (CommonData.IPCONFIG_APPLICATION_ID == app) {
                    // A broadcast without the port extra yields -1, which is still passed to
                    // initClient.
                    val port = intent.getIntExtra(CommonData.EXTRA_KEY_PORT, -1)
                    Log.i(TAG, "onReceive SERVER_INITED port:$port")
                    initClient(port)
                }
            }
        }
    }

   private fun handleRecvMsg(msg : ContentDataModel?) {
        msg?.let { msg ->
            var signContent = "${msg.data?.operate?.cmd}${msg.data?.operate?.timestamp}"

            // A blank aesKey on the stored version falls back to a key looked up by app id.
            val key = if(TextUtils.isEmpty(IpcClientManager.appVersion?.aesKey)) {
                CommonData.AppVersion.getAesKeyByAppid(IpcClientManager.appVersion?.appid)
            } else {
                IpcClientManager.appVersion?.aesKey
            }

            Log.d(TAG,"sginature:"+msg.data?.sginature)

            val checkRet = AESHelper.compareSignature(signContent, key, msg.data?.sginature)

            // Only a result of exactly true forwards the message; anything else drops it after a
            // log line.
            if(checkRet == true) {
                onMessageHandler?.onRecvMessage(msg)
            } else {
                Log.d(TAG,"signature not correct")
            }
        }
    }

    /**
     * The flag argument exists only from TIRAMISU on, so older versions use the two-argument call;
     * without a stored context nothing is registered.
     */
    private fun initBrocast() {
        brocastReceiver = RecvNotifyBrocastReceiver()
        mContext?.let {context ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    brocastReceiver, IntentFilter(CommonData.BROCAST_ACTION_NOTIFY_SERVER_INITED),
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(brocastReceiver, IntentFilter(CommonData.BROCAST_ACTION_NOTIFY_SERVER_INITED))
            }
        }
    }

    private fun initClient(port: Int) {
        // Every message received on this socket goes through handleRecvMsg for the signature
        // check.
        SocketBus.getInstance().initClientSocket(IpcClientManager.appVersion?.appid, IpcClientManager.appVersion, port) { msg ->
            handleRecvMsg(msg)
        }
    }

    /**
     * Same check as handleRecvMsg, but with caller-supplied text and key; any result other than
     * true gives false.
     */
    fun checkSignature(signContent: String?, aesKey: String?, sginature: String?) : Boolean {

        Log.d(TAG,"signContent:"+signContent+ " ,sginature:"+sginature)

        val checkRet = AESHelper.compareSignature(signContent, aesKey, sginature)

        if(checkRet == true) {
            return true
        } else {
            return false
        }
    }


    fun finilize() {
        if (brocastReceiver != null) {
            mContext?.unregisterReceiver(brocastReceiver)
        }
    }

    fun initIpcClient(
        appVersion: AppVersion?,
        mContext: Context,
        onMessageHandler: OnMessageCallback?
    ) {
        this.mContext = mContext
        this.appVersion = appVersion
        this.onMessageHandler = onMessageHandler

        // The version is published only when one is given; a null appVersion also leaves the
        // routing app id null.
        appVersion?.let { AppVersionHelper.setVersion(mContext, it) }

        SocketBus.getInstance().initSdk(mContext)

        initClient(PortUtil.getPort())

        initBrocast()

        initDataProvider()
    }

    fun sendCommand(content: String?) {
        SocketBus.getInstance().sendCommand(
            ContentDataModel.RouteDTO(
                CommonData.AppType.IpConfigTool.name,
                IpcClientManager.appVersion?.appid,
            ), CommandModel(content)
        )
    }

    fun sendPersistentData(content: String?) {
        SocketBus.getInstance().sendPersistentData(
            ContentDataModel.RouteDTO(
                CommonData.AppType.IpConfigTool.name,
                IpcClientManager.appVersion?.appid
            ), CommandModel(content)
        )
    }

    private fun initDataProvider() {
    }
}
