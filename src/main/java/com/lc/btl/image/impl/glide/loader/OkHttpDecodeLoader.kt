/*
 * Glide model loader that fetches each GlideUrl through OkHttp with a ProgressInterceptor added,
 * so downloads can report progress. handles() accepts every URL. Each call to buildLoadData builds
 * a new client and keys the load by the URL model itself.
 */
package com.lc.btl.image.impl.glide.loader

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.lc.btl.image.impl.glide.fetcher.OkHttpDecodeFetcher
import com.lc.btl.image.impl.glide.interceptor.ProgressInterceptor
import okhttp3.OkHttpClient
import java.io.InputStream

internal class OkHttpDecodeLoader : ModelLoader<GlideUrl, InputStream> {

    override fun handles(model: GlideUrl): Boolean {
        return true
    }

    override fun buildLoadData(
        model: GlideUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(ProgressInterceptor())
        return ModelLoader.LoadData(ObjectKey(model), OkHttpDecodeFetcher(builder.build(), model))
    }
}
