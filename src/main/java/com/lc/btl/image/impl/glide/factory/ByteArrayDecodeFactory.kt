/*
 * Glide factory for LCByteArray models: build ignores multiFactory and returns a new
 * ByteArrayDecodeLoader each time, and teardown has nothing to release.
 */
package com.lc.btl.image.impl.glide.factory

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.lc.btl.image.impl.glide.entity.LCByteArray
import com.lc.btl.image.impl.glide.loader.ByteArrayDecodeLoader
import java.io.InputStream

class ByteArrayDecodeFactory: ModelLoaderFactory<LCByteArray, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<LCByteArray, InputStream> {
        return ByteArrayDecodeLoader()
    }

    override fun teardown() {
    }

}
