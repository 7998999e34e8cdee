package com.welririx.trimphotolib.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view without the font's extra space above the ascent and below the descent, so numbers and labels line
 * up with what is next to them.
 *
 * As a user's avatar it draws a circle behind its text, coloured after [colorString] (a user's name: the same name
 * always gets the same colour), ringed in white when [hasBorder].
 */
open class NoPaddingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** The name the avatar circle's colour comes from; null draws no circle. */
    var colorString: String? = null

    var hasBorder = true

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        includeFontPadding = false
    }

    override fun onDraw(canvas: Canvas) {
        colorString?.let { name ->
            val radius = minOf(width, height) / 2f
            circlePaint.style = Paint.Style.FILL
            circlePaint.color = AVATAR_COLORS[Math.floorMod(name.hashCode(), AVATAR_COLORS.size)]
            canvas.drawCircle(width / 2f, height / 2f, radius, circlePaint)
            if (hasBorder) {
                circlePaint.style = Paint.Style.STROKE
                circlePaint.strokeWidth = resources.displayMetrics.density
                circlePaint.color = Color.WHITE
                canvas.drawCircle(width / 2f, height / 2f, radius - circlePaint.strokeWidth / 2, circlePaint)
            }
        }
        super.onDraw(canvas)
    }

    private companion object {
        /** Dark enough for white initials to stay readable. */
        val AVATAR_COLORS = intArrayOf(
            Color.rgb(0x3B, 0x7D, 0xD8), Color.rgb(0x2E, 0x9E, 0x6B), Color.rgb(0xD9, 0x6A, 0x2B),
            Color.rgb(0x8E, 0x4C, 0xC9), Color.rgb(0xC9, 0x3C, 0x5B), Color.rgb(0x1F, 0x8A, 0x99),
        )
    }
}
