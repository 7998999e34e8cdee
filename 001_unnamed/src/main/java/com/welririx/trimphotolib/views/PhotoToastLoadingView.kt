package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet

/**
 * The spinner of the loading toasts and pages: it turns whenever it is on screen.
 */
open class PhotoToastLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CircleLoadingView(context, attrs) {

    /** False leaves the spinner still even when shown. */
    protected open val spinsWhenShown: Boolean
        get() = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (spinsWhenShown && isShown) startLoading()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (!spinsWhenShown) return
        if (isVisible && isAttachedToWindow) startLoading() else stopLoading()
    }
}
