package com.welririx.trimphotolib.module.panorama

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.welririx.libstyle.R as StyleR

/**
 * A mask over the page with a round hole at (centerX, centerY) of [radius]: the page shows through the hole and
 * is covered outside it. Animating the radius down to 0 closes the page in a circle; [onRevealEnd] runs when
 * the animation ends.
 */
class CircularRevealView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var centerX = 0f
    var centerY = 0f
    var radius = 0f
    var startRadius = 0f
    var isRevealing = false
    var onRevealEnd: (() -> Unit)? = null
    var revealAnimator: ValueAnimator? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(StyleR.color.fn_bg_black)
    }
    private val path = Path()

    init {
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        path.reset()
        path.fillType = Path.FillType.INVERSE_EVEN_ODD
        path.addCircle(centerX, centerY, radius.coerceAtLeast(0f), Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    override fun onDetachedFromWindow() {
        revealAnimator?.cancel()
        super.onDetachedFromWindow()
    }
}
