package com.mm.lc.oss.bean

import com.lc.btl.lf.bean.DataInfo
import com.mm.lc.oss.api.UploadFileParam
import com.mm.lc.oss.utils.IUploadFileInit

/**
 * 功能描述: 文件信息 task
 */
class UploadFileData : DataInfo() {

    companion object{
        const val WAITING = 0 // 等待
        const val UPLOADING = 1 // 上传中
        const val PAUSED = 2 // 暂停
        const val SUCCESS = 3 // 上传成功
        const val FAIL = 4 // 上传失败
        const val FILE_DELETED = 5 // 文件被删除
        const val CANCEL = 6 // 用户取消上传
    }

    var taskId: String = ""

    var filePath: String = ""  // 文件在本地路径

    /**
     * Holds one of the companion constants above. A new task starts as WAITING.
     */
    var status: Int = WAITING

    /**
     * Data size already uploaded, used as the resume point when a paused upload continues.
     */
    var uploadedDataSize: Int = 0 // 续传指定已经上传的Datasize

    var onlineUploadParam: UploadFileParam? = null

    /**
     * The upload settings the task was handed over with; a waiting task is started again with them.
     */
    var uploadInit: IUploadFileInit? = null

    var fileSize: Int = 0

    var progress: Int = 0

    var isMultipart: Boolean = false

    var token: String = ""

    var fileEncrypt: String = ""

    var partNumber: Int = 0
}
