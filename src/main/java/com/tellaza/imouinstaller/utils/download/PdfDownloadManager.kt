/*
 * Downloads a PDF over HTTP and saves it in the cache subfolder pdf, under a name derived from the
 * url; one OkHttpClient is shared by all instances. downloadPdf calls onDownloadStart directly and
 * enqueues the call. From OkHttp's worker thread, it then posts progress, completion or failure
 * through a main-looper handler. Only the latest call is kept, and that is the one cancelDownload
 * cancels. deleteAllPdfFiles removes the .pdf files from the folder.
 */
package com.tellaza.imouinstaller.utils.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads a PDF into the app's cache folder "pdf" and reports start, progress (0-100), the file
 * or the failure to the listener on the main thread.
 */
class PdfDownloadManager(context: Context) {

    private val folder = File(context.cacheDir, "pdf")
    private val mainHandler = Handler(Looper.getMainLooper())
    private var call: Call? = null

    fun downloadPdf(url: String, listener: PdfDownloadListener) {
        listener.onDownloadStart()
        folder.mkdirs()
        // The name is the url's hash read as an unsigned number, so the same url reuses and
        // overwrites one file; for example, a hash of -1 gives 4294967295.pdf.
        val file = File(folder, "${url.hashCode().toUInt()}.pdf")
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            // An unparsable url fails at once on the calling thread, and no network call is made.
            listener.onDownloadFailed(e.message ?: url)
            return
        }
        call = client.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post { listener.onDownloadFailed(e.message ?: "download failed") }
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val body = response.body
                        // Any status outside 200-299, or a missing body, ends as a failure such as
                        // HTTP 404, and nothing is written.
                        if (!response.isSuccessful || body == null) {
                            mainHandler.post { listener.onDownloadFailed("HTTP ${response.code}") }
                            return
                        }
                        try {
                            val total = body.contentLength()
                            var read = 0L
                            body.byteStream().use { input ->
                                file.outputStream().use { output ->
                                    val buf = ByteArray(8192)
                                    while (true) {
                                        val n = input.read(buf)
                                        if (n < 0) break
                                        output.write(buf, 0, n)
                                        read += n
                                        // contentLength is -1 when the size is unknown, and then
                                        // no progress is sent. Otherwise, after 4096 of 8192
                                        // bytes, progress is 4096 * 100 / 8192 = 50.
                                        if (total > 0) {
                                            val progress = (read * 100 / total).toInt()
                                            mainHandler.post { listener.onDownloadProgress(progress) }
                                        }
                                    }
                                }
                            }
                            mainHandler.post { listener.onDownloadComplete(file) }
                        } catch (e: IOException) {
                            // A read or write error deletes the partial file so it is not later
                            // opened as a finished PDF.
                            file.delete()
                            mainHandler.post { listener.onDownloadFailed(e.message ?: "download failed") }
                        }
                    }
                }
            })
        }
    }

    fun cancelDownload() {
        call?.cancel()
    }

    fun deleteAllPdfFiles() {
        folder.listFiles()?.forEach { if (it.name.endsWith(".pdf")) it.delete() }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
