/*
 * Plain data holder for an upload result, handed to UploadFileCallBack.onSuccess.
 */
package com.mm.lc.oss.bean

import com.lc.btl.lf.bean.DataInfo

/**
 * 功能描述: 回调信息
 */
class CallBackResultData : DataInfo() {

    var region: String = ""

    var token: String = ""

    var fileName: String = ""

    var downloadPath: String = "" // 带根目录的全路径

    var notRootPath: String = "" // 不包含根目录的全路径

}
