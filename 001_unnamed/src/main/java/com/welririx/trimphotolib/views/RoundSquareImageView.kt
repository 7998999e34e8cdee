package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import com.welririx.libtrimkit.views.RoundImageView

/**
 * A rounded image view that is always square: its height follows its width.
 */
open class RoundSquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
