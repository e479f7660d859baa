/*
 * Handles the React Native "uploadFile" call: it parses a JSON list of files, uploads each one
 * through the OSS upload library and reports each file's outcome back to React Native as a
 * FRONT_UPLOAD_FILE_STATUS_NOTICE event. doExecute gives every UploadFileParam progress and result
 * callbacks, then uploadFiles asks the server for an upload URL per file and starts a small or
 * chunked upload. The upload library calls back into requestUploadToken and requestCombineParts
 * through the lambdas given to LcdUploadFile. thisCallBack, set by doExecute, and the path field
 * are shared by all files of a request.
 */
package com.tellaza.rnmodule.protocol

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellaza.base.utils.Logger
import com.tellaza.common.homebean.UploadFileBeanNew
import com.tellaza.common.net.CommonApiService
import com.tellaza.common.utils.HttpRequestUtils
import com.tellaza.rnmodule.protocol.param.UploadFileParams
import com.tellaza.rnmodule.utils.LcdUploadFile
import com.lc.annotation.Protocol
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.JsonHelper
import com.lc.btl.lf.helper.TaskHelper
import com.lc.lib.dispatch.callback.ICallBack
import com.lc.lib.dispatch.protocol.BaseProtocolInstance
import com.lc.lib.http.client.RequestClient
import com.lc.lib.http.ssl.LCX509TrustManager
import com.lc.lib.rn.RNSdk
import com.lc.stl.exception.BusinessException
import com.lc.stl.http.IResult
import com.mm.lc.oss.api.BatchGetUploadToken
import com.mm.lc.oss.api.BatchUploadSmallFileByPath
import com.mm.lc.oss.api.CombineParts
import com.mm.lc.oss.api.UploadFileParam
import com.mm.lc.oss.bean.CallBackResultData
import com.mm.lc.oss.callback.ProgressCallBack
import com.mm.lc.oss.callback.UploadFileCallBack
import com.mm.lc.oss.model.PutObjectResult
import com.mm.lc.oss.utils.UploadFileInitFactory
import com.mm.lc.oss.utils.UploadFileManger
import com.mm.lc.oss.utils.Utils
import java.io.IOException
import java.net.URLDecoder

/**
 * The fields are written by doExecute and by each file's URL callback. The token and combine
 * requests that the upload library triggers later read them.
 */
@Protocol(module = "common", method = "uploadFile")
class UploadFileListExecute : BaseProtocolInstance<UploadFileParams>() {

    val TAG: String = "UploadFileListExecute"

    /**
     * Assigned in doExecute. requestUploadToken, requestCombineParts and the URL callbacks report
     * failures on it, so none of them may run before doExecute has set it.
     */
    lateinit var thisCallBack: ICallBack

    /**
     * Holds the storage path from the latest URL response: bean.path when non-empty, else
     * bean.objectName. With several files each response overwrites it, so it reflects only the
     * last one.
     */
    var path: String = ""
        set

    /**
     * Asks the server to merge the parts identified by token. Returns the merge response as JSON.
     * If the request throws BusinessException or returns no data, it reports code 200000 on
     * thisCallBack and returns null.
     */
    private fun requestCombineParts(token: String): String? {
        val params: MutableMap<String, Any> = HashMap()
        params.put("token", token)

        //请求oss服务合并分片
        val res: IResult<CombineParts.ResponseData>? = try {
            RequestClient.request(
                CommonApiService.getCombineParts,
                params
            )
        } catch (e: BusinessException) {
            e.printStackTrace()
            null
        }
        val responseData: CombineParts.ResponseData? = res?.data()

        if (responseData == null) {
            super.fail(thisCallBack, 200000, "上传失败")
            return null
        }
        return Gson().toJson(res?.data())
    }


    /**
     * Requests one upload token for param and returns the response as JSON, or null after failing
     * thisCallBack with 200000. The "number" sent is the size in 5 MiB parts, rounded up. 12 MiB
     * gives 12/5 = 2, plus 1 for the remainder, so 3. Exactly 10 MiB gives 2. An empty fileData
     * gives 0.
     */
    fun requestUploadToken(param: UploadFileParam, keepToken: (String) -> Unit): String? {
        var partTotal = 0
        if (param.fileData.size % (5 * 1024 * 1024) != 0) {
            partTotal = 1
        }
        partTotal = (partTotal + (param.fileData.size / (5 * 1024 * 1024)))
        val params: MutableMap<String, Any> = HashMap()
        params.put("businessType", param.businessType)
        params.put("fileName", param.fileName)
        params.put("number", partTotal)
        params.put("expireTIme", 600)
        val finalParams: MutableMap<String, Any> = HashMap()
        val data: MutableList<Any> = mutableListOf()
        data.add(params)
        // The request takes a batch, so the single entry is wrapped as {"list": [params]}.
        finalParams.put("list", data)

        //请求oss服务获取上传token
        val res: IResult<BatchGetUploadToken.ResponseData>? = try {
            RequestClient.request(
                CommonApiService.getUploadToken,
                finalParams
            )
        } catch (e: BusinessException) {
            e.printStackTrace()
            null
        }
        val responseData: BatchGetUploadToken.ResponseData? = res?.data()
        if (responseData == null) {
            super.fail(thisCallBack, 200000, "上传失败")
            return null
        }
        // Only one entry is sent in "list", so the first returned token is this file's, handed
        // to keepToken for the file's own requestCombineParts.
        keepToken(responseData.list[0].token)
        return Gson().toJson(res?.data())
    }

    /**
     * Sends one file's state to React Native as JSON. Here failure sends progress 0 with status 4.
     * Success sends progress 100 with status 3, plus the download path, non-root path and region.
     */
    fun notifyFileStatus(
        filePath: String,
        progress: Int,
        status: Int,
        downloadPath: String = "",
        notRootPath: String = "",
        region: String = ""
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params.put("filePath", filePath)
        params.put("progress", progress)
        params.put("status", status)
        //以下三个参数不需要传，内部使用
        params.put("downloadPath", downloadPath)
        params.put("notRootPath", notRootPath)
        params.put("region", region)
        RNSdk.noticeRn("FRONT_UPLOAD_FILE_STATUS_NOTICE", JsonHelper.toJSONString(params))
    }

    /**
     * Each file gets its own getFileUploadUrl call, and its upload starts inside that call's
     * success callback. Nothing in the loop checks another file's result, so one file's failure
     * does not skip the rest.
     */
    fun uploadFiles(list: List<UploadFileParam>) {
        for (i in list.indices) {
            val param = list[i]
            val headParams: MutableMap<String, Any> = HashMap()
            headParams.put("bizType", param.businessType)
            headParams.put("fileName", param.fileName)
            TaskHelper.apiCall(
                CommonApiService.getFileUploadUrl,
                headParams,
                object : ApiCallback<UploadFileBeanNew>() {
                    override fun onSuccess(result: IResult<UploadFileBeanNew>?) {
                        super.onSuccess(result)
                        val bean: UploadFileBeanNew? = result?.data()
                        if (bean == null) {
                            fail_arg_error(thisCallBack)
                            return
                        }
                        // The signed URL is wrapped as a one-item small-file batch response.
                        // LcdUploadFile receives that JSON as if it came from a batch request.
                        val batchBean = BatchUploadSmallFileByPath.UploadFileResponseItem()
                        if (!TextUtils.isEmpty(bean.path)) {
                            path = bean.path
                        } else {
                            path = bean.objectName
                        }
                        batchBean.path = path
                        batchBean.uploadPath = bean.signedUrl
                        val customTokenResponseData =
                            BatchUploadSmallFileByPath.ResponseData()
                        val responseDataList =
                            ArrayList<BatchUploadSmallFileByPath.UploadFileResponseItem>()
                        responseDataList.add(batchBean)
                        customTokenResponseData.item = responseDataList
                        LCX509TrustManager.setHost(HttpRequestUtils.setOssHost(batchBean.uploadPath))
                        val resultJson = Gson().toJson(customTokenResponseData)
                        // The upload factory is re-initialised for every file with that file's
                        // signed URL. The token and combine lambdas run only when the upload
                        // library calls them; the combine sends the token of this file's own
                        // token request.
                        var fileToken = ""
                        UploadFileInitFactory.init(
                            LcdUploadFile(
                                resultJson,
                                { requestUploadToken(param) { fileToken = it } },
                                { requestCombineParts(fileToken) })
                        )
                        val fileData = getFileData(param)
                        // A null result means the file was missing. getFileData has already
                        // reported that through param.callBack, so no upload starts.
                        if (fileData != null) {
                            // Kept so the token request counts the parts of these bytes.
                            param.fileData = fileData
                            // Files above 5 MiB (5,242,880 bytes) go to the chunked path, and a
                            // file of exactly 5 MiB goes to uploadSmallFile. param.fileData now
                            // holds the bytes, so when they are non-empty this getFileData call
                            // returns them without reading the file again.
                            if (getFileData(param) != null && fileData.size > 5 * 1024 * 1024) {
                                //大文件分片上传
                                UploadFileManger.uploadBigFile(param)
                            } else { //小文件直接上传
                                UploadFileManger.uploadSmallFile(param)
                            }
                        }
                    }

                    // The failure goes to the shared thisCallBack, not to this file's callBack,
                    // and the base class result is returned.
                    override fun onFailure(result: IResult<*>?): Boolean {
                        fail_arg_error(thisCallBack)
                        return super.onFailure(result)
                    }
                })
        }
    }

    /**
     * Returns the bytes to upload: the param's fileData if non-empty, otherwise the contents of
     * filePath. A missing file is reported to the param's callBack with code 10002, which
     * doExecute turns into a status-4 notice, and null is returned.
     */
    @Throws(IOException::class)
    fun getFileData(param: UploadFileParam): ByteArray? {
        val fileData = param.fileData
        if (fileData.size != 0) {
            return fileData
        }
        return if (!Utils.fileIsExists(param.filePath)) {
            param.callBack?.onFailure(10002, "文件不存在")
            null
        } else {
            Utils.readLocalFile(param.filePath)
        }
    }

    /**
     * success is sent to iCallBack once uploadFiles has been called. Each file's own result
     * reaches React Native separately through notifyFileStatus.
     */
    override fun doExecute(iAct: Activity, iCallBack: ICallBack, param: UploadFileParams?) {
        super.doExecute(iAct, iCallBack, param)
        thisCallBack = iCallBack
        // A null param or an empty fileList string is rejected before any decoding.
        if (param == null || param.fileList.isEmpty()) {
            fail_arg_error(iCallBack)
            return
        }
        // fileList may arrive URL-encoded. If decoding throws, the raw string is kept and parsed
        // as it is.
        try {
            param.fileList = URLDecoder.decode(param.fileList, "utf-8")
        } catch (ignoreEx: Exception) {
        }
        Logger.d("$TAG fileList: ${param.fileList}")
        val list: List<UploadFileParam>? =
            JsonHelper.fromJson<List<UploadFileParam>>(
                param.fileList,
                object : TypeToken<List<UploadFileParam>>() {}.type
            );
        Logger.d("$TAG fileList.size: ${list?.size}")
        // A null parse result or an empty list is rejected with an argument error.
        if (list != null && list.size > 0) {
            for (param in list) {
                param.progressCallBack = object : ProgressCallBack {
                    override fun onProgress(progress: Int) {
                        Logger.d("${param.filePath} 上传进度：${progress}")
                    }
                }
                param.callBack = object : UploadFileCallBack {
                    override fun onFailure(errorCode: Int, message: String) {
                        Logger.d("${param.filePath} UploadFilePara  上传失败  code: $errorCode, message${message}")
                        notifyFileStatus(param.filePath, 0, 4)
                    }

                    override fun onSuccess(
                        resultData: CallBackResultData,
                        result: PutObjectResult?
                    ) {
                        Logger.d("${param.filePath} UploadFilePara onSuccess")
                        notifyFileStatus(
                            param.filePath,
                            100,
                            3,
                            resultData.downloadPath,
                            resultData.notRootPath,
                            resultData.region
                        )
                    }

                }
                param.filePath = param.filePath.replace("file://", "")
            }
            uploadFiles(list)
            super.success(iCallBack)
        } else {
            fail_arg_error(iCallBack)
        }
    }

}
