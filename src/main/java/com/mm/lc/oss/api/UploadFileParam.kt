package com.mm.lc.oss.api

import com.lc.btl.lf.bean.DataInfo
import com.mm.lc.oss.callback.ProgressCallBack
import com.mm.lc.oss.callback.UploadFileCallBack

//批量上传文件时上传单个文件需要的参数
class UploadFileParam : DataInfo() {
    //上传文件的用户id
    var userId: Long = 0
    //业务类型
    var businessType: String = ""
    //文件名称，含文件后缀
    var fileName: String = ""
    //文件类型
    var fileType: String = ""
    //返回数据的有效期
    var expireTime: Int = 86400
    //当前文件所在路径
    var filePath: String = ""
    //文件的数据
    var fileData: ByteArray = ByteArray(0)

    //完成后的回调
    var callBack: UploadFileCallBack? = null
    //是否为分片上传，
    var isMultipart: Boolean = false
    //上传进度获取
    var progressCallBack: ProgressCallBack? = null
}
