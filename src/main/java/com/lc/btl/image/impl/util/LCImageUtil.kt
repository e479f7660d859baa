package com.lc.btl.image.impl.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.disklrucache.DiskLruCache
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.signature.EmptySignature
import com.bumptech.glide.signature.ObjectKey
import com.lc.btl.image.impl.decode.strategy.DecodeStrategy
import com.lc.btl.image.impl.glide.entity.LCByteArray
import com.lc.btl.image.impl.glide.entity.LCGlideUrl
import com.lc.btl.image.impl.listener.addLcImageLoaderListener
import com.lc.btl.image.impl.option.LCImageLoaderOptions
import com.lc.btl.image.impl.signature.DataCacheKey
import com.lc.btl.image.impl.strategy.GlideImageLoaderStrategy
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.FutureTask

object LCImageUtil {
    const val START_VERSION_CODE: Int = 313200920

    //region 基本方法

    /**
     * 加载图片
     *
     * @param url        路径
     * @param targetView  控件
     */
    @JvmStatic
    fun load(url: String?, targetView: ImageView) {
        // imageConfig { } supplies the default options and the Glide strategy.
        targetView.load(url, imageConfig { })
    }

    /**
     * 加载图片
     *
     * @param url        路径
     * @param lcImageConfigDsl 配置LcImageConfigDsl
     * @param targetView  控件
     */
    @JvmStatic
    fun load(url: String?, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy()), targetView: ImageView) {
        targetView.load(url, lcImageConfigDsl)
    }

    /**
     * 加载图片
     *
     * @param url        路径
     * @param lcImageConfigDsl 配置LcImageConfigDsl
     * @param targetView  控件
     */
    @JvmStatic
    fun load(url: String?, lcImageConfigDsl: (LcImageConfigDsl.() -> Unit), targetView: ImageView) {
        targetView.load(url, lcImageConfigDsl)
    }

    /**
     * 图片下载
     *
     * @param context 上下文环境
     * @param url     图片下载地址
     * @return 切记该方法耗时操作 需要在子线程请求
     */
    @JvmStatic
    fun download(context: Context, url: String?, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())): String? {
        // Uses a fixed timeout of 5000 and passes it to the strategy unchanged.
        return downloadOnThread(context, url, 5000, lcImageConfigDsl)
    }

    /**
     * 图片下载
     *
     * @param context 上下文环境
     * @param url     图片下载地址
     * @param timeout 下载超时时间
     * @return 切记该方法耗时操作 需要在子线程请求
     */
    @JvmStatic
    fun download(context: Context, url: String?, timeout: Int = 5000, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())): String? {
        return downloadOnThread(context, url, timeout, lcImageConfigDsl)
    }

    //下载到指定路径
    @JvmStatic
    fun downloadIntoPath(context: Context, url: String?, path: String, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())): Boolean {
        return downloadIntoPathOnThread(context, url, path, 5000, lcImageConfigDsl)
    }

    //下载到指定路径
    @JvmStatic
    fun downloadIntoPath(context: Context, url: String?, path: String, timeout: Int = 5000, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())): Boolean {
        return downloadIntoPathOnThread(context, url, path, timeout, lcImageConfigDsl)
    }

    /**
     *根据 cacheKey 获取缓存文件
     *
     * @param context 上下文环境
     * @param cacheKey     缓存key
     * @param decoder     解码对象
     * @return 该方法只有在发起下载之后才会有缓存文件
     */
    @JvmStatic
    fun getBytesCacheFile(context: Context, cacheKey: String, decoder: DecodeStrategy? = null): File? {
        // An entry is found only if this key equals the one written when the bytes were cached.
        // The cacheKey and decoder must therefore match the ones used for that load. The array
        // passed here is empty.
        val dataCacheKey: Key = DataCacheKey(ObjectKey(LCByteArray(byteArrayOf(),cacheKey, decoder)), EmptySignature.obtain())
        val safeKey = SafeKeyGenerator().getSafeKey(dataCacheKey)
        return try {
            val cacheDir = File(getCacheDirPath(context), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)
            // Version 1 and one value per entry must match how Glide opens its default disk cache.
            // DiskLruCache treats a journal with a different header as corrupt and deletes the
            // whole directory. Only the default cache directory under context.cacheDir is
            // searched.
            val diskLruCache: DiskLruCache = DiskLruCache.open(cacheDir, 1, 1, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong())
            val value = diskLruCache.use { it[safeKey] }
            // Index 0 is the single value of the entry. The result is null when nothing is cached
            // under this key.
            value?.getFile(0)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     *根据 cacheKey 删除缓存文件
     *
     * @param context 上下文环境
     * @param cacheKey     缓存key
     * @param decoder     解码对象
     * @return 删除是否成功
     */
    @JvmStatic
    fun deleteBytesCacheFile(context: Context, cacheKey: String, decoder: DecodeStrategy? = null): Boolean {
        // Returns false both when no cached file exists and when the delete itself fails.
        return getBytesCacheFile(context, cacheKey, decoder)?.delete()?:false
    }

    /**
     *根据 url 获取缓存文件
     *
     * @param context 上下文环境
     * @param url     图片下载地址
     * @param decoder     解码对象
     * @return 该方法只有在发起下载之后才会有缓存文件
     */
    @JvmStatic
    fun getCacheFile(context: Context, url: String, decoder: DecodeStrategy? = null): File? {
        // The key must be built from the same url and decoder as the original load, or the lookup
        // misses.
        val dataCacheKey: Key = DataCacheKey(ObjectKey(LCGlideUrl(url, decoder)), EmptySignature.obtain())
        val safeKey = SafeKeyGenerator().getSafeKey(dataCacheKey)
        return try {
            val cacheDir = File(getCacheDirPath(context), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)
            val diskLruCache: DiskLruCache = DiskLruCache.open(cacheDir, 1, 1, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE.toLong())
            val value = diskLruCache.use { it[safeKey] }
            value?.getFile(0)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     *根据 url 删除缓存文件
     *
     * @param context 上下文环境
     * @param url     图片下载地址
     * @param decoder     解码对象
     * @return 删除是否成功
     */
    @JvmStatic
    fun deleteCacheFile(context: Context, url: String, decoder: DecodeStrategy? = null): Boolean {
        return getCacheFile(context, url, decoder)?.delete()?:false
    }

    /**
     * 中断控件上的加载请求
     */
    @JvmStatic
    fun disturbRequest(view: View, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())) {
        // Cancellation goes through the chosen strategy, which should be the same one that started
        // the request on this view.
        lcImageConfigDsl.strategy.disturbRequest(view)
    }

    //endregion

    //region 预加载

    /**
     * 预加载 默认使用 GlideLoader 图片加载框架
     * @param context  上下文环境
     */
    @JvmStatic
    fun preload(context: Context, url: String?, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())) {
        context.preloadImage(url, lcImageConfigDsl)
    }

    /**
     * 预加载
     * @param context  上下文环境
     */
    @JvmStatic
    fun preload(context: Context, url: String?, lcImageConfigDsl: (LcImageConfigDsl.() -> Unit)) {
        context.preloadImage(url, lcImageConfigDsl)
    }

    //endregion

    //region byteArray

    /**
     * 加载图片
     *
     * @param bytes        图片数据
     * @param cacheKey        缓存key
     * @param lcImageConfigDsl 配置LcImageConfigDsl
     * @param targetView  控件
     */
    @JvmStatic
    fun load(bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString(), lcImageConfigDsl: (LcImageConfigDsl.() -> Unit), targetView: ImageView) {
        targetView.load(bytes, cacheKey, lcImageConfigDsl)
    }

    /**
     * 加载图片
     *
     * @param bytes        图片数据
     * @param cacheKey        缓存key
     * @param lcImageConfigDsl 配置LcImageConfigDsl
     * @param targetView  控件
     */
    @JvmStatic
    fun load(bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString(), lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy()), targetView: ImageView) {
        targetView.load(bytes, cacheKey, lcImageConfigDsl)
    }

    /**
     * 加载图片
     *
     * @param bytes        图片数据
     * @param cacheKey        缓存key
     * @param targetView  控件
     */
    @JvmStatic
    fun load(bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString(), targetView: ImageView) {
        targetView.load(bytes, cacheKey, LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy()))
    }

    /**
     * 预加载 默认使用 GlideLoader 图片加载框架
     * @param context  上下文环境
     * @param bytes    图片数据
     * @param cacheKey        缓存key
     * @param lcImageConfigDsl 配置LcImageConfigDsl
     */
    @JvmStatic
    fun preload(context: Context, bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString(), lcImageConfigDsl: (LcImageConfigDsl.() -> Unit)) {
        context.preloadImage(bytes, cacheKey, lcImageConfigDsl)
    }

    /**
     * 预加载 默认使用 GlideLoader 图片加载框架
     * @param context  上下文环境
     * @param bytes    图片数据
     * @param cacheKey        缓存key
     * @param lcImageConfigDsl 配置LcImageConfigDsl
     */
    @JvmStatic
    fun preload(context: Context, bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString(), lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())) {
        context.preloadImage(bytes, cacheKey, lcImageConfigDsl)
    }

    //endregion

    //region 图片下载 byteArrayloader

    /**
     * 图片下载
     *
     * @param context 上下文环境
     * @param bytes     图片数据
     * @param cacheKey        缓存key
     * @param timeout 下载超时时间
     * @param lcImageConfigDsl 配置LcImageConfigDsl
     * @return 切记该方法耗时操作 需要在子线程请求
     */
    @JvmStatic
    fun download(context: Context, bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString(), timeout: Int = 5000, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())): String? {
        return downloadBytesOnThread(context, bytes, cacheKey, timeout, lcImageConfigDsl)
    }

    //下载到指定路径
    @JvmStatic
    fun downloadIntoPath(context: Context, bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString(), path: String, timeout: Int = 5000, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())): Boolean {
        return downloadBytesIntoPathOnThread(context, bytes, cacheKey, path, timeout, lcImageConfigDsl)
    }

    //endregion

    //region 图片加载配置参数

    @JvmStatic
    fun imageConfig(lcImageConfigDsl:LcImageConfigDsl.() -> Unit):LcImageConfigDsl{
        // Each call starts from fresh default options and the Glide strategy, then applies the
        // block on top. An empty block gives the plain defaults.
        return LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy()).apply(lcImageConfigDsl)
    }

    @JvmStatic
    fun clearCacheMemory(context: Context, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())) {
        // The package-qualified name calls the top-level function of the same name instead of
        // recursing into this method.
        context.clearCacheMemory(lcImageConfigDsl)
    }

    @JvmStatic
    fun clearDiskMemory(context: Context, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())) {
        context.clearDiskMemory(lcImageConfigDsl)
    }

    @JvmStatic
    fun clearAllMemory(context: Context, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())) {
        context.clearAllMemory(lcImageConfigDsl)
    }

    //endregion

    //region 线程下载
    /**
     * 图片下载
     *
     * @param context 上下文环境
     * @param url     图片下载地址
     * @return 切记该方法耗时操作 需要在子线程请求
     */
    fun downloadOnThread(context: Context, url: String?, timeout: Int, lcImageConfigDsl: LcImageConfigDsl): String? {
        // A null or empty url is swapped for a fixed name only to key the listener. The strategy
        // below still receives the original url, which may be null or empty.
        val currentUrl = if (TextUtils.isEmpty(url)) "lc_error_url" else url!!
        addLcImageLoaderListener(currentUrl, lcImageConfigDsl.options.listener)
        // Work runs on a new thread per call, but the caller still waits for it, so this method
        // must not be called on the main thread.
        val futureTask = FutureTask(DownloadCallback { lcImageConfigDsl.strategy.downloadImage(context, url, timeout, lcImageConfigDsl.options) })
        val thread = Thread(futureTask)
        thread.start()
        // get() has no time limit of its own and blocks the calling thread until the worker thread
        // finishes. The timeout reaches only the strategy. Anything thrown inside the task comes
        // back here wrapped in ExecutionException, and an interrupt while waiting throws
        // InterruptedException.
        return futureTask.get()
    }

    /**
     * 图片下载
     *
     * @param context 上下文环境
     * @param timeout 下载超时时间
     * @return 切记该方法耗时操作 需要在子线程请求
     */
    fun downloadBytesOnThread(context: Context, bytes: ByteArray, cacheKey:String, timeout: Int, lcImageConfigDsl: LcImageConfigDsl): String? {
        // The listener is keyed by cacheKey, so callers that want callbacks must pass the same key
        // they listen on.
        addLcImageLoaderListener(cacheKey, lcImageConfigDsl.options.listener)
        val futureTask = FutureTask(DownloadCallback { lcImageConfigDsl.strategy.downloadImage(context, bytes, cacheKey, timeout, lcImageConfigDsl.options) })
        val thread = Thread(futureTask)
        thread.start()
        return futureTask.get()
    }

    //下载到指定路径
    fun downloadIntoPathOnThread(context: Context, url: String?, path: String, timeout: Int, lcImageConfigDsl: LcImageConfigDsl): Boolean {
        val currentUrl = if (TextUtils.isEmpty(url)) "lc_error_url" else url!!
        addLcImageLoaderListener(currentUrl, lcImageConfigDsl.options.listener)
        // Returns the strategy's own result. A path that cannot be written is reported only as
        // whatever that call returns or throws.
        val futureTask = FutureTask(DownloadIntoPathCallback { lcImageConfigDsl.strategy.downloadIntoPath(context, url, path, timeout, lcImageConfigDsl.options) })
        val thread = Thread(futureTask)
        thread.start()
        return futureTask.get()
    }

    fun downloadBytesIntoPathOnThread(context: Context, bytes: ByteArray, cacheKey:String, path: String, timeout: Int, lcImageConfigDsl: LcImageConfigDsl): Boolean {
        addLcImageLoaderListener(cacheKey, lcImageConfigDsl.options.listener)
        val futureTask = FutureTask(DownloadIntoPathCallback { lcImageConfigDsl.strategy.downloadIntoPath(context, bytes, cacheKey, path, timeout, lcImageConfigDsl.options) })
        val thread = Thread(futureTask)
        thread.start()
        return futureTask.get()
    }

    /**
     * The same directory that getCacheFile and getBytesCacheFile search for Glide's disk cache.
     */
    fun getCacheDirPath(context: Context): String {
        return context.cacheDir.toString()
    }

    //endregion
}
