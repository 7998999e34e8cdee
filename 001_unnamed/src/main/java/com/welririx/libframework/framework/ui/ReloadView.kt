/*
 * A focusable, clickable text view that swaps its background drawable and text color when it gains
 * or loses focus. On each change it also animates its scale between 1.0 and 1.14 over 150 ms. The
 * focus listener set in init drives both the color change and startScaleAnimator.
 */
package com.welririx.libframework.framework.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.welririx.libframework.R

class ReloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        isFocusable = true
        isClickable = true
        setTextColor(context.getColor(R.color.text_title))
        setBackgroundResource(R.drawable.bg_reload_default)
        onFocusChangeListener = OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                setBackgroundResource(R.drawable.bg_reload_focus)
                setTextColor(context.getColor(R.color.text_title_fix))
            } else {
                setTextColor(context.getColor(R.color.text_title))
                setBackgroundResource(R.drawable.bg_reload_default)
            }
            startScaleAnimator(hasFocus)
        }
    }

    /**
     * 启动缩放动画
     *
     * @param focused 结束动画获取到焦点还是失去焦点
     */
    private fun startScaleAnimator(focused: Boolean) {
        // The start values are fixed instead of being read from the view's current scale. A focus
        // change during a running animation therefore makes the view jump to 1.0 or 1.14 before it
        // animates.
        val fromScale = if (focused) 1.0f else 1.14f
        val toScale = if (focused) 1.14f else 1.0f
        val animScaleX = ObjectAnimator.ofFloat(this, "scaleX", fromScale, toScale)
        val animScaleY = ObjectAnimator.ofFloat(this, "scaleY", fromScale, toScale)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animScaleX, animScaleY)
        animatorSet.duration = 150
        animatorSet.start()
    }
}
