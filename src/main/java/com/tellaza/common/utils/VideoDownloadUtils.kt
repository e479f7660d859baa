/*
 * Downloads a video over HTTP into a temporary .mp4 in the app's external DCIM folder, then
 * publishes it to the shared media collection. downloadVideo enqueues an OkHttp call, and
 * onResponse wraps the body in ProgressResponseBody. saveVideoToTempFile pulls the bytes through
 * that wrapper. The wrapper's callback reports progress, and once done it calls updatePhotoVideo
 * with the temp file's path. Every step reads or writes the shared fields client, mCall, file and
 * isCancel, and cancelDownload uses them to stop the current download.
 */
package com.tellaza.common.utils

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileUtils
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import com.lc.btl.lf.uploadOrDownload.progress.ProgressResponseBody
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class VideoDownloadUtils {


    /**
     * Built lazily by the first downloadVideo call, then reused by later downloads.
     */
    private var client: OkHttpClient? = null
    /**
     * Holds the call of the latest download so that cancelDownload can cancel it.
     */
    private var mCall: Call? = null
    /**
     * The current download's temp file. It is assigned before reading starts, so the completion
     * callback can pass its path on, and cancelDownload deletes it.
     */
    internal var file: File? = null
    /**
     * Assigned by downloadVideo, so createTempVideoFile must not run before a download starts, or
     * lateinit access throws.
     */
    private lateinit var mContext: Context
    /**
     * Checked by the copy loop and the progress callback, and reset by each downloadVideo call.
     */
    internal var isCancel: Boolean = false

    /**
     * Callbacks arrive on OkHttp's background thread, not the caller's. A full success brings
     * DownloadSuccess and then SaveSuccess through onDownloadCompleted.
     */
    interface VideoDownloadListener {
        fun onDownloadProgress(progress: Int, done: Boolean)
        fun onDownloadFailed(errorMessage: ResponseCall)
        fun onDownloadCompleted(complete: ResponseCall)
    }


    /**
     * Sets the flag before cancelling, so any chunk still being copied sees it. The temp file is
     * deleted straight away, without waiting for the copy loop to stop.
     */
    fun cancelDownload() {
        isCancel = true
        mCall?.cancel()
        deleteTempFile()
    }

    @Throws(IOException::class)
    internal fun createTempVideoFile(): File {
        // createTempFile puts a unique part between the prefix and the suffix, for example
        // temp_video123.mp4. If the directory is null, Java uses the default temp directory.
        return File.createTempFile("temp_video", ".mp4", mContext.getExternalFilesDir(Environment.DIRECTORY_DCIM))
    }

    private fun deleteTempFile() {
        try {
            file?.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the extension from the file URI, so "mp4" maps to "video/mp4". The result is null when
     * the extension is unknown.
     */
    private fun getMimiType(file: File): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())
        val instance = MimeTypeMap.getSingleton()
        return instance.getMimeTypeFromExtension(extension)
    }

    /**
     * Drops each character in the filter set, including the full-width ！ and ￥, then cuts the name
     * to maxLength. For example "a/b:c" becomes "abc". A name left empty by filtering falls back
     * to the current time in milliseconds.
     */
    private fun getSanitizedDestinationFile(
        videoTitle: String, maxLength: Int = 75,
    ): String {
        val stringBuilder = StringBuilder()
        for (i in videoTitle.indices) {
            val ch = videoTitle[i]
            if ("~！@#￥%*:<>?/\\|".indexOf(ch) == -1) {
                stringBuilder.append(ch)
            }
        }
        val name = stringBuilder
            .toString()
        return if (name.length > maxLength)
            name.substring(0, maxLength)
        else
            name.ifEmpty { System.currentTimeMillis().toString() }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1. Errors go to the listener and
     * are never thrown.
     */
    internal fun saveVideoToTempFile(
        inputStream: InputStream,
        videoFile: File,
        listener: VideoDownloadListener,
    ) {
        try {
            FileOutputStream(videoFile).use { outputStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    // Checked before each chunk is written. After cancellation, the chunk just
                    // read is discarded and both streams are closed.
                    if (isCancel) {
                        outputStream.close()
                        inputStream.close()
                        listener.onDownloadFailed(ResponseCall.DownloadFail)
                        break
                    }
                    outputStream.write(buffer, 0, bytesRead)
                }
            }
        } catch (e: Exception) {
            // This also catches read failures caused by a call cancelled mid-stream.
            Log.e("Save Error", e.message.toString())
            listener.onDownloadFailed(ResponseCall.DownloadFail)
        }
    }

    enum class ResponseCall {
        DownloadSuccess, DownloadFail, SaveSuccess, SaveFail,
    }

    fun downloadVideo(
        context: Context,
        videoUrl: String,
        fileName: String,
        listener: VideoDownloadListener,
    ) {
        // Cleared so that an earlier cancellation does not abort this new download.
        isCancel = false
        // Initialize OkHttpClient if not already initialized
        if (client == null) {
            client = OkHttpClient.Builder()
                .readTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS).build()
        }
        this.mContext = context
        val request = Request.Builder().url(videoUrl).build()

        mCall = client?.newCall(request)
        mCall?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed(ResponseCall.DownloadFail)
            }

            override fun onResponse(call: Call, response: Response) {
                // Any non-2xx status fails right away, and the response is closed so the
                // connection is released.
                if (!response.isSuccessful) {
                    response.close()
                    listener.onDownloadFailed(ResponseCall.DownloadFail)
                    return
                }

                try {
                    val responseBody = ProgressResponseBody(response.body) { bytesRead, contentLength, done ->
                        if (isCancel) {
                            if (done) listener.onDownloadFailed(ResponseCall.DownloadFail)
                        } else {
                            // With 50,000 of 200,000 bytes read, this gives 25. With an unknown
                            // length (zero or less), it stays 0 until done and then jumps to 100.
                            val progress = if (contentLength > 0) (100 * bytesRead / contentLength).toInt() else if (done) 100 else 0
                            listener.onDownloadProgress(progress, done)
                            if (done) {
                                // Download success is reported first, then the temp file is
                                // published under the sanitized fileName.
                                listener.onDownloadCompleted(ResponseCall.DownloadSuccess)
                                updatePhotoVideo(
                                    context = mContext, path = file?.path, listener = listener, fileName = fileName
                                )
                            }
                        }
                    }

                    // Created before the stream is read, so the file is already set when the done
                    // callback reads its path.
                    file = createTempVideoFile()
                    val inputStream = responseBody.byteStream()
                    if (file != null) {
                        saveVideoToTempFile(inputStream, file!!, listener)
                    } else {
                        listener.onDownloadFailed(ResponseCall.DownloadFail)
                    }

                } catch (e: IOException) {
                    // Also catches createTempVideoFile failures, for example an unwritable
                    // directory.
                    Log.e("Download Error", e.message.toString())
                    listener.onDownloadFailed(ResponseCall.DownloadFail)
                }
            }
        })
    }

    @Throws(IOException::class)
    fun updatePhotoVideo(context: Context, path: String?, listener: VideoDownloadListener, fileName: String) {
        if (path != null) {
            // Ensure compatibility with API 29 (Android 10)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val name = getSanitizedDestinationFile(fileName)
                val mimiType = getMimiType(File(path))
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimiType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
                }

                val resolver = context.contentResolver
                val uri = resolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                    ?: return
                var outputStream: OutputStream? = null
                var inputStream: FileInputStream? = null

                try {
                    outputStream = resolver.openOutputStream(uri)
                    inputStream = FileInputStream(path)
                    if (outputStream != null) {
                        FileUtils.copy(inputStream, outputStream)
                    } else {
                        // Deletes the row just inserted, so that no empty entry stays in the
                        // collection.
                        resolver.delete(uri, null, null)
                        listener.onDownloadFailed(ResponseCall.SaveFail)
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    resolver.delete(uri, null, null)
                    listener.onDownloadFailed(ResponseCall.SaveFail)
                    return
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            listener.onDownloadFailed(ResponseCall.SaveFail)
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                            listener.onDownloadFailed(ResponseCall.SaveFail)
                        }
                    }
                }
            } else {
                // Before Android 10, the temp file is only handed to the media scanner at its
                // current path. The scan is asynchronous, and SaveSuccess below does not wait for
                // it.
                MediaScannerConnection.scanFile(
                    context.applicationContext,
                    arrayOf(path),
                    null,
                ) { _, _ ->
                }
            }
            listener.onDownloadCompleted(ResponseCall.SaveSuccess)
        }
    }

}
