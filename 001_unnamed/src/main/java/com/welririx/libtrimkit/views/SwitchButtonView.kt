/*
 * Draws a pill-shaped on/off switch: a rounded track filled with the on or off color and a white
 * knob at the right end when on or the left end when off. Colors and the starting state come from
 * XML attributes, with theme colors as defaults. onSizeChanged computes the geometry that onDraw
 * relies on. Each touch release flips the state, calls the listener and redraws, while
 * setSwitchStatus changes the state without calling the listener.
 */
package com.welririx.libtrimkit.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.welririx.libstyle.R
import com.welririx.libtrimkit.R.styleable

class SwitchButtonView (context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private val rect = RectF()
    private var radius = 0f
    /**
     * Pixel gap between the knob and the track edge; the knob radius is radius minus 8, so a
     * 40-pixel-high view gets a 12-pixel knob.
     */
    private val circleMargin = 8F
    private var width = 0F
    private var statusListener: ((Boolean) -> Unit)? = null
    private val onColor: Int
    private val offColor: Int

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = context.resources.getColor(R.color.fn_text_white)
        strokeCap = Paint.Cap.BUTT
        isAntiAlias = true
        isDither = true
    }

    private var switchStatus = false

    init {
        val onColorId = context.resources.getColor(R.color.fn_bg_brand)
        val offColorId = context.resources.getColor(R.color.fn_bg_container_dim)
        val typeArray = context.obtainStyledAttributes(attributeSet, styleable.SwitchButtonView)
        onColor = typeArray.getColor(styleable.SwitchButtonView_switch_on_color, onColorId)
        offColor = typeArray.getColor(styleable.SwitchButtonView_switch_off_color, offColorId)
        switchStatus = typeArray.getBoolean(styleable.SwitchButtonView_status, false)
        typeArray.recycle()
    }

    fun getSwitchStatus(): Boolean = switchStatus

    fun setSwitchStatus(isOn: Boolean) {
        switchStatus = isOn
        invalidate()
    }

    fun setOnStatusListener(switchOnCallback: (Boolean) -> Unit) {
        statusListener = switchOnCallback
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (switchStatus) {
            // One Paint is shared by the track and the knob, so its color is set again before each
            // shape is drawn.
            paint.color = onColor
            canvas.drawRoundRect(rect, radius, radius, paint)
            paint.color = context.resources.getColor(R.color.fn_text_white)
            // The knob centre sits one radius in from the right edge: for a 100x40 view the radius
            // is 20 and the centre is (80, 20).
            canvas.drawCircle(width - radius, radius, radius - circleMargin, paint)
        } else {
            paint.color = offColor
            canvas.drawRoundRect(rect, radius, radius, paint)
            paint.color = context.resources.getColor(R.color.fn_text_white)
            canvas.drawCircle(radius, radius, radius - circleMargin, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w.toFloat()
        val height = h.toFloat()
        rect.left = 0f
        rect.top = 0f
        rect.right = width
        rect.bottom = height
        // Half the shorter side, so the track ends are full semicircles and the knob fits the
        // height.
        radius = (if (width > height) height else width) / 2
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent) : Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // Toggles only on ACTION_UP; an ACTION_CANCEL leaves the state unchanged.
                switchStatus = !switchStatus
                statusListener?.invoke(switchStatus)
                invalidate()
            }
        }
        // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view, so ACTION_UP is delivered.
        return true
    }
}
