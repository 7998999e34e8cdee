package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet

/**
 * A loading spinner that turns only while the caller says so ([setAnimating]).
 */
class PhotoToastLoadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PhotoToastLoadingView(context, attrs) {

    override val spinsWhenShown: Boolean
        get() = false

    fun setAnimating(animating: Boolean) {
        if (animating) startLoading() else stopLoading()
    }
}
