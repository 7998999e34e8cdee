package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list for use inside a pager or a draggable sheet: while the finger moves along the list's own direction and
 * the list can still scroll that way, the parents may not take the gesture.
 */
open class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f

    /** True while a finger is on the list. */
    var mIsOnTouch = false
        private set

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mIsOnTouch = true
                downX = ev.x
                downY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                val lm = layoutManager
                val keep = if (lm != null && lm.canScrollHorizontally() && abs(dx) > abs(dy)) {
                    canScrollHorizontally(if (dx < 0) 1 else -1)
                } else if (lm != null && lm.canScrollVertically() && abs(dy) > abs(dx)) {
                    canScrollVertically(if (dy < 0) 1 else -1)
                } else {
                    false
                }
                parent?.requestDisallowInterceptTouchEvent(keep)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mIsOnTouch = false
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
