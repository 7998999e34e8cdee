/*
 * Icon-font TextView whose text and compound drawables dim while touched. The normal color comes
 * from the custom textColor attribute. The pressed color is the same color with its alpha scaled
 * by textPressedAlpha. Touch-down applies the pressed color to the text and as a tint on the
 * drawables, and up or cancel undoes both.
 */
package com.lorviro.nativevideo.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.lorviro.nativevideo.R
import unnamed.NetworkConfig

/**
 * 按钮点击效果，图标textview只需在xml中设置 textColor属性,onTouch时会执行点击效果,
 * 只可设置一种textColor
 */
@SuppressLint("CustomViewStyleable")
class PressedIconTextView : AppCompatTextView {
    private var normalTextColor: Int
    private var pressedTextColor: Int

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val textColor = this.currentTextColor
        normalTextColor = textColor
        pressedTextColor = Color.argb(
            (Color.alpha(textColor) * 0.5f).toInt(),
            Color.red(textColor),
            Color.green(textColor),
            Color.blue(textColor)
        )
        // Text on this view is drawn with NetworkConfig.iconTypeface.
        typeface = NetworkConfig.iconTypeface
        val tas = context.obtainStyledAttributes(attrs, R.styleable.PressedTextView)
        // Default 0 is fully transparent, so the attribute has to be set in XML for the icon to be
        // visible.
        normalTextColor = tas.getColor(R.styleable.PressedTextView_textColor, 0)
        val pressedAlpha = tas.getFloat(R.styleable.PressedTextView_textPressedAlpha, 0.5f)
        this.setTextColor(normalTextColor)
        tas.recycle()
        // Example: normal 0xFF000000 with the default 0.5 gives pressed alpha 127 and the same
        // RGB.
        pressedTextColor = Color.argb(
            (Color.alpha(normalTextColor) * pressedAlpha).toInt(),
            Color.red(normalTextColor),
            Color.green(normalTextColor),
            Color.blue(normalTextColor)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.setTextColor(pressedTextColor)
                // compoundDrawables always has four slots, left, top, right and bottom, with null
                // where none is set.
                for (it in this.compoundDrawables) {
                    it?.colorFilter = PorterDuffColorFilter(
                        pressedTextColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                for (it in this.compoundDrawables) {
                    it?.colorFilter = null
                }
                this.setTextColor(normalTextColor)
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }

}
