/*
 * Declares the operations an image-loading backend must provide, implemented here by
 * GlideImageLoaderStrategy: showing an image from a url, file path, byte array or resource in an
 * ImageView, preloading, blocking downloads, clearing caches and cancelling a view's request.
 */
package com.lc.btl.image.impl.strategy

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lc.btl.image.impl.option.LCImageLoaderOptions

interface ImageLoaderStrategy {
    fun loadFile(url: String?, options: LCImageLoaderOptions, view: ImageView)
    fun loadImage(url: String?, options: LCImageLoaderOptions, view: ImageView)
    fun loadImage(bytes: ByteArray, cacheKey: String, options: LCImageLoaderOptions, view: ImageView)
    fun loadImage(resId: Int, options: LCImageLoaderOptions, view: ImageView)
    fun preloadImage(context: Context, url: String?, options: LCImageLoaderOptions)
    fun preloadImage(context: Context, bytes: ByteArray, cacheKey: String, options: LCImageLoaderOptions)
    /**
     * Returns whether the image was written to path within timeout milliseconds.
     */
    fun downloadIntoPath(context: Context, url: String?, path: String, timeout: Int, options: LCImageLoaderOptions): Boolean
    fun downloadIntoPath(context: Context, bytes: ByteArray, cacheKey: String, path: String, timeout: Int, options: LCImageLoaderOptions): Boolean
    /**
     * Returns a file path for the downloaded image, or null when it could not be obtained.
     */
    fun downloadImage(context: Context, url: String?, timeout: Int, options: LCImageLoaderOptions): String?
    fun downloadImage(context: Context, bytes: ByteArray, cacheKey: String, timeout: Int, options: LCImageLoaderOptions): String?
    fun clearAllMemory(context: Context)
    fun clearCacheMemory(context: Context)
    fun clearDiskMemory(context: Context)
    fun disturbRequest(view: View)
}
