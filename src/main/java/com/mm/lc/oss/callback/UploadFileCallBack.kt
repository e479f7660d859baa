/*
 * Reports an upload's end: onSuccess with result data and nullable PutObjectResult, otherwise
 * onFailure.
 */
package com.mm.lc.oss.callback

import com.mm.lc.oss.bean.CallBackResultData
import com.mm.lc.oss.model.PutObjectResult

interface UploadFileCallBack {

    fun onSuccess(resultData: CallBackResultData, result: PutObjectResult?)

    fun onFailure(errorCode: Int, message: String)
}
