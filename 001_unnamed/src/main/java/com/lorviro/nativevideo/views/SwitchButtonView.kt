/*
 * A switch drawn by hand: a rounded track filled with onColor or offColor, and a white thumb
 * circle at the right end when on and at the left end when off. onSizeChanged works out the track
 * and thumb geometry, onDraw reads switchStatus, and onTouchEvent flips the status on finger lift
 * and then reports it to the listener. The thumb moves without animation.
 */
package com.lorviro.nativevideo.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.welririx.libstyle.R
import unnamed.ResourceHelper

class SwitchButtonView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    /**
     * Called only from onTouchEvent. Setting switchStatus in code redraws the view without
     * notifying this listener.
     */
    private var statusListener: ((Boolean) -> Unit)? = null

    private val onColor: Int
    private val offColor: Int

    var switchStatus: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Half the shorter side. It is also the track's corner radius, so a wide track ends in
     * semicircles.
     */
    private var thumbRadius: Float = 0f
    /**
     * Holds the view width. The on-state thumb is centred thumbRadius to the left of it.
     */
    private var thumbX: Float = 0f

    private val trackRect: RectF = RectF()
    /**
     * In raw pixels, since no density scaling is applied. The thumb's drawn radius is thumbRadius
     * minus this value.
     */
    private val thumbPadding: Float = 8f

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = context.resources.getColor(R.color.fn_text_white)
        strokeCap = Paint.Cap.BUTT
        isAntiAlias = true
        isDither = true
    }

    init {
        val defaultOnColor = ResourceHelper.getColor(R.color.fn_bg_brand)
        val defaultOffColor = ResourceHelper.getColor(com.lorviro.nativevideo.R.color.color_FF272C40)
        val myAttrs = context.obtainStyledAttributes(attributeSet, com.lorviro.nativevideo.R.styleable.SwitchButtonView)
        onColor = myAttrs.getColor(com.lorviro.nativevideo.R.styleable.SwitchButtonView_switch_on_color, defaultOnColor)
        offColor = myAttrs.getColor(com.lorviro.nativevideo.R.styleable.SwitchButtonView_switch_off_color, defaultOffColor)
        switchStatus = myAttrs.getBoolean(com.lorviro.nativevideo.R.styleable.SwitchButtonView_status, false)
        myAttrs.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (switchStatus) {
            // The paint is shared between track and thumb, so its colour is set before each shape
            // is drawn.
            paint.color = onColor
            canvas.drawRoundRect(trackRect, thumbRadius, thumbRadius, paint)
            paint.color = context.resources.getColor(R.color.fn_text_white)
            // E.g. 120x60 gives thumbRadius 30: when on, the thumb is centred at (90, 30) with
            // radius 22; when off, it is centred at (30, 30).
            canvas.drawCircle(thumbX - thumbRadius, thumbRadius, thumbRadius - thumbPadding, paint)
        } else {
            paint.color = offColor
            canvas.drawRoundRect(trackRect, thumbRadius, thumbRadius, paint)
            paint.color = context.resources.getColor(R.color.fn_text_white)
            canvas.drawCircle(thumbRadius, thumbRadius, thumbRadius - thumbPadding, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val viewWidth = w.toFloat()
        thumbX = viewWidth
        val viewHeight = h.toFloat()
        trackRect.left = 0f
        trackRect.top = 0f
        trackRect.right = viewWidth
        trackRect.bottom = viewHeight

        thumbRadius = if (viewWidth > viewHeight) viewHeight * 1.0f / 2 else viewWidth * 1.0f / 2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Only a lift toggles the switch, wherever the finger ends. Returning true for every
            // event, ACTION_DOWN included, is what keeps the later ACTION_UP coming.
            MotionEvent.ACTION_UP -> {
                switchStatus = !switchStatus
                statusListener?.invoke(switchStatus)
                invalidate()
            }
        }
        return true
    }

    fun setOnStatusListener(switchOnCallback: (Boolean) -> Unit) {
        statusListener = switchOnCallback
    }

}
