/*
 * Holds one image request's settings as mutable properties with defaults: fit-center scaling,
 * drawable output, automatic disk caching, memory cache not skipped, and a fresh listener, while
 * every other option starts as null or false. clone returns a data-class copy, so reassigning a
 * field on the copy leaves the original untouched, but the objects both refer to, such as
 * drawables, decoder and listener, stay shared.
 */
package com.lc.btl.image.impl.option

import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes

import com.lc.btl.image.impl.decode.strategy.DecodeStrategy
import com.lc.btl.image.impl.listener.LcImageListener
import com.lc.btl.image.impl.signature.SignatureKey
import com.lc.btl.image.impl.transform.LCTransformation

/**
 * All sixteen properties are vars in the data-class constructor, so equals and hashCode depend on
 * every one, and changing an option after using an instance as a map key changes its hash.
 */
data class LCImageLoaderOptions(
    @DrawableRes var placeholderId: Int? = null,
    var placeholder: Drawable? = null,
    @DrawableRes var fallbackId: Int? = null,
    var fallback: Drawable? = null,
    @DrawableRes var errorId: Int? = null,
    var error: Drawable? = null,
    var override: Override? = null,
    var scaleType: ScaleType = ScaleType.FitCenter,
    var decoder: DecodeStrategy? = null,
    var transform: LCTransformation? = null,
    var signature: SignatureKey? = null,
    var type: PicType = PicType.Drawable,
    var diskCacheStrategy: DiskCacheStrategy? = DiskCacheStrategy.AUTOMATIC,
    var skipMemoryCache: Boolean = false,
    var listener: LcImageListener = LcImageListener(),
    var useUnlimitedSourceGeneratorsPool: Boolean = false
) : Cloneable {
    /**
     * A copy to configure apart from this one (the listener object stays shared).
     */
    public override fun clone(): LCImageLoaderOptions = copy()

    enum class ScaleType {
        CenterCrop, FitCenter, CenterInside, CircleCrop;
    }

    enum class PicType {
        Drawable, Gif, Bitmap;
    }

    enum class DiskCacheStrategy {
        ALL, NONE, DATA, RESOURCE, AUTOMATIC;
    }

    data class Override(val width: Int, val height: Int)

}
