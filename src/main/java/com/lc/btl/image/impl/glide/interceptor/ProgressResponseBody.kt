/*
 * Wraps an OkHttp response body so that every read reports download progress for its URL. The
 * listeners registered for the URL are looked up once, when the body is built. Each read then
 * sends every listener the running byte count and the total. A listener is dropped from this
 * body's copy once the total is reached, and the URL's registration is cleared when the percentage
 * reaches 100.
 */
package com.lc.btl.image.impl.glide.interceptor

import com.lc.btl.image.impl.listener.LISTENER_MAP
import com.lc.btl.image.impl.listener.LcImageListener
import com.lc.btl.image.impl.listener.removeLcImageLoaderListener
import com.lc.btl.image.impl.log.Logs
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import java.io.IOException

internal class ProgressResponseBody(val url: String, val responseBody: ResponseBody): ResponseBody() {

    /**
     * Read from LISTENER_MAP only once, when the body is built, and then narrowed as listeners see
     * the full length.
     */
    private var listeners: Set<LcImageListener>? = LISTENER_MAP[url]

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    private var bufferedSource: BufferedSource? = null

    /**
     * The source is built on the first call and kept, so later calls share one ProgressSource and
     * one running byte count.
     */
    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = ProgressSource(responseBody.source()).buffer()
        }
        return bufferedSource!!
    }


    inner class ProgressSource(source: Source) : ForwardingSource(source) {
        private var bytesRead = 0L
            private var progress = 0

        @Throws(IOException::class)
        override fun read(sink: Buffer, byteCount: Long): Long {
            val read = super.read(sink, byteCount)
            val max = responseBody.contentLength()
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            val currentBytesRead = if (read == -1L) max else bytesRead + read
            bytesRead = currentBytesRead
            val percent = (currentBytesRead * 100.0f / max).toInt()

            Logs.image.d("download progress is $percent,  url: $url")

            // Errors thrown by listener callbacks are caught here, so a failing callback does not
            // stop the read from returning its byte count.
            try {
                var listenerRemove: MutableSet<LcImageListener> = mutableSetOf()
                listeners?.forEach { listener ->
                    listener.progress?.invoke(currentBytesRead, max)
                    if (currentBytesRead == max) {
                        listenerRemove.add(listener)
                    }
                }
                if (listenerRemove.isNotEmpty()) {
                    listeners = listeners?.minus(listenerRemove)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            progress = percent
            // At 100 percent the URL's listeners are removed globally through
            // removeLcImageLoaderListener, not only from this body's local set.
            if (percent == 100) {
                removeLcImageLoaderListener(url)
            }

            return read
        }

    }
}
