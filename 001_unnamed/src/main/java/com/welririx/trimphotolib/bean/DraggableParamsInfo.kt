package com.welririx.trimphotolib.bean

import android.graphics.drawable.Drawable

/**
 * Where a photo's thumbnail sits on screen, so the viewer can grow out of it and shrink back into it: the
 * thumbnail's left/top on screen and size, the picture's width-to-height ratio, and the thumbnail drawable shown
 * while the full picture loads.
 */
data class DraggableParamsInfo(
    var viewLeft: Int = 0,
    var viewTop: Int = 0,
    var viewWidth: Int = 0,
    var viewHeight: Int = 0,
    var scaledViewWhRadio: Float = 1f,
    var enterThumbnail: Drawable? = null
) {
    /** A thumbnail was found on screen: the viewer animates from it. */
    fun isValid(): Boolean = viewWidth > 0 && viewHeight > 0 && scaledViewWhRadio > 0f
}
