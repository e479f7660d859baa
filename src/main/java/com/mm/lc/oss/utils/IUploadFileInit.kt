/*
 * Supplies upload settings: UploadApi parses the five nullable string members as JSON responses
 * instead of requesting them, and the TLS members provide socket factory, trust manager and
 * hostname check.
 */
package com.mm.lc.oss.utils

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

interface IUploadFileInit {

    val smallFileUploadPath: String? // 获取OSS上传路径

    val uploadProcess: String? // 获取OSS上传进度

    fun batchGetUploadToken(): String? // 获取OSS上传token

    val uploadPartMethod: String // OSS上传文件接口

    fun combineParts(): String? // 合并分片

    fun abortParts(): String? // 取消分片

    fun getSSLSocketFactory(): SSLSocketFactory

    val x509TrustManager: X509TrustManager

    val hostnameVerifier: HostnameVerifier

    val userName: String
}
