/*
 * Draws a speedometer-style gauge whose 270° ring is split into eight equal segments, each mapping
 * one range of a fixed nonlinear scale (0 to 1000) linearly onto its angle. onSizeChanged computes
 * the centre and radius that every draw step reads, so nothing sensible is drawn before the view
 * is sized. onDraw paints the track, scale numbers, progress fill, triangular pointer, numeric
 * readout and bottom label in that order, with later layers over earlier ones. setSpeed updates
 * the shared speed field either directly or through a ValueAnimator that writes it every frame on
 * the main thread. scalePaint is shared by the scale numbers and the readout, so each draw step
 * resets its size, typeface and colour.
 */
package com.tellaza.configtoolmodule.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.tellaza.configtoolmodule.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/* ================= 测速视图 ================= */
class SpeedGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Both typefaces are loaded from the app's assets once per view instance: the medium face for
     * the large readout and the regular face for the scale numbers.
     */
    private val numberTypeface = Typeface.createFromAsset(
        context.assets,
        "fonts/HarmonyOS_Sans_Medium.ttf"
    )
    private val unitTypeface = Typeface.createFromAsset(
        context.assets,
        "fonts/HarmonyOS_Sans_Regular.ttf"
    )
    // 当前速度
    private var speed = 0f
    // 最大速度
    private var maxSpeed = 1000f
    // 单位
    private var unit: String = "Mbps"
    // 标签
    private var label = "下载速度"
    // 仪表盘颜色
    private var gaugeColor = Color.parseColor("#13C69A") // 绿色
    // 文字颜色
    private var textColor = Color.parseColor("#C2C2C2")
    // 刻度文字颜色
    private var scaleColor = Color.BLACK
    // 标签文字颜色
    private var labelColor = Color.parseColor("#2C2C2C")
    // 弧线宽度
    private var arcWidth = dpToPx(10f)
    // 弧线间隔
    private var intervalWidth = 5f
    // 中心点位置设置
    private var centerX = 0f
    /**
     * Centre, radius and needle radius stay 0 until onSizeChanged runs.
     */
    private var centerY = 0f
    // 表盘半径
    private var radius = 0f
    // 弧形间隔色
    private var intervalColor = Color.WHITE
    // 指针色
    private var pointerColor = Color.parseColor("#13C69A")
    // 指针长度
    private var needleRadius = 0f
    /**
     * Holds at most one animation. setSpeed cancels the old one before starting another, and
     * detaching or disabling smoothing clears it.
     */
    private var smoothAnimator: ValueAnimator? = null
    private var smoothSpeedEnabled = true
    /**
     * Animation length in milliseconds. setSmoothDuration keeps it at 0 or above.
     */
    private var smoothDuration = 320L
    private val interpolator = DecelerateInterpolator()
    // 角度设置：起始角度与扫过角度
    private val startAngle: Float = 135f
    /**
     * Canvas angles grow clockwise from the 3 o'clock direction, so the ring starts at the lower
     * left (135°) and ends at the lower right (405°, the same as 45°).
     */
    private val sweepAngle: Float = 270f

    // 非线性刻度配置 [0, 5, 10, 50, 100, 250, 500, 750, 1000]
    private val breakpoints = listOf(0, 5, 10, 50, 100, 250, 500, 750, 1000)
    /**
     * Nine breakpoints give eight segments, each 270 / 8 = 33.75° wide.
     */
    private val segmentCount = breakpoints.size - 1

    // 画笔
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Butt caps end each stroke exactly at its angle, so the gaps between segments are as wide
        // as computed and are not covered by rounded ends.
        strokeCap = Paint.Cap.BUTT
        // 背景轨道色值
        color = Color.parseColor("#F6F6F6")
    }
    private val gaugePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val intervalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
    }
    private val scalePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = unitTypeface
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT
    }

    // 指针画笔
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    init {
        // Attributes are read only when the view is inflated from XML. The fallbacks here (for
        // example #00CED1 for the gauge and 20dp for the arc) differ from the field initialisers,
        // which apply only to views created in code.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.SpeedGaugeView)

            speed = ta.getFloat(R.styleable.SpeedGaugeView_speed, 0f)
            maxSpeed = ta.getFloat(R.styleable.SpeedGaugeView_maxSpeed, 1000f)
            unit = ta.getString(R.styleable.SpeedGaugeView_unit) ?: "Mbps"
            label = ta.getString(R.styleable.SpeedGaugeView_label) ?: "下载速度"
            gaugeColor = ta.getColor(R.styleable.SpeedGaugeView_gaugeColor, Color.parseColor("#00CED1"))
            textColor = ta.getColor(R.styleable.SpeedGaugeView_textColor, Color.BLACK)
            scaleColor = ta.getColor(R.styleable.SpeedGaugeView_scaleColor, Color.BLACK)
            labelColor = ta.getColor(R.styleable.SpeedGaugeView_labelColor, Color.BLACK)
            arcWidth = ta.getDimension(R.styleable.SpeedGaugeView_arcWidth, dpToPx(20f))
            // getDimension returns pixels, so intervalWidth is always a pixel length. The 5f
            // default is 5px, not 5dp.
            intervalWidth = ta.getDimension(R.styleable.SpeedGaugeView_intervalWidth, 5f)
            intervalColor = ta.getColor(R.styleable.SpeedGaugeView_intervalColor, Color.WHITE)
            pointerColor = ta.getColor(R.styleable.SpeedGaugeView_pointerColor, Color.WHITE)

            ta.recycle()
        }

        // This runs after the attributes are read, so the paints receive the XML values rather
        // than the initialisers.
        updatePaints()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = width / 2f
        centerY = height / 2f
        // The radius is 42% of the shorter side but never less than 100dp, so on a view whose
        // shorter side is under about 238dp the gauge extends past the edges. For example, at
        // 600×800px and density 2, 0.42·600 = 252px, which is at least 200px, so the radius is
        // 252px and the needle radius is 152px.
        radius = (minOf(width, height) * 0.42f).coerceAtLeast(dpToPx(100f))
        needleRadius = radius - dpToPx(50f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawTrack(canvas)
        drawScaleLabels(canvas)      // 绘制弧线上的刻度值
        drawProgressArc(canvas)
        drawPointer(canvas)
        drawSpeedText(canvas)
        drawLabel(canvas)
    }

    // 根据非线性刻度计算指针角度，断点之间按线性插值
    private fun speedToAngle(speed: Float): Float {
        // Walks the segments in order. A speed inside a segment is interpolated across that
        // segment's 33.75°. For example, 30 lies in 10–50, so the fraction is 20/40 = 0.5 and the
        // angle is 135 + 2/8·270 + 33.75·0.5 = 219.375°. A speed equal to a breakpoint, or 0 and
        // below, takes the first return at that breakpoint's angle (for example, 5 gives 168.75°).
        for (i in 0 until segmentCount) {
            val start = breakpoints[i].toFloat()
            val end = breakpoints[i + 1].toFloat()
            if (speed <= start) return startAngle + 0f.coerceAtLeast(i.toFloat()) / segmentCount * sweepAngle
            if (speed < end) {
                val segFrac = (speed - start) / (end - start)
                return startAngle + i.toFloat() / segmentCount * sweepAngle + sweepAngle / segmentCount * segFrac
            }
        }
        // Reached for speeds of 1000 or more, whatever maxSpeed is.
        return startAngle + sweepAngle
    }

    // 根据弧线长度，计算弧型角度，包括间隔宽度
    private fun lengthToAngle(length: Float): Float {
        // Converts a pixel length along the ring into degrees. The length divided by the length of
        // the 270° arc at radius gives a fraction of the sweep, which is then multiplied by 270.
        // For example, radius 300px and 5px gives 5 / (2π·300·0.75) ≈ 0.00354, times 270 ≈ 0.95°.
        // The calculation uses radius, the stroke's outer edge, not its centre line.
        val pieAngle = (length / (2 * Math.PI * radius * (sweepAngle / 360f))).toFloat()
        return pieAngle * sweepAngle.coerceAtLeast(0.5f)
    }

    private fun drawTrack(canvas: Canvas) {
        // The rectangle is inset by half the stroke width so that the stroke's outer edge lies on
        // radius.
        val rect = RectF(
            centerX - radius + arcWidth / 2,
            centerY - radius + arcWidth / 2,
            centerX + radius - arcWidth / 2,
            centerY + radius - arcWidth / 2
        )

        // 绘制按断点分段的圆环
        val countAngle = sweepAngle / segmentCount
        // 所有区间的间隔角度
        val distAngle = lengthToAngle(intervalWidth)
        // Each segment draws its track arc shortened by the gap angle, then paints the gap itself
        // at the segment's end in the interval colour, so the last segment also ends with a gap at
        // 405°. With 135, 270 and eight segments every boundary is exact in float, so every
        // segment takes the first branch. The else branch trims a final segment that would run
        // past the end.
        for (i in 0 until segmentCount) {
            val segmentStart = startAngle + i * countAngle
            val segmentEnd = segmentStart + countAngle
            if (segmentEnd <= startAngle + sweepAngle) {
                canvas.drawArc(rect, segmentStart, countAngle - distAngle, false, trackPaint)
                canvas.drawArc(rect, segmentEnd - distAngle, distAngle, false, intervalPaint)
            } else if (segmentStart < startAngle + sweepAngle) {
                val remain = startAngle + sweepAngle - segmentStart
                if (remain > distAngle)
                    canvas.drawArc(rect, segmentStart, remain - distAngle / 2, false, trackPaint)
                break
            }
        }
    }

    private fun drawProgressArc(canvas: Canvas) {
        // The speed is clamped to maxSpeed but mapped through the fixed breakpoints, so values of
        // 1000 or more fill the whole ring.
        val clampedSpeed = speed.coerceIn(0f, maxSpeed)
        val rect = RectF(
            centerX - radius + arcWidth / 2,
            centerY - radius + arcWidth / 2,
            centerX + radius - arcWidth / 2,
            centerY + radius - arcWidth / 2
        )

        // 根据间隔宽度，计算间隔角度
        val distAngle = lengthToAngle(intervalWidth)

        // Segments entirely below the speed are filled over their full track width (33.75° minus
        // the gap). The segment containing the speed gets that width scaled by the speed's
        // position inside its range, and then the loop stops. For example, 30 fills segments 0 and
        // 1 and half of segment 2. A speed equal to a breakpoint, or 0, reaches the last branch
        // and stops without a partial arc.
        for (i in 0 until segmentCount) {
            val segmentStartSpeed = breakpoints[i].toFloat()
            val segmentEndSpeed = breakpoints[i + 1].toFloat()
            if (segmentEndSpeed <= clampedSpeed) {
                // The local startAngle shadows the field; its initializer reads the field's 135°.
                val startAngle = startAngle + i.toFloat() / segmentCount * sweepAngle
                val sweep = sweepAngle / segmentCount - distAngle
                if (sweep > 0f) canvas.drawArc(rect, startAngle, sweep, false, gaugePaint)
            } else if (segmentStartSpeed < clampedSpeed && clampedSpeed < segmentEndSpeed) {
                val startAngle = startAngle + i.toFloat() / segmentCount * sweepAngle
                // The fill is scaled over the width minus the gap while the pointer uses the full
                // 33.75°, so inside a segment the fill ends slightly short of the pointer angle.
                val sweep =  (sweepAngle / segmentCount - distAngle) * ((clampedSpeed - segmentStartSpeed) / (segmentEndSpeed - segmentStartSpeed))
                if (sweep > 0f) canvas.drawArc(rect, startAngle, sweep, false, gaugePaint)
                break
            } else if (clampedSpeed <= segmentStartSpeed) {
                break
            }
        }
    }
    // 绘制每个断点刻度文本
    private fun drawScaleLabels(canvas: Canvas) {
        // The numbers sit on a circle 40dp inside the outer edge, one at each breakpoint angle, so
        // 0 is at the lower left and 1000 at the lower right.
        val labelRadius = radius - dpToPx(40f)

        breakpoints.forEachIndexed { index, value ->
            val angle = startAngle + index.toFloat() / segmentCount * sweepAngle

            val radians = Math.toRadians(angle.toDouble()).toFloat()
            val x = centerX + labelRadius * cos(radians)
            val y = centerY + labelRadius * sin(radians)
            // scalePaint is shared with drawSpeedText, which changes its size, typeface and colour,
            // so all three are set again for every label.
            scalePaint.textSize = dpToPx(12f)
            scalePaint.typeface = unitTypeface
            scalePaint.color = scaleColor
            val fm = scalePaint.fontMetrics
            // Offsetting the baseline by -(ascent+descent)/2 centres the text vertically on the
            // computed point.
            canvas.drawText(value.toString(), x, y - (fm.ascent + fm.descent) / 2, scalePaint)
        }
    }

    private fun drawPointer(canvas: Canvas) {
        val clampedSpeed = speed.coerceIn(0f, maxSpeed)
        val angle = speedToAngle(clampedSpeed)

        val angleRad = Math.toRadians(angle.toDouble()).toFloat()

        // The pointer is a triangle. Its tip is 5dp inside needleRadius, and its 12dp-wide base is
        // 12dp further in, built from points offset ±90° from the pointer direction.
        val tipRadius = needleRadius - dpToPx(5f)
        val baseRadius = tipRadius - dpToPx(12f)
        val baseHalfWidth = dpToPx(6f)

        val tipX = centerX + tipRadius * cos(angleRad)
        val tipY = centerY + tipRadius * sin(angleRad)

        val leftBaseX = centerX + baseRadius * cos(angleRad) + baseHalfWidth * cos(angleRad + (PI / 2).toFloat())
        val leftBaseY = centerY + baseRadius * sin(angleRad) + baseHalfWidth * sin(angleRad + (PI / 2).toFloat())

        val rightBaseX = centerX + baseRadius * cos(angleRad) + baseHalfWidth * cos(angleRad - (PI / 2).toFloat())
        val rightBaseY = centerY + baseRadius * sin(angleRad) + baseHalfWidth * sin(angleRad - (PI / 2).toFloat())

        val path = Path().apply {
            moveTo(tipX, tipY)
            lineTo(leftBaseX, leftBaseY)
            lineTo(rightBaseX, rightBaseY)
            close()
        }

        // pointerPaint uses FILL, so the closed path is drawn solid.
        canvas.drawPath(path, pointerPaint)
    }

    private fun drawSpeedText(canvas: Canvas) {
        // 大数字
        scalePaint.textSize = spToPx(40f)
        scalePaint.typeface = numberTypeface
        scalePaint.color = textColor
        // String.format uses the default locale, so the decimal separator follows the device
        // setting. A speed of exactly 0 shows as "--" instead of "0.0".
        var speedStr = String.format("%.1f", speed)
        if(speed == 0f) speedStr = "--"
        // The baseline is raised by half the descent, so the large number sits just above the
        // centre.
        val textY = centerY - scalePaint.descent() / 2

        canvas.drawText(speedStr, centerX, textY, scalePaint)

        // 单位
        scalePaint.textSize = spToPx(16f)
        scalePaint.typeface = Typeface.DEFAULT_BOLD
        scalePaint.color = textColor
        // ascent is negative, so the unit's baseline starts half its text height above the centre
        // and is then moved 25dp down, below the number.
        val unitY = centerY + scalePaint.ascent() / 2 + dpToPx(25f)
        canvas.drawText(unit, centerX, unitY, scalePaint)
    }

    private fun drawLabel(canvas: Canvas) {
        // 标签
        labelPaint.textSize = spToPx(12f)
        // The label sits 50dp above the bottom of the outer edge, in the open part of the ring,
        // and is centred vertically like the scale numbers.
        val labelY = centerY + radius - dpToPx(50f)
        val fm = labelPaint.fontMetrics
        canvas.drawText(label, centerX, labelY - (fm.ascent + fm.descent) / 2, labelPaint)
    }

    /**
     * 更新画笔属性
     */
    private fun updatePaints() {
        // Copies the stored colours and widths into the paints; it is called from init and from
        // setters that affect several paints. The colour set here on scalePaint is overwritten by
        // each draw step.
        gaugePaint.color = gaugeColor
        gaugePaint.strokeWidth = arcWidth
        trackPaint.strokeWidth = arcWidth
        intervalPaint.color = intervalColor
        intervalPaint.strokeWidth = arcWidth
        scalePaint.color = textColor
        labelPaint.color = labelColor
        pointerPaint.color = pointerColor
    }

    /**
     * 设置速度（外部调用）
     */
    fun setSpeed(speed: Float) {
        // Clamping happens before any branch, so both direct sets and animations target
        // 0..maxSpeed.
        val clampedSpeed = speed.coerceIn(0f, maxSpeed)
        // With smoothing off, any running animation stops and the value is shown at once; this
        // branch runs on the caller's thread.
        if (!smoothSpeedEnabled) {
            smoothAnimator?.cancel()
            this.speed = clampedSpeed
            invalidate()
            return
        }

        // Animations are started only on the main thread. Calls from other threads repost
        // themselves with the already clamped value.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post { setSpeed(clampedSpeed) }
            return
        }

        // Starting from the value currently shown means a new target that interrupts an animation
        // continues from the intermediate value instead of jumping.
        val start = this.speed
        // Changes under 0.05 are applied without animating.
        if (kotlin.math.abs(clampedSpeed - start) < 0.05f) {
            smoothAnimator?.cancel()
            this.speed = clampedSpeed
            postInvalidateOnAnimation()
            return
        }

        smoothAnimator?.cancel()
        // For example, if 100 is shown and setSpeed(500) is called, the view animates from 100 to
        // 500 over 320ms with deceleration, storing the value and requesting a redraw on each
        // frame.
        smoothAnimator = ValueAnimator.ofFloat(start, clampedSpeed).apply {
            duration = smoothDuration
            interpolator = this@SpeedGaugeView.interpolator
            addUpdateListener { animator ->
                this@SpeedGaugeView.speed = (animator.animatedValue as Float).coerceIn(0f, maxSpeed)
                postInvalidateOnAnimation()
            }
            start()
        }
    }

    fun setSmoothSpeedEnabled(enabled: Boolean) {
        // Disabling stops a running animation where it is. The shown speed stays at that
        // intermediate value until the next setSpeed.
        smoothSpeedEnabled = enabled
        if (!enabled) {
            smoothAnimator?.cancel()
            smoothAnimator = null
        }
    }

    fun setSmoothDuration(durationMs: Long) {
        smoothDuration = durationMs.coerceAtLeast(0L)
    }

    /**
     * 获取当前速度
     */
    fun getSpeed(): Float = speed

    /**
     * 设置最大速度
     */
    fun setMaxSpeed(maxSpeed: Float) {
        // Only clamping uses maxSpeed; the ring, numbers and angles still follow the fixed 0–1000
        // breakpoints. The stored speed is not re-clamped, so the readout may show a value above a
        // lowered maximum.
        this.maxSpeed = maxSpeed
        invalidate()
    }

    /**
     * 设置单位
     */
    fun setUnit(unit: String) {
        this.unit = unit
        invalidate()
    }

    /**
     * 设置标签
     */
    fun setLabel(label: String) {
        this.label = label
        invalidate()
    }

    /**
     * 设置仪表盘颜色
     */
    fun setGaugeColor(color: Int) {
        this.gaugeColor = color
        updatePaints()
        invalidate()
    }

    /**
     * 设置弧线宽度
     */
    fun setArcWidth(width: Float) {
        // Through updatePaints, the width applies to the track, fill and gap paints alike.
        this.arcWidth = width
        updatePaints()
        invalidate()
    }

    /**
     * 设置间隔色
     */
    fun setIntervalColor(color: Int) {
        this.intervalColor = color
        intervalPaint.color = color
        invalidate()
    }

    /**
     * 设置间隔宽度
     */
    fun setIntervalWidth(width: Float) {
        // No paint change is needed, because the gap angle is recomputed from this width on each
        // draw.
        this.intervalWidth = width
        invalidate()
    }

    /**
     * 设置指针颜色
     */
    fun setPointerColor(color: Int) {
        this.pointerColor = color
        pointerPaint.color = color
        invalidate()
    }

    /**
     * 设置刻度字体颜色
     */
    fun setScaleTextColor(color: Int) {
        // drawScaleLabels copies this field into scalePaint for every label, so only the field
        // needs to change.
        this.scaleColor = color
        invalidate()
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    private fun spToPx(sp: Float): Float {
        // scaledDensity includes the user's font scale, so the readout and label grow with the
        // system text size while the dp-sized scale numbers do not.
        return sp * resources.displayMetrics.scaledDensity
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the update listener from requesting redraws of the detached view.
        smoothAnimator?.cancel()
        smoothAnimator = null
    }
}
