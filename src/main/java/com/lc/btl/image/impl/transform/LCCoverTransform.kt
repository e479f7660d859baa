/*
 * Places square images on a background painted in the most common color found on the image's
 * border. transform goes through fillCover, which scales the square to the shorter output side,
 * centers it and calls getDominantArgb for the margin color. Non-square sources come back
 * unchanged. The class has no settings, so every instance is equal and the cache key is only the
 * class name.
 */
package com.lc.btl.image.impl.transform

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min

/**
 * Cover image: a square source is scaled to the shorter output side, centered,
 * and the remaining space is filled with the dominant edge color.
 */
class LCCoverTransform :
    BitmapTransformation(),
    LCTransformation {
    companion object {
        private val simpleName = LCCoverTransform::class.simpleName
        private val simpleNameBytes = simpleName?.toByteArray()
        /**
         * These indices select the alpha, red, green and blue entries of the array that
         * getDominantArgb returns.
         */
        private const val KEY_COLOR = 0
        private const val KEY_RED = 1
        private const val KEY_GREEN = 2
        private const val KEY_BLUE = 3
    }


    private fun fillCover(pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A non-square source is returned as it is, without scaling or a background.
        if (source.width != source.height) {
            return source
        }
        // For a 100x100 source and a 400x300 output, min is 300, w and h are 300, dx is 50 and dy
        // is 0.
        val min = min(outWidth, outHeight)
        val scale = min * 1.0F
        val shifted = outWidth.toFloat()
        // Dividing by the source width and multiplying back makes w and h both equal the shorter
        // output side.
        val w = source.width.toFloat() * (scale / source.width)
        val h = source.height * (scale / source.height)
        val dx = max((shifted - w) / 2.0F, 0.0F)
        val dy = max((outHeight - h) / 2.0F, 0.0F)
        var result = pool.get(outWidth, outHeight, ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, ARGB_8888)
        }
        val canvas = Canvas(result)
        val paint = Paint()
        val argb = getDominantArgb(source)
        // The background is painted first, so it shows only in the margins around the scaled
        // image.
        canvas.drawARGB(argb[KEY_COLOR], argb[KEY_RED], argb[KEY_GREEN], argb[KEY_BLUE])
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true
        val bitmap = Bitmap.createScaledBitmap(source, w.toInt(), h.toInt(), true)
        // The scaled copy is drawn at dx, dy on top of the background.
        canvas.drawBitmap(bitmap, dx, dy, paint)
        return result
    }

    /**
     * Samples 12 pixels along the border: 4 on the top row, 3 on the left column, 3 on the right
     * column and 2 inside the bottom row. It counts exact color matches and keeps the color that
     * first reaches the highest count.
     */
    private fun getDominantArgb(source: Bitmap): IntArray {
        val w = source.width
        val h = source.height
        val pixels = IntArray(12)
        // Despite the names, these are quarter points. For w=100 the columns are 25, 75 and 99.
        // Because 3 times the truncated quarter is used, w=10 gives 2 and 6.
        val wHalf = w / 4
        val wAfterHalf = wHalf * 3
        val wEnd = w - 1
        val hHalf = h / 4
        val hAfterHalf = hHalf * 3
        val hEnd = h - 1

        pixels[0] = source.getPixel(0, 0)
        pixels[1] = source.getPixel(wHalf, 0)
        pixels[2] = source.getPixel(wAfterHalf, 0)
        pixels[3] = source.getPixel(wEnd, 0)

        pixels[4] = source.getPixel(0, hHalf)
        pixels[5] = source.getPixel(0, hAfterHalf)
        pixels[6] = source.getPixel(0, hEnd)

        pixels[7] = source.getPixel(wEnd, hHalf)
        pixels[8] = source.getPixel(wEnd, hAfterHalf)
        pixels[9] = source.getPixel(wEnd, hEnd)
        pixels[10] = source.getPixel(wHalf, hEnd)
        pixels[11] = source.getPixel(wAfterHalf, hEnd)
        val map = HashMap<Int, Int>()
        var freq = 0
        var dominantColor: Int? = null
        pixels.forEach { color ->
            val count = map[color]?.plus(1) ?: 1
            map[color] = count
            // The strict comparison means a color that later ties the current count does not
            // replace the color that reached it first.
            if (count > freq) {
                freq = count
                dominantColor = color
            }
        }
        // The first sample always sets dominantColor, so this fallback is never used.
        val finalColor = dominantColor ?: pixels[0]
        return intArrayOf(
            Color.alpha(finalColor),
            Color.red(finalColor),
            Color.green(finalColor),
            Color.blue(finalColor)
        )
    }

    override fun equals(other: Any?): Boolean {
        // All instances compare equal, and hashCode is derived from the class name to match.
        return other is LCCoverTransform
    }

    override fun hashCode(): Int {
        return simpleName?.hashCode() ?: 0
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return fillCover(pool, toTransform, outWidth, outHeight)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(simpleNameBytes ?: byteArrayOf())
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getTransformation(): T = this as T
}
