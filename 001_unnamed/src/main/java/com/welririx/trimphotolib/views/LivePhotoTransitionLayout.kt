package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer of a motion-photo page where the still and its video meet: a frame that clips what it holds to
 * its bounds, so the scaled still and the video do not spill over the page.
 */
class LivePhotoTransitionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        clipChildren = true
        clipToPadding = true
    }
}
