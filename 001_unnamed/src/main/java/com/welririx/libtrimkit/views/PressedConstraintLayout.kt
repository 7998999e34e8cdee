/*
 * Dims this layout's descendants while it is pressed and restores them on release. On ACTION_DOWN,
 * applyPressedToChildren walks the children. For each one it saves a text view's color in its tag
 * and fades the color's alpha, or tints an image drawable with translucent black. On ACTION_UP or
 * ACTION_CANCEL, restoreChildren reverses this. Both walks skip the view whose id is exceptViewId,
 * copy clickEnabled onto every child they visit, and leave nested pressed layouts alone.
 * setEnabled(false) makes the faded look last, and while disabled any touch shows disableClickTips
 * as a toast.
 */
package com.welririx.libtrimkit.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.welririx.libtrimkit.R
import unnamed.ViewGroupChildren

/**
 * 按下时提示布局
 */
class PressedConstraintLayout(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private var pressedAlpha = 0.5f
    /**
     * With the default alpha 0.5 this is argb(127, 0, 0, 0), because 255 * 0.5 = 127.5 truncates
     * to 127.
     */
    private var pressedColorFilter = Color.argb((255 * pressedAlpha).toInt(), 0, 0, 0)
    var disableClickTips = ""
    /**
     * Both walks skip the child with this id, so it keeps its own enabled flag and colors.
     */
    var exceptViewId = 0
    /**
     * Copied onto each walked child's isEnabled. setEnabled keeps it equal to the layout's enabled
     * state.
     */
    var clickEnabled = false

    /**
     * Not intercepting lets children handle touches first. This onTouchEvent runs only for events
     * that no child consumes.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.PressedLayout)
        pressedAlpha = array.getFloat(R.styleable.PressedLayout_pressedAlpha, 0.5f)
        pressedColorFilter = Color.argb((255 * pressedAlpha).toInt(), 0, 0, 0)
        clickEnabled = array.getBoolean(R.styleable.PressedLayout_layoutClickEnable, true)
        disableClickTips = array.getString(R.styleable.PressedLayout_disableClickTips)?: ""
        exceptViewId = array.getResourceId(R.styleable.PressedLayout_exceptViewId, 0)
        array.recycle()
        // Assigning isEnabled goes through the overridden setEnabled below.
        if (!clickEnabled){
            isEnabled = false
        }
    }

    private fun restoreChildren(group: ViewGroupChildren) {
        for (index in group) {
            if (index.id != exceptViewId) {
                index.isEnabled = clickEnabled
                when (index) {
                    is AppCompatTextView -> {
                        // The tag is keyed by the view's own id and is only present after
                        // applyPressedToChildren stored a color. Text views that were never dimmed
                        // keep their current color.
                        if (index.getTag(index.id) != null) {
                            index.setTextColor(index.getTag(index.id) as Int)
                        }
                    }

                    is AppCompatImageView -> {
                        index.drawable?.colorFilter = null
                    }

                    else -> {
                        // Nested pressed layouts manage their own children, so the walk does not
                        // go into them.
                        if (index !is PressedLinearLayout && index !is PressedConstraintLayout && index is ViewGroup) {
                            restoreChildren(ViewGroupChildren(index))
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            // While disabled, the tip is shown and the event still goes to ConstraintLayout's
            // default handling.
            if (disableClickTips.isNotEmpty()) {
                Toast.makeText(context, disableClickTips, Toast.LENGTH_SHORT).show()
            }
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                applyPressedToChildren(ViewGroupChildren(this))
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                restoreChildren(ViewGroupChildren(this))
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * wasEnabled is read before super changes the flag. Without that check, a repeated disable
     * would save the already faded color as the original and fade it again, for example alpha 255
     * to 127 to 63.
     */
    override fun setEnabled(enabled: Boolean) {
        val wasEnabled = isEnabled
        super.setEnabled(enabled)
        // Updated before the walks, because they copy clickEnabled onto each child.
        clickEnabled = enabled
        if (!enabled) {
            if (wasEnabled) {
                applyPressedToChildren(ViewGroupChildren(this))
            }
        } else {
            restoreChildren(ViewGroupChildren(this))
        }
    }

    private fun applyPressedToChildren(group: ViewGroupChildren) {
        for (i in group) {
            if (i.id != exceptViewId) {
                i.isEnabled = clickEnabled
                when (i) {
                    is AppCompatTextView -> {
                        // The current color must be saved before fading so that restoreChildren
                        // can put it back. For example, opaque 0xFF alpha becomes 127 with RGB
                        // unchanged.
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
                        // SRC_ATOP paints the translucent black only over the drawable's
                        // non-transparent pixels.
                        i.drawable?.colorFilter =
                            PorterDuffColorFilter(pressedColorFilter, PorterDuff.Mode.SRC_ATOP)
                    }

                    else -> {
                        if (i is ViewGroup) {
                            if (i is PressedLinearLayout || i is PressedConstraintLayout) {
                                continue
                            }
                            applyPressedToChildren(ViewGroupChildren(i))
                        }
                    }
                }
            }
        }
    }
}
