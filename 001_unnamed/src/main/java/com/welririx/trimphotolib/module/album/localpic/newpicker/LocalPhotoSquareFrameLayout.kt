package com.welririx.trimphotolib.module.album.localpic.newpicker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The height spec is ignored and the width spec is reused, so height always follows the given
 * width.
 */
internal class LocalPhotoSquareFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
{
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    {
        // The width spec is used for both dimensions to keep the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
