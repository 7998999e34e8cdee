/*
 * A text view that shows a pressed look by switching to pressedTextColor, which is
 * mOriginalTextColor with its alpha scaled by pressedAlpha, and by tinting its compound drawables
 * until the finger lifts or the gesture is cancelled. The two colours are shared state: init
 * derives them from attributes, setPressedColor replaces them, and onTouchEvent and setEnabled
 * read them. The disabled state shows the pressed colour. Optional haptic feedback fires on both
 * press and release, and a touch while disabled passes disableClickTips to ToastUtils when it is
 * set.
 */
package com.lorviro.nativevideo.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.lorviro.nativevideo.R
import unnamed.EmptyClickListener
import unnamed.ToastUtils

open class PressedTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet) {

    companion object {
        const val UNSET = 0
    }

    private val hapticEnabled: Boolean
    /**
     * Holds a resource id, not a colour. UNSET (0) passed to setBackgroundResource removes the
     * background.
     */
    private var backgroundColor = 0

    /**
     * Property initializers run before init, which replaces this value with the attribute when
     * it is given.
     */
    var mOriginalTextColor = currentTextColor
    /**
     * Built from the 0.5 default here. init rebuilds it once pressedAlpha has been read.
     */
    var pressedTextColor = mOriginalTextColor.withAlpha(0.5f)
    var pressedAlpha = 0.5f
    var disableClickTips = ""

    init {
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.PressedTextView)
        // Without the attribute this keeps the value taken from currentTextColor.
        mOriginalTextColor = typeArray.getColor(R.styleable.PressedTextView_textColor, mOriginalTextColor)
        pressedAlpha = typeArray.getFloat(R.styleable.PressedTextView_textPressedAlpha, 0.5f)
        pressedAlpha = typeArray.getFloat(R.styleable.PressedTextView_textPressedAlpha, 0.5f)
        backgroundColor = typeArray.getResourceId(R.styleable.PressedTextView_textBgColor, UNSET)
        val clickEnabled = typeArray.getBoolean(R.styleable.PressedTextView_textClickEnable, true)
        hapticEnabled = typeArray.getBoolean(R.styleable.PressedTextView_enableHaptic, false)
        disableClickTips = typeArray.getString(R.styleable.PressedTextView_textDisableClickTips) ?: ""
        setTextColor(mOriginalTextColor)
        setBackgroundResource(backgroundColor)
        // Setting a click listener makes the view clickable, so super.onTouchEvent consumes
        // ACTION_DOWN and the later ACTION_UP or ACTION_CANCEL still arrives to undo the pressed
        // colour.
        setOnClickListener(EmptyClickListener())
        typeArray.recycle()
        // Must follow the pressedAlpha read: with 0.5, 0xFFFFFFFF becomes 0x7FFFFFFF.
        pressedTextColor = mOriginalTextColor.withAlpha(pressedAlpha)
        // Goes through the setEnabled override, which needs pressedTextColor already computed to
        // show the disabled look.
        if (!clickEnabled) {
            isEnabled = false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            if (disableClickTips.isNotEmpty()) {
                ToastUtils.showImmediately(disableClickTips)
            }
            return super.onTouchEvent(event)
        }

        if (isEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    setTextColor(pressedTextColor)
                    compoundDrawables.forEach {
                        // Drawables take the pressed text colour with SRC_ATOP, so icons dim
                        // together with the text.
                        it?.colorFilter = PorterDuffColorFilter(pressedTextColor, PorterDuff.Mode.SRC_ATOP)
                    }
                    invalidate()
                    if (hapticEnabled) {
                        this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    compoundDrawables.forEach {
                        it?.colorFilter = null
                    }
                    setTextColor(mOriginalTextColor)
                    invalidate()
                    if (hapticEnabled) {
                        this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    open fun setPressedColor(color: Int) {
        // color is a colour resource id. Both the normal colour and the pressed colour are rebuilt
        // from it.
        mOriginalTextColor = context.resources.getColor(color)
        pressedTextColor = mOriginalTextColor.withAlpha(pressedAlpha)
        setTextColor(mOriginalTextColor)
    }

    open fun setBgColor(color: Int) {
        this.backgroundColor = color
        this.setBackgroundResource(color)
    }

    /**
     * Multiplies the colour's own alpha rather than replacing it and keeps RGB, e.g. alpha 128 at
     * 0.5 gives 64.
     */
    private fun Int.withAlpha(opacityPercent: Float): Int {
        val alpha = (Color.alpha(this) * opacityPercent).toInt()
        val r = Color.red(this)
        val g = Color.green(this)
        val b = Color.blue(this)
        return Color.argb(alpha, r, g, b)
    }
    fun setDisableToastText(tips: String) {
        this.disableClickTips = tips
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            // Only the text colour changes here. Compound drawables keep whatever filter they
            // already have.
            setTextColor(pressedTextColor)
        } else {
            setTextColor(mOriginalTextColor)
        }
    }

}
