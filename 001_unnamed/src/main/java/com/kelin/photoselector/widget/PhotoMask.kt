/*
 * Passes the width spec as the height spec as well, so the overlay view measures as tall as it is
 * wide.
 */
package com.kelin.photoselector.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

class PhotoMask @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
