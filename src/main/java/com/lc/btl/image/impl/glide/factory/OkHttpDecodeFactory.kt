/*
 * Glide factory mapping GlideUrl models to InputStream through a fresh OkHttpDecodeLoader per
 * build call; it keeps no state, so teardown is empty.
 */
package com.lc.btl.image.impl.glide.factory

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.lc.btl.image.impl.glide.loader.OkHttpDecodeLoader
import java.io.InputStream

class OkHttpDecodeFactory: ModelLoaderFactory<GlideUrl, InputStream> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
        return OkHttpDecodeLoader()
    }


    override fun teardown() {

    }
}
