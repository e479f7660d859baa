/*
 * Wraps the service calls for small-file path, upload progress, batch token, part combining and
 * part abort. Each method first looks for an IUploadFileInit; when one is present it never sends a
 * request but parses that object's JSON string into the response type, giving null for a null or
 * empty string. Without one it sends the request through CivilClient with a 15000 timeout, casts
 * the result to the matching response type and returns its data, logging any exception and
 * returning null.
 */
package com.mm.lc.oss.utils

import com.google.gson.reflect.TypeToken
import com.lc.btl.lf.helper.JsonHelper
import com.lc.lib.http.client.CivilClient
import com.telberen.client.TelberenResponse
import com.lc.stl.exception.BusinessException
import com.mm.lc.oss.api.AbortParts
import com.mm.lc.oss.api.BatchGetUploadToken
import com.mm.lc.oss.api.BatchUploadSmallFileByPath
import com.mm.lc.oss.api.CombineParts
import com.mm.lc.oss.api.GetUploadProcess

/**
 * 功能描述: 上传文件 API
 */
internal object UploadApi {

    /**
     * The default argument reads the global setting at call time; passing null explicitly skips it
     * and forces the network request even when a global IUploadFileInit is set.
     */
    fun getSmallFileUploadPath(request: BatchUploadSmallFileByPath, uploadInit: IUploadFileInit? = UploadFileInitFactory.uploadInit): BatchUploadSmallFileByPath.ResponseData? {
        if (uploadInit != null) {
            val smallFileUploadPath = uploadInit.smallFileUploadPath
            if (!smallFileUploadPath.isNullOrEmpty()) {
                return JsonHelper.fromJson(smallFileUploadPath, object : TypeToken<BatchUploadSmallFileByPath.ResponseData>() {}.type)
            }
            return null
        }
        var responseData: BatchUploadSmallFileByPath.ResponseData? = null
        try {
            val response = CivilClient.instance().requestWithTimeOut<TelberenResponse>(request, 15000)
            // A response of another type makes this cast throw inside the try, so it is logged and
            // the method returns null.
            responseData = (response as BatchUploadSmallFileByPath.Response).data
        } catch (e: Exception) {
            Logs.uploadFile.e("getSmallFileUploadPath 获取小文件上传地址 请求异常 ${e.message}")
        }
        return responseData
    }


    /**
     * Unlike the data-returning methods this yields the whole Response so callers can read its
     * code, and it has no per-call IUploadFileInit parameter: only the global one is checked.
     */
    fun getUploadProcess(request: GetUploadProcess): GetUploadProcess.Response? {
        if (UploadFileInitFactory.uploadInit != null) {
            // Read again with a safe call because a mutable property of another object cannot be
            // smart-cast after the null check.
            val uploadProcess = UploadFileInitFactory.uploadInit?.uploadProcess
            if (!uploadProcess.isNullOrEmpty()) {
                return JsonHelper.fromJson(uploadProcess, object : TypeToken<GetUploadProcess.Response>() {}.type)
            }
            return null
        }
        var response: GetUploadProcess.Response? = null
        try {
            response = CivilClient.instance().requestWithTimeOut(request, 15000) as GetUploadProcess.Response
        } catch (e: Exception) {
            // Any other exception, including a BusinessException with a different code, is only
            // logged and leaves response null.
            if (e is BusinessException && e.errorCode == 23044) {
                Logs.uploadFile.e("GetUploadProcess Token 过期 ${e.errorCode}")
                // 如果token过期，则返回Code 19000
                response = GetUploadProcess.Response()
                response.code = 19000
                return response
            }
            Logs.uploadFile.e("GetUploadProcess 列举 请求异常 ${e.message}")
        }
        return response
    }


    /**
     * Same pattern as getSmallFileUploadPath: batchGetUploadToken() is called on the given or
     * global init and its JSON parsed into ResponseData.
     */
    fun batchGetUploadToken(request: BatchGetUploadToken, uploadInit: IUploadFileInit? = UploadFileInitFactory.uploadInit): BatchGetUploadToken.ResponseData? {
        if (uploadInit != null) {
            val tokenJson = uploadInit.batchGetUploadToken()
            if (!tokenJson.isNullOrEmpty()) {
                return JsonHelper.fromJson(tokenJson, object : TypeToken<BatchGetUploadToken.ResponseData>() {}.type)
            }
            return null
        }
        var responseData: BatchGetUploadToken.ResponseData? = null
        try {
            val response = CivilClient.instance().requestWithTimeOut<TelberenResponse>(request, 15000)
            responseData = (response as BatchGetUploadToken.Response).data
        } catch (e: Exception) {
            Logs.uploadFile.e("BatchGetUploadToken 获取大文件上传地址 请求异常 ${e.message}")
        }
        return responseData
    }

    /**
     * Null here covers a missing or empty init string as well as a failed or mistyped request.
     */
    fun combineParts(request: CombineParts, uploadInit: IUploadFileInit? = UploadFileInitFactory.uploadInit): CombineParts.ResponseData? {
        if (uploadInit != null) {
            val combineJson = uploadInit.combineParts()
            if (!combineJson.isNullOrEmpty()) {
                return JsonHelper.fromJson(combineJson, object : TypeToken<CombineParts.ResponseData>() {}.type)
            }
            return null
        }
        var responseData: CombineParts.ResponseData? = null
        try {
            val response = CivilClient.instance().requestWithTimeOut<TelberenResponse>(request, 15000)
            responseData = (response as CombineParts.Response).data
        } catch (e: Exception) {
            Logs.uploadFile.e("combineParts 合并分片 请求异常 ${e.message}")
        }
        return responseData
    }

    /**
     * Like getUploadProcess, checks only the global init; there is no per-call override.
     */
    fun abortParts(request: AbortParts): AbortParts.ResponseData? {
        if (UploadFileInitFactory.uploadInit != null) {
            val abortJson = UploadFileInitFactory.uploadInit?.abortParts()
            if (!abortJson.isNullOrEmpty()) {
                return JsonHelper.fromJson(abortJson, object : TypeToken<AbortParts.ResponseData>() {}.type)
            }
            return null
        }
        var responseData: AbortParts.ResponseData? = null
        try {
            val response = CivilClient.instance().requestWithTimeOut<TelberenResponse>(request, 15000)
            responseData = (response as AbortParts.Response).data
        } catch (e: Exception) {
            Logs.uploadFile.e("AbortParts 取消分片 请求异常 ${e.message}")
        }
        return responseData
    }
}
