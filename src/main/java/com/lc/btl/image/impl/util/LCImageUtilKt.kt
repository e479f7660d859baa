/*
 * Extension functions on Context, ImageView and View that pass image loading, preloading,
 * downloading, cache clearing and disturbRequest on to the strategy held in an LcImageConfigDsl.
 * Most functions come in two forms. One takes a ready DSL, which defaults to fresh
 * LCImageLoaderOptions with a new GlideImageLoaderStrategy. The other takes a lambda that
 * configures such a fresh DSL and then calls the first form. Load, preload and download functions
 * also register options.listener through addLcImageLoaderListener under a key: the URL, the cache
 * key, or "lc_error_url" when the URL is null (and, for load and preload, also when it is empty).
 * Download functions suspend and run the strategy call on Dispatchers.IO.
 */
@file:JvmName("LCImageUtilKt")

package com.lc.btl.image.impl.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.lc.btl.image.impl.listener.addLcImageLoaderListener
import com.lc.btl.image.impl.option.LCImageLoaderOptions
import com.lc.btl.image.impl.strategy.GlideImageLoaderStrategy
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 配置
 */
inline fun Context.imageConfig(lcImageConfigDsl: (LcImageConfigDsl.() -> Unit)): LcImageConfigDsl {
    // A new GlideImageLoaderStrategy is built on every call, so callers that want one shared setup
    // must keep the returned DSL and pass it to the DSL-taking overloads.
    val lcImageConfigDslBuilder =
        LcImageConfigDsl(LCImageLoaderOptions(), strategy = GlideImageLoaderStrategy())
    // The lambda mutates the builder in place before it is returned, so fields it does not set
    // keep their defaults.
    lcImageConfigDsl.invoke(lcImageConfigDslBuilder)
    return lcImageConfigDslBuilder
}

/**
 * 加载图片
 */
fun ImageView.load(
    url: String?,
    lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
) {
    // Non-null URLs are split into resource and ordinary loads; when url is null, the call after
    // ?: hands null to the strategy.
    url?.let {
        if (it.contains("drawable://")) {
            var resId = 0
            try {
                // If the remainder is not an integer, toInt throws, the exception is swallowed,
                // and resId stays 0, which is still passed to the strategy.
                resId = it.replace("drawable://", "").toInt()
            } catch (ignored: Exception) {
            }
            lcImageConfigDsl.strategy.loadImage(resId, lcImageConfigDsl.options, this)
        } else {
            lcImageConfigDsl.strategy.loadImage(url, lcImageConfigDsl.options, this)
        }
    } ?: lcImageConfigDsl.strategy.loadImage(url, lcImageConfigDsl.options, this)

    // 添加监听
    val lcImageLoadUrl = if (TextUtils.isEmpty(url)) {
        "lc_error_url"
    } else {
        // The !! cannot throw here, because TextUtils.isEmpty returns true for null, so this
        // branch only runs for a non-empty url.
        url!!
    }
    addLcImageLoaderListener(lcImageLoadUrl,lcImageConfigDsl.options.listener)
}

/**
 * 加载图片
 */
inline fun ImageView.load(
    url: String?,
    lcImageConfigDsl: (LcImageConfigDsl.() -> Unit)
) {
    val lcImageConfigDslBuilder = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
    lcImageConfigDsl.invoke(lcImageConfigDslBuilder)
    // The configured builder goes to the DSL-taking load, so resource parsing and listener
    // registration happen there.
    this.load(url, lcImageConfigDslBuilder)
}

/**
 * 预加载图片
 */
fun Context.preloadImage(
    url: String?,
    lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
) {
    // 添加监听
    val lcImageLoadUrl = if (TextUtils.isEmpty(url)) {
        "lc_error_url"
    } else {
        url!!
    }
    // Here the listener is registered before the preload starts, using the same null/empty
    // fallback key as load.
    addLcImageLoaderListener(lcImageLoadUrl,lcImageConfigDsl.options.listener)
    lcImageConfigDsl.strategy.preloadImage(this, url, lcImageConfigDsl.options)
}

/**
 * 预加载图片
 */
inline fun Context.preloadImage(
    url: String?,
    lcImageConfigDsl: (LcImageConfigDsl.() -> Unit)
) {
    val lcImageConfigDslBuilder = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
    lcImageConfigDsl.invoke(lcImageConfigDslBuilder)
    this.preloadImage(url, lcImageConfigDslBuilder)
}

/**
 * 下载图片（超时固定为 5000）
 */
suspend fun Context.downloadImage(
    url: String?, lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
): String? {
    // 添加监听
    addLcImageLoaderListener(url?:"lc_error_url",lcImageConfigDsl.options.listener)
    // withContext suspends the caller while the strategy's download runs on the IO dispatcher,
    // then returns its String? result in the caller's context.
    return withContext(Dispatchers.IO) {
        // The timeout is fixed at 5000 in this overload; the next overload lets the caller choose
        // it.
        lcImageConfigDsl.strategy.downloadImage(this@downloadImage, url, 5000, lcImageConfigDsl.options)
    }
}

/**
 * 下载图片
 */
suspend fun Context.downloadImage(
    url: String?, timeout: Int = 5000,lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
): String? {
    // 添加监听
    addLcImageLoaderListener(url?:"lc_error_url",lcImageConfigDsl.options.listener)
    // Only a null url falls back to "lc_error_url" above; unlike load and preload, no emptiness
    // check is made.
    return withContext(Dispatchers.IO) {
        lcImageConfigDsl.strategy.downloadImage(this@downloadImage, url, timeout, lcImageConfigDsl.options)
    }
}

/**
 * 下载图片
 */
suspend inline fun Context.downloadImage(
    bytes: ByteArray, cacheKey: String, timeout: Int = 5000 ,lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
): String? {
    // 添加监听
    addLcImageLoaderListener(cacheKey,lcImageConfigDsl.options.listener)
    // For byte input, cacheKey serves as both the listener key and the key handed to the strategy.
    return withContext(Dispatchers.IO) {
        lcImageConfigDsl.strategy.downloadImage(
            this@downloadImage,
            bytes,
            cacheKey,
            timeout,
            lcImageConfigDsl.options
        )
    }
}

/**
 * 下载图片，以文件形式保存到指定目录（超时固定为 5000）
 */
suspend fun Context.downloadImageIntoPath(
    url: String?,path:String,lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
):Boolean {
    // 添加监听
    addLcImageLoaderListener(url?:"lc_error_url",lcImageConfigDsl.options.listener)
    // The Boolean from downloadIntoPath is returned unchanged to the caller.
    return withContext(Dispatchers.IO) {
        lcImageConfigDsl.strategy.downloadIntoPath(this@downloadImageIntoPath, url, path,5000, lcImageConfigDsl.options)
    }
}

/**
 * 下载图片，以文件形式保存到指定目录
 */
suspend fun Context.downloadImageIntoPath(
    url: String?,path:String, timeout: Int = 5000,lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
):Boolean {
    // 添加监听
    addLcImageLoaderListener(url?:"lc_error_url",lcImageConfigDsl.options.listener)
    return withContext(Dispatchers.IO) {
        lcImageConfigDsl.strategy.downloadIntoPath(this@downloadImageIntoPath, url, path,timeout, lcImageConfigDsl.options)
    }
}

/**
 * 下载字节数据，并以文件形式保存到指定目录
 */
suspend inline fun Context.downloadImageIntoPath(
    bytes: ByteArray, cacheKey: String,path: String, timeout: Int = 5000 ,lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
):Boolean {
    // 添加监听
    addLcImageLoaderListener(cacheKey,lcImageConfigDsl.options.listener)
    return withContext(Dispatchers.IO) {
        lcImageConfigDsl.strategy.downloadIntoPath(
            this@downloadImageIntoPath,
            bytes,
            cacheKey,path,
            timeout,
            lcImageConfigDsl.options
        )
    }
}

/**
 * //搏击请求
 */
inline fun View.disturbRequest(lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
    options = LCImageLoaderOptions(),
    strategy = GlideImageLoaderStrategy()
)){
    // Only the strategy is used here; the options in the DSL play no part.
    lcImageConfigDsl.strategy.disturbRequest(this)
}

/**
 * 【全局配置】
 * 清除用户图片缓存
 */
inline fun Context.clearCacheMemory(lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
    options = LCImageLoaderOptions(),
    strategy = GlideImageLoaderStrategy()
)){
    // Like the other cache-clearing functions, this ignores the options and registers no listener.
    lcImageConfigDsl.strategy.clearCacheMemory(this)
}

/**
 * 【全局配置】
 * 清除用户磁盘储存中相关数据
 */
inline fun Context.clearDiskMemory(lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
    options = LCImageLoaderOptions(),
    strategy = GlideImageLoaderStrategy()
)){
    lcImageConfigDsl.strategy.clearDiskMemory(this)
}

/**
 * 【全局配置】
 * 清除所有缓存数据
 */
inline fun Context.clearAllMemory(lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
    options = LCImageLoaderOptions(),
    strategy = GlideImageLoaderStrategy()
)){
    lcImageConfigDsl.strategy.clearAllMemory(this)
}

/**
 * 预加载字节数据
 */
inline fun Context.preloadImage(bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString() ,lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
    options = LCImageLoaderOptions(),
    strategy = GlideImageLoaderStrategy()
)){
    // 添加监听
    addLcImageLoaderListener(if(TextUtils.isEmpty(cacheKey)) bytes.toString() else cacheKey,lcImageConfigDsl.options.listener)
    // The default cacheKey is a new random UUID per call, so two calls with the same bytes get
    // different keys unless a key is passed. An empty key makes the listener use bytes.toString(),
    // while the strategy still receives the empty key.
    lcImageConfigDsl.strategy.preloadImage(this,bytes,cacheKey,lcImageConfigDsl.options)
}

/**
 * 加载字节数据
 */
inline fun ImageView.load(bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString(),lcImageConfigDsl: LcImageConfigDsl = LcImageConfigDsl(
    options = LCImageLoaderOptions(),
    strategy = GlideImageLoaderStrategy()
)) {
    // Unlike the byte preload, an empty cacheKey is used as-is for both the strategy and the
    // listener, which is registered after loading starts.
    lcImageConfigDsl.strategy.loadImage(bytes, cacheKey, lcImageConfigDsl.options, this)
    // 添加监听
    addLcImageLoaderListener(cacheKey,lcImageConfigDsl.options.listener)
}

/**
 * 加载字节数据
 */
inline fun ImageView.load(bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString(), lcImageConfigDsl: (LcImageConfigDsl.() -> Unit)) {
    val lcImageConfigDslBuilder = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
    lcImageConfigDsl.invoke(lcImageConfigDslBuilder)
    // Default arguments are resolved at this call site, so a default cacheKey is a fresh UUID
    // generated before delegation.
    this.load(bytes, cacheKey, lcImageConfigDslBuilder)
}

/**
 * 预加载字节数据
 */
inline fun Context.preloadImage(bytes: ByteArray, cacheKey: String = UUID.randomUUID().toString() , lcImageConfigDsl: (LcImageConfigDsl.() -> Unit)){
    val lcImageConfigDslBuilder = LcImageConfigDsl(
        options = LCImageLoaderOptions(),
        strategy = GlideImageLoaderStrategy()
    )
    lcImageConfigDsl.invoke(lcImageConfigDslBuilder)
    // The configured builder and cacheKey are passed on unchanged to the DSL-taking byte preload,
    // which handles listener registration.
    this.preloadImage(bytes, cacheKey,lcImageConfigDslBuilder)
}
