/*
 * A plain FrameLayout with only the constructor used for XML inflation.
 */
package com.welririx.trimphotolib.module.preview.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PreViewBaseLayout : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
