package com.lc.btl.image.impl.glide.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Wraps each response body so that the listeners registered for the request's url hear how far
 * its download has got.
 */
class ProgressInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val body = response.body ?: return response
        return response.newBuilder().body(ProgressResponseBody(request.url.toString(), body)).build()
    }
}
