/*
 * Fits bitmaps into the output according to their shape. Square sources take fillCover's path:
 * they are scaled to the shorter output side and centered on a background in the dominant border
 * color. Portrait sources go through fitWithOffset, which scales them to the output width and
 * shifts them vertically by scalePosY, drawing under a lock on some device models. The cache key
 * contains scalePosY.
 */
package com.lc.btl.image.impl.transform

import android.graphics.Bitmap
import android.graphics.Bitmap.Config.ARGB_8888
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.max
import kotlin.math.min

/**
 * Square sources are centered on a dominant-color background; portrait sources are
 * scaled to the output width and shifted vertically according to [scalePosY].
 */
class LCFixYTransform(private val scalePosY: Float) : BitmapTransformation(), LCTransformation {
    companion object {
        private val simpleName = LCFixYTransform::class.simpleName
        private val simpleNameBytes = simpleName?.toByteArray()

        /**
         * This paint enables dithering and bitmap filtering for the matrix draw in drawLocked.
         */
        val DEFAULT_PAINT = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)

        /**
         * Build.MODEL values for which drawLocked takes a real ReentrantLock; every other model
         * gets NoLock.
         */
        var MODELS_REQUIRING_BITMAP_LOCK: Set<String> = HashSet<String>(mutableListOf(
            "XT1085", "XT1092", "XT1093", "XT1094",
            "XT1095", "XT1096", "XT1097", "XT1098",
            "XT1031", "XT1028", "XT937C", "XT1032",
            "XT1008", "XT1033", "XT1035", "XT1034",
            "XT939G", "XT1039", "XT1040", "XT1042",
            "XT1045", "XT1063", "XT1064", "XT1068",
            "XT1069", "XT1072", "XT1077", "XT1078",
            "XT1079"
        ))
        /**
         * The lock is chosen once, when the companion object is initialized.
         */
        val BITMAP_DRAWABLE_LOCK: Lock =
            if (MODELS_REQUIRING_BITMAP_LOCK.contains(Build.MODEL)) ReentrantLock() else NoLock()
    }

    /**
     * Samples the same 12 border pixels and uses the same tie rule as LCCoverTransform's
     * getDominantArgb.
     */
    private fun getDominantArgb(source: Bitmap): IntArray {
        val w = source.width
        val h = source.height
        val pixels = IntArray(12)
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
            if (count > freq) {
                freq = count
                dominantColor = color
            }
        }
        val finalColor = dominantColor ?: pixels[0]
        return intArrayOf(
            Color.alpha(finalColor),
            Color.red(finalColor),
            Color.green(finalColor),
            Color.blue(finalColor)
        )
    }

    private fun drawLocked(inBitmap: Bitmap, targetBitmap: Bitmap, matrix: Matrix) {
        BITMAP_DRAWABLE_LOCK.lock()
        try {
            val canvas = Canvas(targetBitmap)
            canvas.drawBitmap(inBitmap, matrix, DEFAULT_PAINT)
            // Detaching the bitmap before the lock is released leaves the canvas with no reference
            // to the target.
            canvas.setBitmap(null)
        } finally {
            BITMAP_DRAWABLE_LOCK.unlock()
        }
    }

    private fun fillCover(pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        if (source.width != source.height) {
            // Non-square sources go to fitWithOffset; only square sources get the dominant-color
            // background.
            return fitWithOffset(pool, source, outWidth, outHeight)
        }
        val min = min(outWidth, outHeight)
        val scale = min * 1.0F
        val shifted = outWidth.toFloat()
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
        // The indices 0 to 3 are alpha, red, green and blue.
        canvas.drawARGB(argb[0], argb[1], argb[2], argb[3])
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true
        val bitmap = Bitmap.createScaledBitmap(source, w.toInt(), h.toInt(), true)
        canvas.drawBitmap(bitmap, dx, dy, paint)
        return result
    }

    private fun fitWithOffset(
        pool: BitmapPool,
        source: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val w = source.width
        val h = source.height
        // A source that already matches the output size is returned as it is.
        if (w != outWidth || h != outHeight) {
            val matrix = Matrix()
            // Compares aspect ratios by cross-multiplying. A 100x200 source against a 300x300
            // output gives 30000 <= 60000, so this branch runs.
            return if (w * outHeight <= outWidth * h) {
                val shifted = outWidth.toFloat()
                // Landscape sources, and a scalePosY of zero or less, are returned unscaled.
                if (w >= h || scalePosY <= 0.0F) {
                    source
                } else {
                    val scale = shifted / source.width
                    // This dy puts the source row at fraction 1 - scalePosY of its height on the
                    // output's vertical center. For 100x200 into 300x300 with scalePosY 0.25, the
                    // scale is 3 and dy is -300, so row 150 lands at y=150.
                    val dy = (outHeight / 2.0F) - (source.height * (1 - scalePosY) * scale)
                    matrix.setScale(scale, scale)
                    // Adding 0.5 and converting to Int truncates toward zero, so 12.6 becomes 13.
                    matrix.postTranslate(0F, dy.plus(0.5F).toInt().toFloat())
                    val result = pool.get(
                        outWidth,
                        outHeight,
                        source.getConfig() ?: Bitmap.Config.ARGB_8888
                    )
                    // Copies the source's hasAlpha setting onto the target before drawing.
                    TransformationUtils.setAlpha(source, result)
                    drawLocked(source, result, matrix)
                    result
                }
            } else {
                source
            }
        }
        return source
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
        // scalePosY is added as its four float bytes, so each offset gets its own cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(scalePosY).array())
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getTransformation(): T = this as T

    /**
     * A Lock that does nothing, used on models outside the list; lock and unlock are empty and
     * both tryLock overloads return true.
     */
    class NoLock : Lock {
        override fun lock() {

        }

        override fun lockInterruptibly() {

        }

        override fun tryLock(): Boolean {
            return true
        }

        override fun tryLock(time: Long, unit: TimeUnit): Boolean {
            return true
        }

        override fun unlock() {

        }

        override fun newCondition(): Condition {
            // drawLocked only calls lock and unlock, so this method is never reached from the
            // shown code.
            throw UnsupportedOperationException("Should not be called");
        }
    }
}
