/*
 * Translates the library's LCImageLoaderOptions into calls on a Glide request. addOptions copies
 * each non-null option onto the request in a fixed order and returns that same request. asType
 * chooses whether the request decodes to a drawable, a GIF or a bitmap.
 */
package com.lc.btl.image.impl.helper

import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lc.btl.image.impl.glide.GlideRequest
import com.lc.btl.image.impl.glide.GlideRequests
import com.lc.btl.image.impl.listener.LcImageErrorCode
import com.lc.btl.image.impl.option.LCImageLoaderOptions
import com.lc.stl.helper.ActivityHelper
import com.lc.stl.helper.ContextHelper

/**
 * CheckResult is suppressed because the value returned by each option call is ignored, and the
 * function returns this. A null options leaves the request unchanged.
 */
@SuppressLint("CheckResult")
fun <T: Any> GlideRequest<T>.addOptions(options: LCImageLoaderOptions?): GlideRequest<T> {

    options?.placeholderId?.let {
        // Resource ids are turned into drawables using the last activity, or the application
        // context when there is no activity.
        placeholder(ContextCompat.getDrawable(ActivityHelper.last() ?: ContextHelper.getApp(), it.toInt()))
    }

    // This runs after placeholderId, so when both are set this drawable is the one used. fallback
    // and error follow the same order.
    options?.placeholder?.let {
        placeholder(it)
    }

    options?.fallbackId?.let {
        fallback(ContextCompat.getDrawable(ActivityHelper.last() ?: ContextHelper.getApp(), it.toInt()))
    }

    options?.fallback?.let {
        fallback(it)
    }

    options?.errorId?.let {
        error(ContextCompat.getDrawable(ActivityHelper.last() ?: ContextHelper.getApp(), it.toInt()))
    }

    // Each ScaleType maps to the Glide transform of the same name.
    options?.scaleType?.let {
        when (it) {
            LCImageLoaderOptions.ScaleType.CenterCrop -> centerCrop()
            LCImageLoaderOptions.ScaleType.FitCenter -> fitCenter()
            LCImageLoaderOptions.ScaleType.CenterInside -> centerInside()
            LCImageLoaderOptions.ScaleType.CircleCrop -> circleCrop()
        }
    }

    options?.error?.let {
        error(it)
    }

    options?.transform?.let {
        // The option object supplies the bitmap transformation and the cache signature key through
        // its own generic getters.
        transform(it.getTransformation<Transformation<Bitmap>>())
    }

    options?.signature?.let {
        signature(it.getSignatureKey<Key>())
    }

    options?.diskCacheStrategy?.let {
        when (it) {
            LCImageLoaderOptions.DiskCacheStrategy.AUTOMATIC -> diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            LCImageLoaderOptions.DiskCacheStrategy.RESOURCE -> diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            LCImageLoaderOptions.DiskCacheStrategy.DATA -> diskCacheStrategy(DiskCacheStrategy.DATA)
            LCImageLoaderOptions.DiskCacheStrategy.NONE -> diskCacheStrategy(DiskCacheStrategy.NONE)
            LCImageLoaderOptions.DiskCacheStrategy.ALL -> diskCacheStrategy(DiskCacheStrategy.ALL)
        }
    }

    options?.skipMemoryCache?.let {
        skipMemoryCache(it)
    }

    options?.override?.let {
        override(it.width, it.height)
    }

    // Both callbacks return false, so Glide still delivers the image or the error drawable to the
    // target after the listener runs. A failure passes the LoadError code along with the model and
    // the exception.
    options?.listener?.let { listener ->

        addListener(object : RequestListener<T> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<T>,
                isFirstResource: Boolean
            ): Boolean {
                listener.fail?.invoke(model, e, LcImageErrorCode.LoadError.code)

                return false
            }

            override fun onResourceReady(
                resource: T,
                model: Any,
                target: Target<T>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                listener.success?.invoke(resource, model)

                return false
            }

        })
    }

    options?.useUnlimitedSourceGeneratorsPool?.let {
        // This flag is set by merging in a fresh RequestOptions with apply, rather than by a
        // direct call on the request.
        apply(RequestOptions().useUnlimitedSourceGeneratorsPool(it))
    }

    return this
}

internal fun GlideRequests.asType(options: LCImageLoaderOptions?): GlideRequest<*> {
    // A null options or a null type falls back to asDrawable.
    return when (options?.type) {
        LCImageLoaderOptions.PicType.Drawable -> asDrawable()
        LCImageLoaderOptions.PicType.Gif -> asGif()
        LCImageLoaderOptions.PicType.Bitmap -> asBitmap()
        else -> asDrawable()
    }
}
