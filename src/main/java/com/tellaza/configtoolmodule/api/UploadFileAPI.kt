/*
 * Uploads a file through the OSS upload library and reports errors to a speed test callback.
 * uploadFiles first fetches upload details for the business type and file name, then configures
 * the library with a signed URL and two callbacks. Files above 5 MiB use chunked upload, smaller
 * ones a single upload. The two private callbacks make synchronous requests for chunk tokens and
 * for combining parts, returning the response as JSON or null. They share uploadToken, which the
 * token request sets and the combine request sends.
 */
package com.tellaza.configtoolmodule.api

import android.text.TextUtils
import com.google.gson.Gson
import com.tellaza.configtoolmodule.entity.LcdUploadFile
import com.tellaza.configtoolmodule.entity.UploadFileBean
import com.tellaza.configtoolmodule.wificheck.NetworkSpeedTest
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper
import com.lc.lib.http.client.RequestClient
import com.lc.lib.http.http.LCApi
import com.lc.lib.http.ssl.LCX509TrustManager
import com.lc.stl.exception.BusinessException
import com.lc.stl.http.IApi
import com.lc.stl.http.IResult
import com.mm.lc.oss.api.BatchGetUploadToken
import com.mm.lc.oss.api.BatchUploadSmallFileByPath
import com.mm.lc.oss.api.CombineParts
import com.mm.lc.oss.api.UploadFileParam
import com.mm.lc.oss.utils.UploadFileInitFactory
import com.mm.lc.oss.utils.UploadFileManger
import java.net.MalformedURLException
import java.net.URL

class UploadFileAPI {
    private val uploadInfoApi: IApi =
        LCApi.LCDPost("/partner/v2/sys/oss/fileUploadUrlDetailByPath",
            UploadFileBean::class.java,
            6)
    private val combinePartsApi: IApi =
        LCApi.LCDPost("/partner/v2/sys/oss/fileCombineParts",
            CombineParts.ResponseData::class.java,
            6)
    private val uploadTokenApi: IApi =
        LCApi.LCDPost("/partner/v2/sys/oss/fileBatchGetUploadToken",
            BatchGetUploadToken.ResponseData::class.java, 6)

    /**
     * Empty until requestUploadToken succeeds; requestCombineParts sends whatever value is held,
     * so a token request must come first on the same instance.
     */
    private var uploadToken: String = ""
    /**
     * Written by uploadFiles from the detail response and not read elsewhere in this class.
     */
    private var filePath: String = ""

    /**
     * Returns null when the request throws a BusinessException, yields no result, or yields null
     * data; otherwise returns the data as JSON.
     */
    private fun requestCombineParts(): String? {
        val param = HashMap<String, Any?>()
        param["token"] = uploadToken
        var result: IResult<*>? = null
        var resultJson: String? = null
        try {
            result = RequestClient.request<CombineParts.ResponseData, Any>(combinePartsApi, param)
        } catch (e: BusinessException) {
            e.printStackTrace()
        }
        if (result != null) {
            if ((result.data() as CombineParts.ResponseData?) == null) return null
            resultJson = Gson().toJson(result.data())
        }
        return resultJson
    }

    private fun requestUploadToken(fileParam: UploadFileParam): String? {
        // Rounds the chunk count up over 5 MiB parts: 12 MiB gives 2 remainder 2 MiB, so 3 chunks;
        // exactly 10 MiB gives 2.
        val count = if (fileParam.fileData.size % (5 * 1024 * 1024) == 0) {
            fileParam.fileData.size / (5 * 1024 * 1024)
        } else {
            fileParam.fileData.size / (5 * 1024 * 1024) + 1
        }
        val file = HashMap<String, Any>()
        file["businessType"] = fileParam.businessType
        file["fileName"] = fileParam.fileName
        file["number"] = count
        file["expireTIme"] = 10 * 60
        val param = HashMap<String, Any>()
        // The server takes a list, but only this one file entry is sent.
        param["list"] = arrayListOf(file)
        var result: IResult<*>? = null
        var resultJson: String? = null
        try {
            result = RequestClient.request<BatchGetUploadToken.ResponseData, Any>(uploadTokenApi, param)
        } catch (e: BusinessException) {
            e.printStackTrace()
        }
        if (result != null) {
            if ((result.data() as BatchGetUploadToken.ResponseData?) == null) return null
            (result.data() as BatchGetUploadToken.ResponseData?)?.let {
                // Only the first item's token is kept, and it is what requestCombineParts later
                // sends.
                uploadToken = (it.list[0] as BatchGetUploadToken.UploadFileResponseItem).token
            }
            resultJson = Gson().toJson(result.data())
        }
        return resultJson
    }

    fun cancelUpload(path: String) {
        UploadFileManger.cancelUploadTask(path)
    }

    /**
     * Returns an empty string instead of throwing when the URL is malformed.
     */
    fun getOssHost(url: String): String {
        var host = ""
        try {
            host = URL(url).host
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        return host
    }

    /**
     * Runs asynchronously; progress and errors arrive only through the callback.
     */
    fun uploadFiles(fileParam: UploadFileParam, callback: NetworkSpeedTest.SpeedTestCallback) {
        val param = HashMap<String, Any>()
        param["bizType"] = fileParam.businessType
        param["fileName"] = fileParam.fileName
        TaskHelper.apiCall(uploadInfoApi, param, object : ApiCallback<UploadFileBean>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                // If result is null, the message becomes the text "null", because toString on a
                // null value returns that text.
                callback.onTestError(result?.msg().toString())
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<UploadFileBean>?) {
                super.onSuccess(result)
                // A successful call without data reports zero progress and stops without
                // uploading.
                if (result?.data() == null) {
                    callback.onUploadSpeedProgress(0f)
                    return
                }
                val fileItem = BatchUploadSmallFileByPath.UploadFileResponseItem()
                result.data()?.let {
                    // Falls back to objectName when path is null or empty.
                    filePath = if (TextUtils.isEmpty(it.path)) {
                        it.objectName
                    } else {
                        it.path
                    }
                    fileItem.path = filePath
                    fileItem.uploadPath = it.signedUrl
                }

                val responseData = BatchUploadSmallFileByPath.ResponseData()
                responseData.item = arrayListOf(fileItem)
                // The host of the signed upload URL is registered with the trust manager before
                // any upload starts; a malformed URL registers an empty host.
                LCX509TrustManager.setHost(getOssHost(fileItem.uploadPath))
                // The lambdas are not invoked here; they are handed to the upload library so it
                // can fetch tokens and combine parts later.
                UploadFileInitFactory.init(LcdUploadFile(Gson().toJson(responseData),
                    { requestUploadToken(fileParam) }) { requestCombineParts() })
                // 大文件分片上传
                if (fileParam.fileData.size > 5 * 1024 * 1024) {
                    // Exactly 5 MiB still counts as small, since the test is strictly greater
                    // than.
                    UploadFileManger.uploadBigFile(fileParam)
                } else {
                    UploadFileManger.uploadSmallFile(fileParam)
                }
            }
        })
    }
}
