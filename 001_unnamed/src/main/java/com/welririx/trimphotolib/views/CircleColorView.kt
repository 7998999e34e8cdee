/*
 * Draws a circular badge with a 1dp outer ring in the fn_text_white color around an inner disc.
 * The disc takes a palette color chosen from text, or the fn_bg_container_dimmest color when text
 * is empty. onMeasure passes the width spec for both sizes, so the view stays square. The paint is
 * created in onAttachedToWindow, and until then onDraw draws nothing.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.welririx.libstyle.R

import unnamed.DensityUtils

class CircleColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    View(context, attrs, defStyleAttr) {

    var paint: Paint? = null

    /**
     * Set this through updateText, because a direct assignment does not invalidate the view.
     */
    var text = ""

    // Picks a palette color from the sum of the string's character codes
    fun pickColor(seed:String):String{
        val colorList = listOf("#44445F", "#0DD07F", "#5E6A7C", "#9ADBC5", "#8D9DB1", "#AFDDA3", "#4F5F99", "#62A7A3", "#778CCB", "#A1DEE0", "#468DF1", "#E18898", "#5EACF5", "#FFB88E", "#8BABE0", "#917AC4", "#ACBEEA", "#FFBD4E", "#A3AEC7", "#F6CF7F")
        var i = 0
        var num = 0
        while (i < seed.length) {
            num += seed[i].code
            i++
        }
        return colorList[num % 20]
    }
    fun updateText(text:String){
        this.text = text
        invalidate()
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
        if(TextUtils.isEmpty(text)){
            paint?.color = context.resources.getColor(R.color.fn_bg_container_dimmest)
        }else{
            paint?.color = Color.parseColor(pickColor(text))
        }
        paint?.let {
            // The radius is 1dp smaller than the outer circle, which leaves a 1dp ring of the
            // first color showing.
            canvas.drawCircle((width/2).toFloat(), (height/2).toFloat(), (((width)-DensityUtils.dp(context, 2f))/2).toFloat(), it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
