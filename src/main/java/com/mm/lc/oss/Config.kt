/*
 * Holds OSS upload constants: error codes 10001 to 10005, 15 * 1000 (15000) connection and socket
 * timeouts, at most 5 concurrent requests, 3 retries, and a 5 * 1024 * 1024 (5,242,880) multipart
 * size.
 */
package com.mm.lc.oss

class Config {


    companion object {
        //本地文件大小错误
        const val FILE_SIZE_ERROR = 10001
        //本地文件不存在相关错误
        const val FILE_NOT_EXIST_ERROR = 10002
        //获取地址错误
        const val GET_UPLOAD_PATH_ERROR = 10003
        //OSS上传失败错误
        const val OSS_UPLOAD_ERROR = 10004
        //文件上传取消错误
        const val FILE_UPLOAD_CANCEL = 10005
        //连接超时时间
        const val CONNECTION_TIMEOUT = 15 * 1000
        //socket超时时间
        const val SOCKET_TIMEOUT     = 15 * 1000
        //最大并发请求数目
        const val MAX_CONCURRENT_REQUEST = 5
        //重试次数
        const val MAX_ERROR_RETRY       = 3
        //分片上传的分片大小
        const val MULTI_PART_SIZE       = 5 * 1024 * 1024
    }


}
