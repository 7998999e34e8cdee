/*
 * Fades its own text and tints its compound drawables while pressed, with optional haptic feedback
 * on both press and release. mOriginalTextColor and pressedTextColor form a pair: every color
 * setter recomputes the faded color from pressedAlpha. The background is a resource, or a shared
 * GradientDrawable filled with that color resource when cornerRadius > 0. Disabling the view shows
 * the faded color until it is enabled again.
 */
package com.welririx.libtrimkit.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import com.welririx.libtrimkit.R
import unnamed.GradientDrawableFactory
import unnamed.NoOpClickListener

/**
 * 按下时文本变换样式
 */
open class PressedTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0

        @Suppress("NOTHING_TO_INLINE")
        inline fun withAlpha(alpha: Float, color: Int): Int {
            return Color.argb(
                (Color.alpha(color) * alpha).toInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
        }
    }

    /**
     * The text color shown when the view is enabled and not pressed, restored on release and on
     * enable.
     */
    var mOriginalTextColor = DEFAULT_VALUE

    private var pressedAlpha: Float = 0.5f

    private var pressedTextColor = DEFAULT_VALUE

    @DrawableRes
    var backgroundResId = DEFAULT_VALUE

    private var hapticEnabled = false

    /**
     * Built on first access by getRoundRectDrawable and reused afterwards, so later radius or
     * color changes modify the same drawable.
     */
    private val gradientDrawable by lazy(GradientDrawableFactory(0))

    /**
     * 圆角大小
     */
    var cornerRadius: Int = 0

    init {
        // Reads the color already applied by AppCompatTextView's constructor, used when the
        // textColor attribute is missing.
        mOriginalTextColor = currentTextColor
        pressedAlpha = 0.5f
        // A provisional value; it is recomputed after the attributes set the real pressedAlpha.
        pressedTextColor = withAlpha(pressedAlpha, mOriginalTextColor)
        val clickEnabled: Boolean
        context.obtainStyledAttributes(attrs, R.styleable.PressedTextView).apply {
            // Without the textColor attribute this keeps the value taken from currentTextColor.
            mOriginalTextColor = getColor(R.styleable.PressedTextView_textColor, mOriginalTextColor)
            pressedAlpha = getFloat(R.styleable.PressedTextView_textPressedAlpha, 0.5f)
            pressedAlpha = getFloat(R.styleable.PressedTextView_textPressedAlpha, 0.5f)
            backgroundResId = getResourceId(R.styleable.PressedTextView_textBgColor, DEFAULT_VALUE)
            clickEnabled = getBoolean(R.styleable.PressedTextView_textClickEnable, true)

            hapticEnabled = getBoolean(R.styleable.PressedTextView_enableHaptic, false)
            // Read in pixels. A value above 0 selects the rounded GradientDrawable background.
            cornerRadius = getDimensionPixelSize(R.styleable.PressedTextView_cornerRadius,0)
            setTextColor(mOriginalTextColor)
            // Must come after backgroundResId and cornerRadius are read, because updateBackground
            // uses both.
            updateBackground()
            // Setting a listener makes the view clickable. super.onTouchEvent then consumes
            // ACTION_DOWN, so the view also receives the UP or CANCEL that restores the color.
            setOnClickListener(NoOpClickListener())
        }.recycle()
        // Must run before the disable below, since setEnabled(false) shows pressedTextColor.
        pressedTextColor = withAlpha(pressedAlpha, mOriginalTextColor)
        if (!clickEnabled) {
            isEnabled = false
        }
    }

    private fun getRoundRectDrawable(): GradientDrawable {
        return gradientDrawable.apply {
            shape = GradientDrawable.RECTANGLE
            try {
                // A backgroundResId that is 0 or not a color throws. The exception is caught and
                // printed, and the drawable keeps its previous fill.
                setColor(context.resources.getColor(backgroundResId))
            }catch (e:Exception){
                e.printStackTrace()
            }
            cornerRadius = this@PressedTextView.cornerRadius.toFloat()
        }
    }

    private fun updateBackground() {
        // Without a radius, the resource is used directly. An id of 0 removes the background.
        if (cornerRadius > 0) {
            setBackgroundDrawable(getRoundRectDrawable())
        } else {
            setBackgroundResource(backgroundResId)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return super.onTouchEvent(event)
        }
        val isHapticEnabled = hapticEnabled
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                setTextColor(pressedTextColor)
                // Icons get the same faded text color as a SRC_ATOP tint, so they fade together
                // with the text.
                compoundDrawables.forEach {
                    it?.let {
                        it.colorFilter =
                            PorterDuffColorFilter(pressedTextColor, PorterDuff.Mode.SRC_ATOP)
                    }
                }
                invalidate()
                // FLAG_IGNORE_GLOBAL_SETTING makes the vibration happen even when the system
                // haptic setting is off.
                if (isHapticEnabled) {
                    performHapticFeedback(
                        HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                compoundDrawables.forEach {
                    it?.let {
                        it.colorFilter = null
                    }
                }
                setTextColor(mOriginalTextColor)
                invalidate()
                if (isHapticEnabled) {
                    performHapticFeedback(
                        HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setBackgroundRes(@DrawableRes bgRes: Int) {
        backgroundResId = bgRes
        updateBackground()
    }

    fun setBackgroundValue(@DrawableRes bgRes: Int) {
        backgroundResId = bgRes
        updateBackground()
    }

    /**
     * Colors come from stored fields rather than currentTextColor, so repeated calls with the same
     * value cannot compound the fade.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            setTextColor(pressedTextColor)
        } else {
            setTextColor(mOriginalTextColor)
        }
    }

    /**
     * Takes a color resource id. setPressedColorValue below takes a color int. Both also show the
     * new color right away.
     */
    fun setPressedColor(@ColorRes originalTextColor: Int) {
        this.mOriginalTextColor = context.resources.getColor(originalTextColor)
        this.pressedTextColor = withAlpha(pressedAlpha, this.mOriginalTextColor)
        setTextColor(this.mOriginalTextColor)
    }

    fun setPressedColorValue(originalTextColor: Int) {
        this.mOriginalTextColor = originalTextColor
        this.pressedTextColor = withAlpha(pressedAlpha, originalTextColor)
        setTextColor(originalTextColor)
    }

    /**
     * Only rebuilds the background. A radius of 0 or less switches back to the plain resource.
     */
    fun setRadius(radius: Int) {
        cornerRadius = radius
        updateBackground()
    }
}
