/*
 * Implements the upload library's IUploadFileInit. The small-file path and the token and
 * combine-parts requests come from the constructor. The TLS pieces and the part method path are
 * fixed, and the user name is read from the shared LCOkHttpClient. Each getter builds a new
 * verifier, socket factory or trust manager on every call.
 */
package com.tellaza.configtoolmodule.entity

import com.lc.lib.http.okhttp3.LCOkHttpClient
import com.lc.lib.http.ssl.LCX509HostnameVerifier
import com.lc.lib.http.ssl.LCX509TrustManager
import com.lc.lib.http.ssl.NoSSLv3SocketFactory
import com.mm.lc.oss.utils.IUploadFileInit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class LcdUploadFile(val setSmallFileUploadPath: String?, val getToken: (() -> String?)?, val getCombineParts: (() -> String?)?) : IUploadFileInit {

    override val smallFileUploadPath: String? get() {
        return setSmallFileUploadPath
    }

    override fun batchGetUploadToken() : String? {
        // A null lambda yields a null token instead of throwing.
        return getToken?.invoke()
    }

    override val hostnameVerifier: HostnameVerifier get() {
        return LCX509HostnameVerifier()
    }

    override fun getSSLSocketFactory(): SSLSocketFactory {
        return NoSSLv3SocketFactory()
    }

    override fun combineParts(): String? {
        return getCombineParts?.invoke()
    }

    /**
     * Abort and progress paths are not provided, so the library gets null for both.
     */
    override fun abortParts(): String? {
        return null
    }

    override val uploadProcess: String? get() {
        return null
    }

    override val uploadPartMethod: String get() {
        return "/pcs/v1/cloud.file.part.UploadPart"
    }

    override val userName: String get() {
        return LCOkHttpClient.getClient().username
    }

    override val x509TrustManager: X509TrustManager get() {
        return LCX509TrustManager()
    }
}
