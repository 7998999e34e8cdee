package com.lorviro.nativevideo.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.welririx.libstyle.R
import unnamed.ResourceHelper

open class PressedLoadingTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) :
    PressedTextView(context, attributeSet) {

    companion object {
        const val UNSET2 = 0

        /** A list row's button turns into the brand-coloured spinner. */
        @JvmStatic
        fun startBrandLoading(view: PressedLoadingTextView) = view.startLoading(R.color.fn_text_brand)

        /** The spinner stops and the button shows its text again. */
        @JvmStatic
        fun stopBrandLoading(view: PressedLoadingTextView) = view.restoreText(hide = false)

        /**
         * The spinner stops on an outcome: [text] (a done icon) when given, else the text from before
         * loading. [updateType] is the outcome's code (2 done, 3 failed), told apart by the text.
         */
        @JvmStatic
        fun updateState(view: PressedLoadingTextView, text: String?, @Suppress("UNUSED_PARAMETER") updateType: Int) =
            view.restoreText(text.orEmpty(), false)
    }

    var loading = false

    private var originalText: CharSequence = ""
    private var rotationAnimator: ObjectAnimator? = null

    /**
     * An empty res falls back to the text saved by startLoading. Rotation is reset only if the
     * animator was running.
     */
    fun restoreText(res: String = "", hide: Boolean) {
        rotationAnimator?.let {
            if (it.isRunning) {
                it.cancel()
                rotation = 0f
            }
        }

        setTextColor(mOriginalTextColor)
        text = res.ifEmpty {
            originalText.toString()
        }

        loading = false
        if (hide) visibility = GONE
    }

    /**
     * Saves the current text for restoreText. The animator is built once and reused. It turns once
     * per second until restoreText cancels it.
     */
    fun startLoading(colorRes: Int = R.color.fn_text_brand) {
        loading = true
        originalText = text

        text = ResourceHelper.getString(R.string.icon_loader)
        setTextColor(ResourceHelper.getColor(colorRes))

        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(
                this,
                "rotation",
                0f,
                360f
            ).apply {
                duration = 1000L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
            }
        }

        rotationAnimator?.start()
    }

}
