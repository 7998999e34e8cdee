/*
 * Linear layout that intercepts every touch event while disabled, so its children get none until
 * it is enabled again.
 */
package com.welririx.trimphotolib.module.preview.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

class TrimLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(
    context, attrs
) {
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return !isEnabled()
    }
}
