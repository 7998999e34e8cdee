/*
 * Draws a spinner driven by a looping animator: each update stores the angle and invalidates, and
 * onDraw paints a 270° arc from there. The animator is the only state, so isLoading reads it and
 * detaching cancels it.
 */
package com.welririx.trimphotolib.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.welririx.libstyle.R as StyleR

/**
 * A spinner: a three-quarter ring in the brand colour that turns while loading ([startLoading] to
 * [stopLoading]); stopped, the ring stands still.
 */
open class CircleLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 2.5f * resources.displayMetrics.density
        color = context.getColor(StyleR.color.fn_text_brand)
    }
    private val oval = RectF()
    private var angle = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 900
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidate()
        }
    }

    val isLoading: Boolean
        get() = animator.isStarted

    fun startLoading() {
        if (!animator.isStarted) animator.start()
    }

    fun stopLoading() {
        // A cancel leaves angle at its last value, so the ring stops where it was.
        animator.cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default size is 24dp; resolveSize takes the exact size when one is given and caps
        // the default at an AT_MOST limit.
        val size = (24 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDetachedFromWindow() {
        stopLoading()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val d = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (d <= 0f) return
        // The oval is inset by half the stroke so the stroke is not clipped: a 48 px view with a 5
        // px stroke gives an oval from 2.5 to 45.5.
        val half = paint.strokeWidth / 2
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        oval.set(cx - d / 2 + half, cy - d / 2 + half, cx + d / 2 - half, cy + d / 2 - half)
        // Canvas angles start at three o'clock, so minus 90 puts the arc's start at twelve o'clock
        // when angle is 0.
        canvas.drawArc(oval, angle - 90f, 270f, false, paint)
    }
}
