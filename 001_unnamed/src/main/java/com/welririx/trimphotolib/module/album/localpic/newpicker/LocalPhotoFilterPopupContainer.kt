/*
 * Draws a rounded card behind its children: the card is inset on every side and painted first with
 * a soft shadow, then filled with the dropdown background colour, before the frame layout's own
 * drawing.
 */
package com.welririx.trimphotolib.module.album.localpic.newpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.welririx.libstyle.R
import unnamed.ColorResolver

internal class LocalPhotoFilterPopupContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
{
    private val contentRect = RectF()
    private val backgroundRect = RectF()
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(dpToPx( 20f), 0f, dpToPx( 4f), 0x1F000000)
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorResolver.resolve(context, R.color.fn_bg_dropdown)
    }

    private val shadowCornerRadius = dpToPx( 22f)

    private val fillCornerRadius = dpToPx( 20f)

    /**
     * The 24dp margin equals the 20dp shadow blur plus the 4dp downward offset, so the shadow has
     * room inside the view's bounds.
     */
    private val contentInset = dpToPx( 24f)

    init
    {
        // FrameLayout skips onDraw by default, so without this flag the card would not be painted.
        setWillNotDraw(false)
        // Shadow layers are only rendered with a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    private fun dpToPx(dp: Float): Float
    {
        return dp * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas)
    {
        // At density 2 on a 400x300 px view, the card spans 48..352 by 48..252 px.
        contentRect.set(
            contentInset,
            contentInset,
            width - contentInset,
            height - contentInset,
        )
        backgroundRect.set(contentRect)
        canvas.drawRoundRect(contentRect, shadowCornerRadius, shadowCornerRadius, shadowPaint)
        canvas.drawRoundRect(backgroundRect, fillCornerRadius, fillCornerRadius, fillPaint)
        super.onDraw(canvas)
    }
}
