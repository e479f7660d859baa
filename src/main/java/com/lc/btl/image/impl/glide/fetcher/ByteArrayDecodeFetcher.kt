/*
 * Turns the byte array of an LCByteArray into an InputStream for Glide, passing it through the
 * model's DecodeStrategy when one is set. Every exception in loadData, including the one raised
 * for an empty array, is reported through noticeImageLoadFail with the cache key, logged, and then
 * handed to onLoadFailed.
 */
package com.lc.btl.image.impl.glide.fetcher

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.util.ContentLengthInputStream
import com.lc.btl.image.impl.decode.util.DecodeUtils
import com.lc.btl.image.impl.glide.entity.LCByteArray
import com.lc.btl.image.impl.listener.LcImageErrorCode
import com.lc.btl.image.impl.listener.noticeImageLoadFail
import com.lc.btl.image.impl.log.Logs
import java.io.ByteArrayInputStream
import java.io.InputStream

class ByteArrayDecodeFetcher(val bytes:LCByteArray): DataFetcher<InputStream> {

    /**
     * 数据类型：InputStream
     */
    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    /**
     * 数据请求类型
     */
    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    /**
     * 字节数组转数据流
     */
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            val mByte = bytes.bytes
            if(mByte.isEmpty()){
                throw NullPointerException("空流异常")
            }

            // 用 ContentLengthInputStream 包装字节流
            val stream = ContentLengthInputStream.obtain(ByteArrayInputStream(mByte), mByte.size.toLong())

            // 如果有解码实例，就对其解码
            bytes.decoder?.let {
                // The decoder's result goes to Glide as is, so a null return is passed on as null
                // data.
                callback.onDataReady(DecodeUtils.imageDecode(stream, it))
            } ?: callback.onDataReady(stream)
        }catch (e: Exception){
            e.printStackTrace()
            noticeImageLoadFail(bytes.cacheKey, bytes,e, LcImageErrorCode.DownLoadError.code)
            Logs.image.d("图片转流失败： ${bytes.cacheKey}")
            callback.onLoadFailed(e)
        }
    }

    /**
     * The fetcher keeps no stream in a field, so cleanup has nothing to release.
     */
    override fun cleanup() {

    }

    override fun cancel() {

    }
}
