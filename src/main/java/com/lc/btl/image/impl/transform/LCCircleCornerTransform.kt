/*
 * Rounds the corners of each loaded bitmap by a fixed pixel radius, passing the drawing to Glide's
 * TransformationUtils. The disk cache key joins the class name with the radius, so each radius
 * caches apart from the others.
 */
package com.lc.btl.image.impl.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

class LCCircleCornerTransform(private val cornerRadius: Int) : BitmapTransformation(), LCTransformation {
    companion object {
        val simpleName = LCCircleCornerTransform::class.simpleName
        val simpleNameBytes = simpleName?.toByteArray()
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // outWidth and outHeight are ignored, so the radius applies to the source bitmap at its
        // own size.
        return TransformationUtils.roundedCorners(pool, toTransform, cornerRadius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The disk cache key is built from the class name bytes and the corner radius.
        messageDigest.update(simpleNameBytes)
        // Adds the radius as four big-endian bytes, so a radius of 8 contributes 00 00 00 08.
        messageDigest.update(ByteBuffer.allocate(4).putInt(cornerRadius).array())
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getTransformation(): T = this as T

}
