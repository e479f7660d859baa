package com.lc.btl.image.impl.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.lc.btl.image.impl.glide.entity.LCByteArray
import com.lc.btl.image.impl.glide.factory.ByteArrayDecodeFactory
import com.lc.btl.image.impl.glide.factory.OkHttpDecodeFactory
import java.io.InputStream

/**
 * The app's Glide module: Glide's processor makes GlideApp, GlideRequests and GlideRequest from
 * it. URLs (LCGlideUrl included) load through OkHttp with progress and optional decoding; byte
 * arrays (LCByteArray) load from memory.
 */
@GlideModule
class LcAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpDecodeFactory())
        registry.prepend(LCByteArray::class.java, InputStream::class.java, ByteArrayDecodeFactory())
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
