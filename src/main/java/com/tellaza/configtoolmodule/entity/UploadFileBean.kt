/*
 * Serializable holder of one upload's file name, path, object name and signed URL.
 */
package com.tellaza.configtoolmodule.entity

import java.io.Serializable

class UploadFileBean: Serializable {
    var fileName: String = ""  // 当前上传文件名称
    var path:String = ""
    var objectName: String = ""
    var signedUrl: String = ""
}
