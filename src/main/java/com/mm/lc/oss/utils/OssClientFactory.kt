/*
 * Builds the OSS client with the connection, socket, concurrency and retry limits from Config,
 * after turning on OSSLog logging. UploadFileManger passes it to lazy, so it runs once, on first
 * use.
 */
package com.mm.lc.oss.utils

import com.lc.stl.helper.ContextHelper
import com.mm.lc.oss.ClientConfiguration
import com.mm.lc.oss.Config
import com.mm.lc.oss.OSSClient
import com.mm.lc.oss.common.OSSLog

internal class OssClientFactory : () -> OSSClient {
    override fun invoke(): OSSClient {
        val configuration = ClientConfiguration().apply {
            connectionTimeout = Config.CONNECTION_TIMEOUT // 连接超时15秒。
            socketTimeout = Config.SOCKET_TIMEOUT // socket超时15秒。
            maxConcurrentRequest = Config.MAX_CONCURRENT_REQUEST // 最大并发请求数5个。
            maxErrorRetry = Config.MAX_ERROR_RETRY // 失败后最大重试次数。
        }
        OSSLog.enableLog()
        return OSSClient(ContextHelper.getAppContext(), configuration)
    }
}
