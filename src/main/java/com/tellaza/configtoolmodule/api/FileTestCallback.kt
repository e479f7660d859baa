/*
 * Callback contract that reports a speed test file lookup's success or failure.
 */
package com.tellaza.configtoolmodule.api

import com.lc.stl.http.IResult

interface FileTestCallback {
    fun onFileTestSuccess(result: FileTestData?)
    fun onFileTestFailure(errorMsg: String? = "", result: IResult<*>? = null)
}
