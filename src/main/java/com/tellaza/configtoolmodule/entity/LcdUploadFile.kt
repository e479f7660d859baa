package com.tellaza.configtoolmodule.entity

import com.lc.lib.http.okhttp3.LCOkHttpClient
import com.lc.lib.http.ssl.LCX509HostnameVerifier
import com.lc.lib.http.ssl.LCX509TrustManager
import com.lc.lib.http.ssl.NoSSLv3SocketFactory
import com.mm.lc.oss.utils.IUploadFileInit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * A null lambda makes its matching getter return null.
 */
class LcdUploadFile(val setSmallFileUploadPath: String?, val getToken: (() -> String)?, val getCombineParts: (() -> String)?) : IUploadFileInit {

    override fun getSmallFileUploadPath(): String? {
        return setSmallFileUploadPath
    }

    override fun batchGetUploadToken() : String? {
        return getToken?.invoke()
    }

    override fun getHostnameVerifier(): HostnameVerifier {
        return LCX509HostnameVerifier()
    }

    override fun getSSLSocketFactory(): SSLSocketFactory {
        return NoSSLv3SocketFactory()
    }

    override fun combineParts(): String? {
        return getCombineParts?.invoke()
    }

    /**
     * Abort and progress paths are not provided; both always return null.
     */
    override fun abortParts(): String? {
        return null
    }

    override fun getUploadProcess(): String? {
        return null
    }

    override fun getUploadPartMethod(): String {
        // Fixed relative path for uploading one part.
        return "/pcs/v1/cloud.file.part.UploadPart"
    }

    override fun getUserName(): String {
        // Read from the shared client on every call, not cached here.
        return LCOkHttpClient.getClient().username
    }

    override fun getX509TrustManager(): X509TrustManager {
        return LCX509TrustManager()
    }
}
