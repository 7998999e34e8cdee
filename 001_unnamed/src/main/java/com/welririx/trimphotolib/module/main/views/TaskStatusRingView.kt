/*
 * Draws a status ring made of an optional rotatable dashed circle with an optional solid progress
 * arc on top. Both share one Paint and are sized from the view's smaller side. The setters only
 * store state and invalidate. onDraw recomputes the bounds, stroke and radius each frame, so the
 * ring scales with the view, and createDebugSnapshot reports the same computed values.
 */
package com.welririx.trimphotolib.module.main.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import kotlin.math.min

class TaskStatusRingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    data class DebugSnapshot(
        val strokeWidth: Float,
        val radius: Float,
        val hasDash: Boolean,
        val hasProgress: Boolean,
        val progressPercent: Float,
        val dashRotationDegrees: Float
    )

    /**
     * Skips invalidate when the angle is unchanged, so repeated equal values cause no redraw.
     */
    var dashRotationDegrees: Float = 0f
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.BUTT
        strokeJoin = Paint.Join.ROUND
    }
    private val dashLength by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, resources.displayMetrics)
    }
    private val dashGap by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.5f, resources.displayMetrics)
    }
    private val ringBounds = RectF()
    private var hasDash = false
    private var hasProgress = false
    private var dashColor = Color.TRANSPARENT
    private var progressColor = Color.TRANSPARENT
    private var progressPercent = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skipped before layout, when the size-based geometry would be zero.
        if (width <= 0 || height <= 0) return

        val cx = width / 2f
        val cy = height / 2f
        val radius = getRingRadiusPx()
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius)

        if (hasDash) {
            paint.color = dashColor
            paint.strokeWidth = getStrokeWidthPx()
            paint.pathEffect = DashPathEffect(floatArrayOf(getDashLengthPx(), getDashGapPx()), 0f)
            canvas.save()
            canvas.rotate(dashRotationDegrees, cx, cy)
            canvas.drawOval(ringBounds, paint)
            canvas.restore()
            // Cleared here and again before the arc, so the shared paint never carries dashes into
            // the progress stroke.
            paint.pathEffect = null
        }

        if (hasProgress) {
            paint.color = progressColor
            paint.strokeWidth = getStrokeWidthPx()
            paint.pathEffect = null
            // Starts at 12 o'clock (-90°) and sweeps clockwise. 25% sweeps 90°, and 100% draws a
            // full circle.
            canvas.drawArc(ringBounds, -90f, (progressPercent / 100f) * 360f, false, paint)
        }
    }

    private fun getStrokeWidthPx(): Float {
        // Scales a 1.22-unit stroke on a 31-unit grid to the smaller side, so a 62 px view gets a
        // 2.44 px stroke.
        return min(width, height).toFloat() / 31f * LEGACY_STROKE_WIDTH
    }

    private fun getLegacyOuterRadiusPx(): Float {
        val size = min(width, height).toFloat()
        val centeringInset = size / 31f
        // For a 62 px view, 17.97 / 43 * 62 ≈ 25.91, and adding the 2 px inset gives about 27.91
        // px.
        return LEGACY_RADIUS_FACTOR / LEGACY_BASE_SIZE * size + centeringInset
    }

    private fun getRingRadiusPx(): Float {
        // Subtracting half the stroke puts the stroke's outer edge on the outer radius, for
        // example 27.91 - 1.22 ≈ 26.69 px for a 62 px view.
        return getLegacyOuterRadiusPx() - getStrokeWidthPx() / 2f
    }

    private fun getDashLengthPx(): Float {
        return dashLength
    }

    private fun getDashGapPx(): Float {
        return dashGap
    }

    fun setDashColor(@ColorInt color: Int?) {
        // A null color turns the dashed ring off, and any color turns it on.
        hasDash = color != null
        dashColor = color ?: Color.TRANSPARENT
        invalidate()
    }

    fun setProgress(@FloatRange(from = 0.0, to = 100.0) percent: Float, @ColorInt color: Int?) {
        // Percent is clamped to 0..100, and zero turns the arc off, so setProgress(0, c) hides it
        // like clearProgress while still storing the color.
        progressPercent = percent.coerceIn(0f, 100f)
        hasProgress = progressPercent > 0f
        progressColor = color!!
        invalidate()
    }

    fun clearProgress() {
        hasProgress = false
        progressPercent = 0f
        invalidate()
    }

    fun createDebugSnapshot(): DebugSnapshot {
        return DebugSnapshot(
            getStrokeWidthPx(),
            getRingRadiusPx(),
            hasDash,
            hasProgress,
            progressPercent,
            dashRotationDegrees
        )
    }

    private companion object {
        const val INITIAL_STATE = 0
        const val LEGACY_BASE_SIZE = 43f
        const val LEGACY_RADIUS_FACTOR = 17.97f
        const val LEGACY_STROKE_WIDTH = 1.22f
    }
}
