/*
 * A Glide model loader for LCByteArray models. It accepts each such model and pairs a key built
 * from the model with a fetcher that reads the model's bytes.
 */
package com.lc.btl.image.impl.glide.loader

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.lc.btl.image.impl.glide.entity.LCByteArray
import com.lc.btl.image.impl.glide.fetcher.ByteArrayDecodeFetcher
import java.io.InputStream

/**
 * Loads an LCByteArray's bytes; the array itself (its cacheKey) is the cache key.
 */
internal class ByteArrayDecodeLoader : ModelLoader<LCByteArray, InputStream> {
    /**
     * Every LCByteArray is claimed.
     */
    override fun handles(model: LCByteArray): Boolean {
        return true
    }

    override fun buildLoadData(model: LCByteArray, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // ObjectKey relies on the model's equals and hashCode; width, height and options never
        // change the key.
        return ModelLoader.LoadData(ObjectKey(model), ByteArrayDecodeFetcher(model))
    }
}
