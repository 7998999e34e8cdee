/*
 * A LinearLayout that handles every touch itself and shows a pressed look by fading the text
 * colour of its AppCompatTextView children and laying a translucent black filter over the
 * drawables of its AppCompatImageView children. applyPressedState and clearPressedState work as a
 * pair and share state through each text view's tag, which holds the colour from before fading.
 * onTouchEvent calls them on press and release, and setEnabled reuses the same look for the
 * disabled state. When disabled, a touch passes disableClickTips to ToastUtils if it is set.
 */
package com.lorviro.nativevideo.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lorviro.nativevideo.R
import unnamed.ToastUtils
import unnamed.ViewGroupIterator

class PressedLinearLayout(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {

    private var pressedAlpha = 0.5f
    /**
     * Alpha sits in the top byte over black RGB: 0.5 gives 127 shl 24, which is 0x7F000000.
     */
    private var pressedOverlayColor = (0.5f * 255f).toInt().shl(24)

    private var disableClickTips = ""
    private var clickEnabled = false

    init {
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.PressedLayout)
        pressedAlpha = typeArray.getFloat(R.styleable.PressedLayout_pressedAlpha, 0.5f)
        pressedOverlayColor = ((pressedAlpha * 255f).toInt()).shl(24)
        clickEnabled = typeArray.getBoolean(R.styleable.PressedLayout_layoutClickEnable, true)
        disableClickTips = typeArray.getString(R.styleable.PressedLayout_disableClickTips) ?: ""
        typeArray.recycle()
        // Goes through the setEnabled override; onFinishInflate gives a layout declared disabled
        // the pressed look once its children exist.
        if (!clickEnabled) {
            isEnabled = false
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!clickEnabled) {
            applyPressedState()
        }
    }

    // Fades child text and tints child images; the original text color is kept in the view's tag
    fun applyPressedState() {
        val viewGroupIterator = ViewGroupIterator(this)
        viewGroupIterator.forEach {
            when (it) {
                is AppCompatTextView -> {
                    // A tag that is already present means this view is faded. Running again would
                    // fade it twice and overwrite the stored colour with the faded one.
                    if (it.getTag(it.id) != null) return@forEach
                    it.setTag(it.id, it.currentTextColor)

                    it.currentTextColor.apply {
                        // Scales the existing alpha rather than replacing it, e.g. opaque 255 at
                        // 0.5 becomes 127.
                        val alpha = (Color.alpha(this) * pressedAlpha).toInt()
                        val r = Color.red(this)
                        val g = Color.green(this)
                        val b = Color.blue(this)
                        it.setTextColor(Color.argb(alpha, r, g, b))
                    }
                }

                is AppCompatImageView -> {
                    // SRC_ATOP paints the overlay only over the drawable's opaque pixels, so the
                    // image darkens but its transparent parts stay empty.
                    it.drawable?.setColorFilter(PorterDuffColorFilter(pressedOverlayColor, PorterDuff.Mode.SRC_ATOP))
                }
            }
        }
    }

    fun clearPressedState() {
        val viewGroupIterator = ViewGroupIterator(this)
        viewGroupIterator.forEach {
            when (it) {
                is AppCompatTextView -> {
                    // Clearing the tag after restoring the colour lets the next applyPressedState
                    // fade this view again.
                    if (it.getTag(it.id) != null) {
                        it.setTextColor(it.getTag(it.id) as Int)
                        it.setTag(it.id, null)
                    }
                }

                is AppCompatImageView -> {
                    it.drawable?.colorFilter = null
                }
            }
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

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                applyPressedState()
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                clearPressedState()
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Kept in step so that onFinishInflate sees the current enabled state.
        clickEnabled = enabled
        if (!enabled) {
            applyPressedState()
        } else {
            clearPressedState()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true sends every event, starting with ACTION_DOWN, to this layout's
        // onTouchEvent, so children never receive touches.
        return true
    }

}
