/*
 * Adapts the ImageLoaderStrategy operations onto Glide. Every method builds a request through
 * GlideApp, applies the shared LCImageLoaderOptions via asType and addOptions, then shows it in an
 * ImageView, preloads it, or blocks on a download future. Every Glide call except disturbRequest
 * goes through runIfAlive or callIfAlive, which skip the work when the context is a destroyed
 * Activity. URL loads wrap the address in LCGlideUrl and byte loads in LCByteArray, both carrying
 * options.decoder. Cache clearing is sent through launchInScope onto the thread Glide expects for
 * each cache.
 */
package com.lc.btl.image.impl.strategy

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.Target
import com.lc.btl.image.impl.glide.GlideApp
import com.lc.btl.image.impl.glide.entity.LCByteArray
import com.lc.btl.image.impl.glide.entity.LCGlideUrl
import com.lc.btl.image.impl.helper.addOptions
import com.lc.btl.image.impl.helper.asType
import com.lc.btl.image.impl.log.Logs
import com.lc.btl.image.impl.option.LCImageLoaderOptions
import com.lc.stl.util.IOUtil
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GlideImageLoaderStrategy : ImageLoaderStrategy {

    companion object {
        const val TAG = "lc_image_strategy: "
    }

    override fun loadImage(url: String?, options: LCImageLoaderOptions, view: ImageView) {
        runIfAlive(view.context) {
            // A null or empty url is replaced by the fixed string lc_error_url, so Glide still
            // receives a non-empty model; every url-based method here makes the same substitution.
            GlideApp.with(view.context).asType(options).load(LCGlideUrl(if (url.isNullOrEmpty()) "lc_error_url" else url, options.decoder))
                .addOptions(options).into(view)
        }
    }

    override fun loadImage(bytes: ByteArray, cacheKey: String, options: LCImageLoaderOptions, view: ImageView) {
        runIfAlive(view.context) {
            // The cacheKey travels with the bytes inside LCByteArray; unlike preloadImage, this
            // method passes an empty key through unchanged.
            GlideApp.with(view.context).asType(options)
                .load(LCByteArray(bytes, cacheKey, options.decoder)).addOptions(options)
                .into(view)
        }
    }

    override fun loadImage(resId: Int, options: LCImageLoaderOptions, view: ImageView) {
        runIfAlive(view.context) {
            GlideApp.with(view.context).asType(options)
                .load(resId).addOptions(options)
                .into(view)
        }
    }

    override fun downloadIntoPath(context: Context, url: String?, path: String, timeout: Int, options: LCImageLoaderOptions): Boolean {
        return callIfAlive(context) {
            // With no override both sizes are Target.SIZE_ORIGINAL, asking Glide for the unscaled
            // original; an override of 200 by 100 requests exactly 200 and 100.
            val width = options.override?.width ?: Target.SIZE_ORIGINAL
            val height = options.override?.height ?: Target.SIZE_ORIGINAL
            val future = GlideApp.with(context).asType(options)
                .load(LCGlideUrl(if (url.isNullOrEmpty()) "lc_error_url" else url, options.decoder)).addOptions(options)
                .downloadOnly(width, height)
            try {
                // Blocks the calling thread for up to timeout milliseconds (3000 waits at most
                // three seconds), then copies Glide's cached file to path and returns
                // IOUtil.copyFile's result as is.
                return@callIfAlive IOUtil.copyFile(future.get(timeout.toLong(), TimeUnit.MILLISECONDS), File(path))
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (ignored: Exception) {
            } finally {
                // Cancelling in finally releases the Glide request after success, failure and
                // timeout alike.
                future.cancel(true)
            }
            // Reached only when get or the copy threw; in this overload a timeout or any other
            // Exception is swallowed without logging, and the method returns false.
            false
        }
    }

    override fun downloadIntoPath(context: Context, bytes: ByteArray, cacheKey: String, path: String, timeout: Int, options: LCImageLoaderOptions): Boolean {
        return callIfAlive(context) {
            val width = options.override?.width ?: Target.SIZE_ORIGINAL
            val height = options.override?.height ?: Target.SIZE_ORIGINAL
            val future = GlideApp.with(context).asType(options)
                .load(LCByteArray(bytes, cacheKey, options.decoder)).addOptions(options)
                .downloadOnly(width, height)
            try {
                return@callIfAlive IOUtil.copyFile(future.get(timeout.toLong(), TimeUnit.MILLISECONDS), File(path))
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: Exception) {
                // Here every other Exception, including a timeout, is printed, whereas the url
                // overload swallows it silently.
                e.printStackTrace()
            } finally {
                future.cancel(true)
            }
            false
        }
    }

    override fun downloadImage(context: Context, url: String?, timeout: Int, options: LCImageLoaderOptions): String? {
        // Assigned inside the lambda; it stays null when the context is a destroyed Activity or
        // when get throws one of the caught exceptions.
        var filePath: String? = null
        runIfAlive(context) {
            val width = options.override?.width ?: Target.SIZE_ORIGINAL
            val height = options.override?.height ?: Target.SIZE_ORIGINAL
            val future = GlideApp.with(context).asType(options)
                .load(LCGlideUrl(if (url.isNullOrEmpty()) "lc_error_url" else url, options.decoder)).addOptions(options)
                .downloadOnly(width, height)
            try {
                val fileCache = future.get(timeout.toLong(), TimeUnit.MILLISECONDS)
                // The path points at Glide's own disk-cache file, not a copy, so a later
                // clearDiskMemory can delete it.
                filePath = fileCache.absolutePath
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (timeout: TimeoutException) {
                timeout.printStackTrace()
                Logs.image.d("下载超时，检查图片源")
            } finally {
                // Exceptions other than the three caught types still propagate to the caller, but
                // only after this cancel has run.
                future.cancel(true)
            }

        }
        return filePath
    }

    override fun downloadImage(context: Context, bytes: ByteArray, cacheKey: String, timeout: Int, options: LCImageLoaderOptions): String? {
        var filePath: String? = null
        runIfAlive(context) {
            val width = options.override?.width ?: Target.SIZE_ORIGINAL
            val height = options.override?.height ?: Target.SIZE_ORIGINAL
            val future = GlideApp.with(context).asType(options)
                .load(LCByteArray(bytes, cacheKey, options.decoder)).addOptions(options)
                .downloadOnly(width, height)
            try {
                val fileCache = future.get(timeout.toLong(), TimeUnit.MILLISECONDS)
                filePath = fileCache.absolutePath
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (timeout: TimeoutException) {
                timeout.printStackTrace()
                Logs.image.d("下载超时，检查图片源")
            } finally {
                future.cancel(true)
            }

        }
        return filePath
    }

    override fun loadFile(url: String?, options: LCImageLoaderOptions, view: ImageView) {
        runIfAlive(view.context) {
            // Unlike the other url methods, the string is treated as a local file path and wrapped
            // in File, without LCGlideUrl or the decoder.
            GlideApp.with(view.context)
                .asType(options)
                .load(File(if (url.isNullOrEmpty()) "lc_error_url" else url))
                .addOptions(options)
                .into(view)
        }
    }

    override fun preloadImage(context: Context, bytes: ByteArray, cacheKey: String, options: LCImageLoaderOptions) {
        runIfAlive(context) {
            GlideApp.with(context)
                .asType(options)
                .load(LCByteArray(bytes, if (cacheKey.isEmpty()) bytes.toString() else cacheKey, options.decoder))
                .addOptions(options)
                .preload()
        }
    }

    override fun preloadImage(context: Context, url: String?, options: LCImageLoaderOptions) {
        runIfAlive(context) {
            GlideApp.with(context)
                .asType(options)
                .load(LCGlideUrl(if (url.isNullOrEmpty()) "lc_error_url" else url, options.decoder))
                .addOptions(options)
                .preload()
        }

    }

    override fun clearAllMemory(context: Context) {
        // Memory is cleared first, then disk; both run asynchronously, so neither has necessarily
        // finished when this returns.
        clearCacheMemory(context)
        clearDiskMemory(context)
    }

    override fun clearCacheMemory(context: Context) {
        runIfAlive(context) {
            // Glide requires clearMemory to run on the main thread.
            launchInScope(Dispatchers.Main) {
                GlideApp.get(context).clearMemory()
            }
        }
    }

    override fun clearDiskMemory(context: Context) {
        runIfAlive(context) {
            // clearDiskCache must run off the main thread, hence the IO dispatcher.
            launchInScope(Dispatchers.IO) {
                GlideApp.get(context).clearDiskCache()
            }
        }
    }

    override fun disturbRequest(view: View) {
        // Cancels and clears any Glide load for this view; unlike the other methods, it has no
        // destroyed-Activity check.
        GlideApp.with(view.context).clear(view)
    }


    /**
     * Only an Activity context can be judged destroyed; application and other contexts always run
     * the action, and its result is discarded.
     */
    fun runIfAlive(context: Context, action: () -> Any?) {
        if (isActivityDestroyed(context)) {
            return
        }
        action.invoke()
    }

    fun callIfAlive(context: Context, action: () -> Boolean): Boolean {
        // A destroyed Activity yields false, which callers cannot tell apart from a failed
        // download.
        return if (isActivityDestroyed(context)) {
            false
        } else {
            action.invoke()
        }
    }

    /**
     * Starts action in a throwaway scope under a fresh Job, then completes that Job.
     */
    fun launchInScope(context: CoroutineContext, action: () -> Unit) {
        val job = Job()
        CoroutineScope(job).launch(context) {
            action.invoke()
        }
        // Completing the parent does not cancel the launched child; the Job finishes once the
        // child does, and because no reference to it is kept, the work cannot be cancelled from
        // outside.
        job.complete()
    }

    fun isActivityDestroyed(context: Context): Boolean {
        // A ContextWrapper around a destroyed Activity is not itself an Activity, so it passes as
        // alive.
        return context is Activity && context.isDestroyed
    }
}
