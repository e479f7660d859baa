/*
 * Saves a remote video to the photo album for a React Native caller and pushes download progress
 * back to it. A call starts the flow: doExecute stores the activity, callback, URL and title in
 * fields, requests photo permission if needed, and then startVideoDownload runs runDownload on a
 * new thread. The download listener posts numbered messages to a main-looper Handler, which turns
 * them into React Native progress notices or the final success or fail reply. A later call with
 * cancel set, or a matching EventBus event, stops the running download through the same shared
 * downloadUtils instance.
 */
package com.tellaza.rnmodule.protocol

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Message
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.tellaza.common.event.Refresh
import com.tellaza.common.utils.PermissionUtils
import com.tellaza.common.utils.VideoDownloadUtils
import com.tellaza.rnmodule.R
import com.tellaza.rnmodule.protocol.param.VideoParams
import com.lc.annotation.Protocol
import com.lc.base.permissions.IPermission
import com.lc.base.permissions.LCPermissionUtil
import com.lc.lib.dispatch.callback.ICallBack
import com.lc.lib.dispatch.protocol.BaseProtocolInstance
import com.lc.lib.rn.RNSdk
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

private const val METHOD_PARAM_SAVE = "downLoadVideo"//保存视频到相册

/**
 * 保存视频到相册
 */
@Protocol(method = METHOD_PARAM_SAVE, module = "common")
class DownloadVideoToPhotoExecute : BaseProtocolInstance<VideoParams>() {

    private var videoUrl: String = ""
    private var videoTitle: String = ""
    private lateinit var activity: Activity
    private lateinit var callBack: ICallBack
    private var uiHandler: Handler? = null
    /**
     * One downloader per instance, so a cancel request reaches the download that an earlier call
     * started.
     */
    private var downloadUtils: VideoDownloadUtils = VideoDownloadUtils()
    private var canceled = false
    /**
     * Starts at -1, so a first reported progress of 0 differs from it and is forwarded.
     */
    private var lastProgress = -1

    override fun doExecute(iAct: Activity, iCallBack: ICallBack, param: VideoParams) {
        // A call with cancel set stops the running download through the shared downloadUtils
        // instead of starting a new one, and leaves that download's activity and callback as
        // they are.
        if (param.cancel) {
            canceled = true
            downloadUtils.cancelDownload()
            return
        }
        activity = iAct
        callBack = iCallBack
        videoUrl = param.videoUrl
        videoTitle = param.videoTitle
        // The cancel branch above has already returned, so this always clears a flag left set by
        // an earlier cancel.
        canceled = param.cancel
        lastProgress = -1
        requestPhotoPermission()
    }


    /**
     * 检查权限
     */
    private fun requestPhotoPermission() {
        // On API 33 and above the download starts without asking; below it, it starts only after
        // every permission from getPhotoPermissions is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            startVideoDownload()
        } else {
            LCPermissionUtil.lcRequestPermissions(
                activity as FragmentActivity,
                PermissionUtils.getPhotoPermissions(),
                object : IPermission {
                    override fun onAllGranted() {
                        startVideoDownload()
                    }

                    override fun onDenied(permissions: List<String>) {
                        // The failure reply is sent only when at least one permission is listed as
                        // denied.
                        if (permissions.isNotEmpty()) {
                            fail(
                                callBack,
                                300000,
                                "取消上传"
                            )
                        }
                    }

                    override fun tipContent(): String {
                        return activity.resources.getString(R.string.common_allow_use_album_permissions_tips)
                    }
                }
            )
        }
    }

    private fun startVideoDownload() {
        // Built on the activity's main looper, so replies and React Native notices run on the main
        // thread even though the download thread posts the messages: 0 carries progress in obj, 1
        // means saved and 2 means failed.
        uiHandler =
            object : Handler(this@DownloadVideoToPhotoExecute.activity.mainLooper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    when (msg.what) {
                        0 -> {
                            val jsonObject = JsonObject()
                            jsonObject.addProperty("progress", msg.obj as Int)
                            RNSdk.noticeRn("VIDEO_DOWNLOAD_PROGRESS", Gson().toJson(jsonObject))
                        }

                        1 -> {
                            val resMap = HashMap<String, Any>()
                            resMap["code"] = 10000
                            resMap["result"] = "保存成功"
                            success(callBack, resMap)

                        }

                        2 -> {
                            fail(callBack, -10002, "保存失败")
                        }

                    }
                }
            }

        try {
            if (!canceled) {
                val stateJson = JsonObject()
                stateJson.addProperty("state", true)
                // Tells React Native that album access is available before the worker thread
                // starts.
                RNSdk.noticeRn("ALBUM_AUTHORIZED", Gson().toJson(stateJson))
                Thread { runDownload(this) }.start()
            } else {
                downloadUtils.cancelDownload()
            }
        } catch (e: Exception) {
            // An exception while starting is reported through the same failure message (what = 2)
            // as a failed download.
            val msgError = Message()
            msgError.what = 2
            uiHandler?.sendMessage(msgError)
        }
    }

    /**
     * Delivered on the main thread; on a matching event it cancels through the same downloadUtils
     * as a cancel request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(refresh: Refresh?) {
        refresh?.let {
            if (it.equals("CancelDownload")) {
                downloadUtils.cancelDownload()
            }
        }
    }


    companion object {
        /**
         * 下载视频并保存到相册
         */
        fun runDownload(execute: DownloadVideoToPhotoExecute) {
            execute.downloadUtils.downloadVideo(execute.activity, execute.videoUrl, execute.videoTitle,
                object : VideoDownloadUtils.VideoDownloadListener {
                    override fun onDownloadCompleted(complete: VideoDownloadUtils.ResponseCall) {
                        when (complete) {
                            // A finished download alone sends nothing; only SaveSuccess, once the
                            // video is in the album, produces the success reply.
                            VideoDownloadUtils.ResponseCall.DownloadSuccess ->{}
                            VideoDownloadUtils.ResponseCall.SaveSuccess -> {
                                val msg = Message()
                                msg.what = 1
                                execute.uiHandler?.sendMessage(msg)
                            }

                            else -> {}
                        }
                    }

                    override fun onDownloadFailed(errorMessage: VideoDownloadUtils.ResponseCall) {
                        val msg = Message()
                        msg.what = 2
                        execute.uiHandler?.sendMessage(msg)
                    }

                    override fun onDownloadProgress(progress: Int, done: Boolean) {
                        //通知前端进度条
                        if(!execute.canceled && progress != execute.lastProgress){
                            // Only multiples of 10 that differ from the last one sent are
                            // forwarded, so reports 0, 7, 10, 10, 13, 20 post 0, 10 and 20.
                            if(progress % 10 == 0){
                                execute.lastProgress = progress
                                val msg = Message()
                                msg.what = 0
                                msg.obj = progress
                                execute.uiHandler?.sendMessage(msg)
                            }
                        }
                    }
                })
        }
    }


}
