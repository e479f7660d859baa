/*
 * Glide URL model that carries an optional DecodeStrategy and keys caching on a hash of the URL
 * without its query string.
 */
package com.lc.btl.image.impl.glide.entity

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import com.lc.btl.image.impl.decode.strategy.DecodeStrategy

/**
 * glide的url对象，使其具备自定义的解码对象
 */
data class LCGlideUrl (
    val url: String,
    val decoder: DecodeStrategy? = null
): GlideUrl(url, Headers.DEFAULT) {

    companion object {}

    override fun getCacheKey(): String {
        var cacheKey = url
        try {
            cacheKey = url.split("?")[0]
        }catch (e: Exception){
            e.printStackTrace()
        }

        return cacheKey.hashCode().toString()
    }

    override fun equals(other: Any?): Boolean {
        if (other is LCGlideUrl){
            // Query strings and the decoder are ignored, so URLs differing only after "?" with
            // equal headers compare equal.
            return getCacheKey() == other.cacheKey && headers == other.headers
        }

        return false
    }

    override fun hashCode(): Int {
        return getCacheKey().hashCode()
    }

    override fun toString(): String {
        return cacheKey
    }
}
