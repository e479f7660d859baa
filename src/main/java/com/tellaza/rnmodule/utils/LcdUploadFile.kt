/*
 * Adapts values and lambdas passed in by the caller to the IUploadFileInit interface, so an upload
 * library can read paths, tokens and TLS settings from it. The small-file path, the upload token
 * and the combine-parts result come from the constructor. The part-upload method is a fixed path,
 * and the process and abort hooks return null. The user name and the TLS objects are looked up or
 * built anew on each access.
 */
package com.tellaza.rnmodule.utils

import com.tellaza.common.utils.HttpRequestUtils
import com.lc.lib.http.ssl.LCX509HostnameVerifier
import com.lc.lib.http.ssl.LCX509TrustManager
import com.lc.lib.http.ssl.NoSSLv3SocketFactory
import com.mm.lc.oss.utils.IUploadFileInit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class LcdUploadFile(val setSmallFileUploadPath: String?, val getToken: (() -> String?)?, val getCombineParts: (() -> String?)?) : IUploadFileInit {
    override val smallFileUploadPath: String? get() {
        return this.setSmallFileUploadPath
    }

    override val uploadPartMethod: String get() {
        return "/pcs/v1/cloud.file.part.UploadPart"
    }

    override val uploadProcess: String? get() {
        return null
    }

    override fun batchGetUploadToken(): String? {
        // Returns null when no token lambda was given; combineParts does the same when its lambda
        // is missing.
        return this.getToken?.invoke()
    }

    override fun combineParts(): String? {
        return this.getCombineParts?.invoke()
    }

    override fun abortParts(): String? {
        return null
    }

    override val userName: String get() {
        return HttpRequestUtils.getUserKey()
    }

    override val x509TrustManager: X509TrustManager get() {
        return LCX509TrustManager()
    }

    override fun getSSLSocketFactory(): SSLSocketFactory {
        return NoSSLv3SocketFactory()
    }

    override val hostnameVerifier: HostnameVerifier get() {
        return LCX509HostnameVerifier()
    }
}
