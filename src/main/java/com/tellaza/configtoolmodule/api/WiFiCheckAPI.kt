/*
 * Fetches a speed test file's domain and URL from the server and forwards the result to a
 * FileTestCallback, treating a missing payload as failure.
 */
package com.tellaza.configtoolmodule.api

import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.TaskHelper
import com.lc.lib.http.http.LCApi
import com.lc.stl.http.IApi
import com.lc.stl.http.IResult

class WiFiCheckAPI {
    private val fileListApi: IApi =
        LCApi.LCDPost("/partner/v2/sys/speed/test/fileList", FileTestData::class.java, 6)

    fun downloadFileTest(testCallback: FileTestCallback) {
        TaskHelper.apiCall(fileListApi,
            HashMap(),
            object : ApiCallback<FileTestData?>() {
                override fun onFailure(result: IResult<*>?): Boolean {
                    // Uses the callback's default arguments, so the server message and result are
                    // not forwarded.
                    testCallback.onFileTestFailure()
                    return super.onFailure(result)
                }

                override fun onSuccess(result: IResult<FileTestData?>?) {
                    super.onSuccess(result)
                    // A successful response with null data is reported as a failure, so
                    // onFileTestSuccess only ever receives non-null data.
                    if (null == result?.data()) {
                        testCallback.onFileTestFailure()
                        return
                    }
                    result.data()?.let {
                        testCallback.onFileTestSuccess(it)
                    }
                }
            })
    }
}
