/*
 * ConstraintLayout that shows a press effect on its whole content. On touch-down it dims every
 * descendant text color by pressedAlpha and tints every image with a translucent black filter; on
 * up or cancel it restores them. The same dimming marks the disabled state, which comes from the
 * layoutClickEnable attribute or setEnabled, and a disabled layout can show disableClickTips as a
 * toast when touched. Text colors survive the round trip because pressChildren stores each one as
 * a view tag that restoreChildren reads back.
 */
package com.lorviro.nativevideo.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorviro.nativevideo.R
import unnamed.ToastUtils
import unnamed.ViewGroupChildren

/**
 * 按钮点击效果，通过onTouch事件，触摸Constraint布局时，可以将所有子类控件颜色设为有透明度的状态，以实现点击效果
 *
 */
class PressedConstraintLayout : ConstraintLayout {
    private var pressedAlpha: Float = 0.5f
    /**
     * Black with alpha 255 × pressedAlpha; the default 0.5 gives alpha 127.
     */
    private var pressedColor: Int = Color.argb((0.5f * 255).toInt(), 0, 0, 0)

    /**
     * 不可点击时的提示文字
     */
    private var disableClickTips = ""

    /**
     * 不需要改变点击效果的View的id
     */
    private var exceptViewId = 0

    /**
     * 控制是否可点击
     */
    private var clickEnabled: Boolean

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val tas = context.obtainStyledAttributes(attrs, R.styleable.PressedLayout)
        pressedAlpha = tas.getFloat(R.styleable.PressedLayout_pressedAlpha, pressedAlpha)
        pressedColor = Color.argb((255 * pressedAlpha).toInt(), 0, 0, 0)
        clickEnabled = tas.getBoolean(R.styleable.PressedLayout_layoutClickEnable, true)
        disableClickTips = tas.getString(R.styleable.PressedLayout_disableClickTips) ?: ""
        exceptViewId = tas.getResourceId(R.styleable.PressedLayout_exceptViewId, 0)
        tas.recycle()
        if (!clickEnabled) {
            // Goes through the setEnabled override below, which dims the children right away.
            isEnabled = false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Never intercepts, so children keep their own clicks; this layout's onTouchEvent only
        // runs for touches no child consumes.
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            // Both branches end in super; the toast is the only extra, shown for each event that
            // reaches a disabled layout when tips are set.
            return if (disableClickTips.isNotEmpty()) {
                ToastUtils.showImmediately(disableClickTips)
                super.onTouchEvent(event)
            } else {
                super.onTouchEvent(event)
            }
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressChildren(ViewGroupChildren(this))
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                restoreChildren(ViewGroupChildren(this))
                invalidate()
            }
        }
        return super.onTouchEvent(event)
    }

    fun pressChildren(viewGroup: ViewGroupChildren) {
        // The child whose id equals exceptViewId, and its whole subtree, keep their look and
        // enabled state.
        viewGroup.forEach { childView ->
            if (childView.id != exceptViewId) {
                // Set to clickEnabled rather than false, so pressing an enabled layout leaves its
                // children enabled.
                childView.isEnabled = clickEnabled
                when (childView) {
                    is AppCompatTextView -> {
                        // The original color is stored as a tag keyed by the child's own id, the
                        // same key restoreChildren reads.
                        childView.setTag(childView.id, childView.currentTextColor)
                        val currentTextColor = childView.currentTextColor
                        // Only alpha is scaled: 0xFF202020 with 0.5 becomes alpha 127 with the
                        // same RGB.
                        childView.setTextColor(
                            Color.argb(
                                (Color.alpha(currentTextColor) * pressedAlpha).toInt(),
                                Color.red(currentTextColor),
                                Color.green(currentTextColor),
                                Color.blue(currentTextColor)
                            )
                        )
                    }
                    is AppCompatImageView -> {
                        childView.drawable?.colorFilter =
                            PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP)
                    }
                    is ViewGroup -> {
                        // Other view groups are walked recursively; nested PressedLinearLayout and
                        // PressedConstraintLayout subtrees are not entered.
                        if (!(childView is PressedLinearLayout || childView is PressedConstraintLayout)) {
                            pressChildren(ViewGroupChildren(childView))
                        }
                    }
                }
            }
        }
    }

    fun restoreChildren(viewGroup: ViewGroupChildren) {
        viewGroup.forEach { childView ->
            if (childView.id != exceptViewId) {
                childView.isEnabled = clickEnabled
                when (childView) {
                    is AppCompatTextView -> {
                        // A text view that was never dimmed has no tag and keeps its color; the
                        // tag stays in place after restoring.
                        if (childView.getTag(childView.id) != null) {
                            val color = childView.getTag(childView.id) as Int
                            childView.setTextColor(color)
                        }
                    }
                    is AppCompatImageView -> {
                        childView.drawable?.colorFilter = null
                    }
                    is ViewGroup -> {
                        if (!(childView is PressedLinearLayout || childView is PressedConstraintLayout)) {
                            restoreChildren(ViewGroupChildren(childView))
                        }
                    }
                }
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        // Read before super.setEnabled changes it, to tell whether this call really turns an
        // enabled layout off.
        val wasEnabled = isEnabled
        super.setEnabled(enabled)
        clickEnabled = enabled
        if (!enabled) {
            // Dimmed only once, so a repeated call does not save the dimmed color as the original.
            if (wasEnabled) pressChildren(ViewGroupChildren(this))
        } else {
            // Runs even when nothing was dimmed: untagged text is left alone and image filters are
            // simply cleared.
            restoreChildren(ViewGroupChildren(this))
        }
    }
}
