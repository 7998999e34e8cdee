/*
 * Draws one dashed stroke through the centre of the view. Colour and direction are read once from
 * XML attributes at construction, and the stroke width is set in onDraw from the current size.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.welririx.trimphotolib.R
import com.welririx.libstyle.R as StyleR

/**
 * A dashed line through the middle of the view, vertical by default (orientation 0 is horizontal), in
 * lineColor; dashes and gaps are [dashDp] long.
 */
class DashedLineView @JvmOverloads constructor(
    context: Context,
    private val dashDp: Int = 4,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val vertical: Boolean
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    /**
     * The two-argument constructor used for XML inflation keeps the dash length at 4 dp.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, 4, attrs)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DashedLineView)
        paint.color = a.getColor(R.styleable.DashedLineView_lineColor, context.getColor(StyleR.color.fn_text_white))
        // Any value other than 0, including a missing attribute (default 1), gives a vertical
        // line.
        vertical = a.getInt(R.styleable.DashedLineView_orientation, 1) != 0
        a.recycle()
        val dash = dashDp * resources.displayMetrics.density
        // The on and off lengths are equal: 4 dp at density 2.5 gives 10 px dashes and 10 px gaps.
        paint.pathEffect = DashPathEffect(floatArrayOf(dash, dash), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        if (vertical) {
            // The stroke covers the full width of the view, and is at least 1 px when the width is
            // 0.
            paint.strokeWidth = width.toFloat().coerceAtLeast(1f)
            canvas.drawLine(width / 2f, 0f, width / 2f, height.toFloat(), paint)
        } else {
            paint.strokeWidth = height.toFloat().coerceAtLeast(1f)
            canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, paint)
        }
    }
}
