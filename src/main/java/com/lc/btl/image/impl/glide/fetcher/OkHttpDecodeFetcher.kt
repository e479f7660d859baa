package com.lc.btl.image.impl.glide.fetcher

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.ContentLengthInputStream
import com.lc.btl.image.impl.decode.util.DecodeUtils
import com.lc.btl.image.impl.glide.entity.LCGlideUrl
import com.lc.btl.image.impl.listener.LcImageErrorCode
import com.lc.btl.image.impl.listener.noticeImageLoadFail
import com.lc.btl.image.impl.log.Logs
import com.lc.btl.image.impl.util.LoadCounter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * 继承glide的DataFetcher接口，动态决定是否需要对图片进行解密
 */
class OkHttpDecodeFetcher(private val client: OkHttpClient, val url: GlideUrl) : DataFetcher<InputStream> {

    private var dataStream: InputStream? = null
    private var responseBody: ResponseBody? = null

    /**
     * 返回的数据类型，Java自定对象
     */
    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    /**
     *  指定的数据类型，本地/远程
     */
    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    /**
     * 最终会回调给外部数据加载好了/加载失败了
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            when (url) {
                is LCGlideUrl -> {
                    // 如果是本地文件的图片
                    if(url.url.startsWith("file://")){
                        loadLocalFile(url,callback)
                    // 如果是在线图片，联网下载
                    } else {
                        loadHttp(url, callback)
                    }
                }
                // 不是自己定义的LcGlideUrl对象，直接返回图片的InputStream
                else -> {
                    loadPlainHttp(url, callback)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
            callback.onLoadFailed(e)

            // onLoadFailed has already been called at this point; LCGlideUrl failures report the
            // raw url including any query, while other models report toStringUrl.
            when (url) {
                is LCGlideUrl -> {
                    noticeImageLoadFail(url.url, url, e, LcImageErrorCode.DownLoadError.code)
                    Logs.image.d("图片转流失败： ${url.url}")
                }
                else -> {
                    val urlStr = url.toStringUrl()
                    noticeImageLoadFail(urlStr, url, e, LcImageErrorCode.DownLoadError.code)
                    Logs.image.d("非LCGlideUrl加载， 图片转流失败")
                }
            }
        }
    }

    /**
     * 用户不再关心该对象时， 比如 页面销毁onDestroy回调时
     */
    override fun cleanup() {
        try {
            // A close failure on the file stream is swallowed, so the response body below is still
            // closed.
            dataStream?.close()
        } catch (ignored: IOException) {
        }
        responseBody?.close()

    }

    /**
     * 用户取消加载时会回调
     */
    override fun cancel() {

    }

    /**
     * 加载本地文件
     */
    fun loadLocalFile(url: LCGlideUrl, callback: DataFetcher.DataCallback<in InputStream>){
        val file = File(url.url.replaceFirst("file://", ""))
        if (file.exists()) {
            val stream = FileInputStream(file)
            // Kept before decoding, so cleanup closes the file stream even when the callback
            // receives the decoder's returned stream instead.
            dataStream = stream
            // 如果有解码实例，就对其解码
            url.decoder?.let {
                callback.onDataReady(DecodeUtils.imageDecode(stream, it))
            } ?: callback.onDataReady(stream)
        } else {
            throw FileNotFoundException(file.path)
        }
    }

    /**
     * 加载网络图片，需要解密
     */
    fun loadHttp(url: LCGlideUrl, callback: DataFetcher.DataCallback<in InputStream>){
        val builder = Request.Builder().url(url.url)
        // Copies the headers given to the superclass, here Headers.DEFAULT, onto the OkHttp
        // request; addHeader appends rather than replaces.
        for((key, value) in (url.headers)) {
            builder.addHeader(key, value)
        }
        val request: Request = builder.build()
        val response: Response = try {
            // Counts calls currently inside execute; the finally below decrements it whether
            // execute returns or throws, keeping the count balanced.
            LoadCounter.loadCount.getAndIncrement()
            client.newCall(request).execute()
        } finally {
            LoadCounter.loadCount.decrementAndGet()
            // These run after every request, successful or not, shutting down the client's
            // dispatcher executor and evicting idle pooled connections.
            client.dispatcher.executorService.shutdown()
            client.connectionPool.evictAll()
        }

        val body = response.body
        // Stored before the status check; on failure the response is also closed directly before
        // the throw.
        responseBody = body

        // A non-success status is rethrown to loadData's catch, which reports it.
        if (!response.isSuccessful) {
            val exception = IOException("request failed with code ${response.code}")
            response.close()
            throw exception
        }
        if (body != null) {
            val contentLength = body.contentLength()
            // The stated length lets Glide's stream check that the body was read to its end;
            // OkHttp reports -1 for an unknown length, which disables that check.
            val stream = ContentLengthInputStream.obtain(body.byteStream(), contentLength)
            // 如果有解码实例，就对其解码
            url.decoder?.let {
                callback.onDataReady(DecodeUtils.imageDecode(stream, it))
            } ?: callback.onDataReady(stream)
        } else {
               // A missing body is delivered to Glide as null data rather than as an exception.
               callback.onDataReady(null)
           }
    }

    /**
     * 加载普通GlideUrl对象，不做解码
     */
    fun loadPlainHttp(url: GlideUrl, callback: DataFetcher.DataCallback<in InputStream>) {
        val request = Request.Builder().apply {
            url(url.toStringUrl())
            for((key, value) in (url.headers)) {
                addHeader(key, value)
            }
        }.build()

        // Unlike loadHttp, this call is not counted in LoadCounter, but the client is released the
        // same way in the finally.
        val response = try {
            client.newCall(request).execute()
        } finally {
            client.dispatcher.executorService.shutdown()
            client.connectionPool.evictAll()
        }

        val body = response.body
        // Saved before the status check, so cleanup closes it on success and failure alike.
        responseBody = body

        // As in loadHttp, a failed status is not reported here; loadData's catch reports it once.
        if (!response.isSuccessful) throw IOException("request failed with code ${response.code}")
        if (body != null) {
            val contentLength = body.contentLength()
            val stream = ContentLengthInputStream.obtain(body.byteStream(), contentLength)
            callback.onDataReady(stream)
        } else {
            callback.onDataReady(null)
        }
    }
}
