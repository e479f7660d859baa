/*
 * Serializable wrapper for one fileList string, which stays empty until set.
 */
package com.tellaza.rnmodule.protocol.param

import java.io.Serializable

class UploadFileParams : Serializable {
    var fileList: String = ""
}
