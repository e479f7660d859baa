/*
 * Process-wide IUploadFileInit holder read by UploadApi; only init() can replace it.
 */
package com.mm.lc.oss.utils

object UploadFileInitFactory {

    @JvmStatic
    var uploadInit: IUploadFileInit? = null
        private set

    @JvmStatic
    fun init(uploadFileInit: IUploadFileInit?) {
        this.uploadInit = uploadFileInit
    }
}
