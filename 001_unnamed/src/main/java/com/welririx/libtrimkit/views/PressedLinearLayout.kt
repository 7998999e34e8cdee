/*
 * Makes a whole LinearLayout act as one button that fades its contents while pressed. It
 * intercepts every touch, so its own onTouchEvent gets the gesture instead of the children.
 * applyPressedState saves each text view's color in a tag keyed by its id and fades the alpha, and
 * tints image drawables with translucent black. restoreNormalState reverses both. clickEnabled
 * tracks the last enabled value, so setEnabled repaints only when that value actually changes.
 */
package com.welririx.libtrimkit.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.welririx.libtrimkit.R
import unnamed.ViewGroupIterator

/**
 * 按下时提示布局
 */
open class PressedLinearLayout(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * pressedAlpha scales both the text alpha and the black filter's alpha, for example 0.5 gives
     * argb(127, 0, 0, 0).
     */
    private var pressedAlpha = 0.5f
    private var pressedColorFilter = Color.argb((255 * pressedAlpha).toInt(), 0, 0, 0)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true sends every gesture to this layout, so the children never receive taps
        // themselves.
        return true
    }

    /**
     * Starts as the View's enabled state, then init overwrites it with the layoutClickEnable
     * attribute (default true).
     */
    var clickEnabled = isEnabled
    var disableClickTips = ""

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.PressedLayout)
        pressedAlpha = array.getFloat(R.styleable.PressedLayout_pressedAlpha, 0.5f)
        pressedColorFilter = Color.argb((255 * pressedAlpha).toInt(), 0, 0, 0)
        clickEnabled = array.getBoolean(R.styleable.PressedLayout_layoutClickEnable, true)
        disableClickTips = array.getString(R.styleable.PressedLayout_disableClickTips)?:""
        array.recycle()
        // clickEnabled is already false at this point, so setEnabled sees no change and skips
        // applyPressedState.
        if (!clickEnabled){
            isEnabled = false
        }
    }

    private fun applyPressedState() {
        // This walk has no exceptViewId and no recursion of its own. Which views it reaches
        // depends only on what ViewGroupIterator yields.
        for (i in ViewGroupIterator(this)) {
            when (i) {
                is AppCompatTextView -> {
                    i.setTag(i.id, i.currentTextColor)
                    val color = i.currentTextColor
                    i.setTextColor(
                        Color.argb(
                            (Color.alpha(color) * pressedAlpha).toInt(),
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color)
                        )
                    )
                }

                is AppCompatImageView -> {
                    i.drawable?.colorFilter =
                        PorterDuffColorFilter(pressedColorFilter, PorterDuff.Mode.SRC_ATOP)
                }
            }
        }
    }

    private fun restoreNormalState() {
        for (i in ViewGroupIterator(this)) {
            when (i) {
                is AppCompatTextView -> {
                    // Only colors that applyPressedState stored in the tag are restored.
                    if (i.getTag(i.id) != null) {
                        i.setTextColor(i.getTag(i.id) as Int)
                    }
                }

                is AppCompatImageView -> {
                    i.drawable?.colorFilter = null
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            // A disabled layout shows the tip and then falls back to LinearLayout's default
            // handling.
            if (disableClickTips.isNotEmpty()){
                Toast.makeText(context,disableClickTips,Toast.LENGTH_SHORT).show()
            }
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                applyPressedState()
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                restoreNormalState()
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Comparing against clickEnabled instead of isEnabled stops repeated calls from fading
        // again. A second fade would save the dimmed color and fade it once more, for example 255
        // to 127 to 63.
        if (this.clickEnabled != enabled) {
            this.clickEnabled = enabled
            if (!enabled) {
                applyPressedState()
            } else {
                restoreNormalState()
            }
        }
    }
}
