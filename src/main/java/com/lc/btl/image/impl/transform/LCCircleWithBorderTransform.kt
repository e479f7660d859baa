/*
 * Crops each bitmap to a centered circle and strokes a colored ring along its edge. The init block
 * turns borderWidth into pixels by the system density and builds the stroke paint once. transform
 * hands every bitmap to cropToCircle, which cuts a centered square, fills a circle through a
 * shader of that square and then draws the ring on top. The cache key holds the raw width and the
 * color.
 */
package com.lc.btl.image.impl.transform

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.min

class LCCircleWithBorderTransform(
    private val borderWidth: Float,
    private val borderColor: Int
) : BitmapTransformation(), LCTransformation {
    companion object {
        val simpleName = LCCircleWithBorderTransform::class.simpleName
        val simpleNameBytes = simpleName?.toByteArray()
    }

    /**
     * Border Stroke width
     */
    private var strokeWidth: Float = 0f

    /**
     * Stroke paint
     */
    private var borderPaint: Paint? = null

    init {
        // borderWidth is scaled like dp, so 2f at density 3.0 gives a 6 px stroke.
        strokeWidth = borderWidth * Resources.getSystem().displayMetrics.density
        borderPaint = Paint()
        borderPaint?.isDither = true
        borderPaint?.isAntiAlias = true
        borderPaint?.color = borderColor
        borderPaint?.style = Paint.Style.STROKE
        borderPaint?.strokeWidth = strokeWidth
    }

    /**
     * Crop bitmap to circle and draw the border
     */
    private fun cropToCircle(pool: BitmapPool, source: Bitmap): Bitmap {
        // The square side is the shorter source side minus half the stroke, truncated. A 300x400
        // source with a 6 px stroke gives 297.
        val size = (min(source.width, source.height) - strokeWidth / 2).toInt()
        // x and y center the square. For a 300x400 source and a side of 297, x is 1 and y is 51.
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        var squared = Bitmap.createBitmap(source, x, y, size, size)
        // A pooled ARGB_8888 bitmap is used when the pool has one; otherwise a new bitmap is
        // allocated.
        var result = pool.get(size, size, Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        }
        val canvas = Canvas(result)
        val paint = Paint().apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        // The fill circle's radius is half the side, so it touches all four edges of the square.
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)
        borderPaint?.let {
            // The ring's radius is pulled in by half the stroke, so the outer edge of the stroke
            // lands on the bitmap bounds instead of being cut off.
            canvas.drawCircle(r, r, r - strokeWidth / 2, it)
        }
        return result
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return cropToCircle(pool, toTransform);
    }

    /**
     * Set cache key
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(simpleNameBytes ?: byteArrayOf())
        // The key uses the unscaled width and the color as text, so width 2f with color -1 gives
        // "2.0:-1".
        messageDigest.update("$borderWidth:$borderColor".toByteArray())
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getTransformation(): T = this as T
}
