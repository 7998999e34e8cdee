/*
 * Draws a circular avatar: a ring in the fn_text_white color, an inner disc colored from a hash of
 * text, and the first character of text centered in white. Assigning text updates initial and
 * invalidates the view, so callers only need to set text. The paint comes from onAttachedToWindow.
 * onMeasure reuses the width spec for the height to keep the view square.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.welririx.libstyle.R

import unnamed.DensityUtils

class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {

    var paint: Paint? = null

    var text = ""
        set(value) {
            field = value
            initial = field
            if(initial.length>1){
                // Keeps one UTF-16 char, and an empty text leaves initial empty, so no letter is
                // drawn.
                initial = initial.substring(0, 1)
            }
            invalidate()
        }
    var initial = ""
    var bounds = Rect()

    // Derives an RGB hex color from a string hash
    fun hashColor(seed:String):String{
        var hash = 0
        for (i in seed.indices) {
            hash = seed[i].code + (hash shl 5) - hash
        }
        var r: String
        val colorStr = StringBuilder("#")
        for (i in 0..2) {
            // This parses as (hash shr (i*8)) and 0xff, so each pass isolates one byte.
            r = Integer.toHexString(hash shr i * 8 and 0xff)
            if (r.length < 2) {
                colorStr.append("0")
            }
            colorStr.append(r)
        }
        return colorStr.toString()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        paint = Paint().apply {
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint?.color = context.resources.getColor(R.color.fn_text_white)
        paint?.let {
            canvas.drawCircle((width/2).toFloat(), (height/2).toFloat(), (width/2).toFloat(), it)
        }
        // When text is empty, a fixed gray is used instead of the hash color.
        val colorStr = if(TextUtils.isEmpty(text)) "#A7AAB0" else hashColor(text)
        Log.i("HeaderView", "text:${text}, colorStr:${colorStr}")
        paint?.color = Color.parseColor(colorStr)
        paint?.let {
            canvas.drawCircle((width/2).toFloat(), (height/2).toFloat(), (((width)-DensityUtils.dp(context, 2f))/2).toFloat(), it)
        }
        if(!TextUtils.isEmpty(initial)){
            paint?.color = context.resources.getColor(R.color.fn_text_white)
            paint?.textSize = DensityUtils.spToPx(context, 15f).toFloat()
            paint?.textAlign = Paint.Align.CENTER
            val fontMetrics = paint?.fontMetrics
            // Subtracting the midpoint of the font's top and bottom (top is negative) puts the
            // glyphs' vertical center on the view's center.
            val baseline: Float = (height / 2) - ((fontMetrics?.top?.plus(fontMetrics.bottom))?.div(2) ?: 0f)
            paint?.let {
                canvas.drawText(
                    initial,
                    (width/2).toFloat(),
                    baseline,
                    it,
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
