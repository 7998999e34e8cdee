/*
 * A two-child vertical layout where dragging first scrolls the whole layout until the top view is
 * hidden, then lets the bottom view take touches. onInterceptTouchEvent decides who handles each
 * move, and onTouchEvent performs the scroll, with both sharing lastY to compute per-event deltas.
 */
package com.welririx.trimphotolib.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

class DragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * any view in this layout that will be displayed first.
     * */
    private var topView: View? = null

    /**
     * any view in this layout that will be displayed below topView.
     * */
    private var bottomView: View? = null
    private var downY = 0f
    private var lastY = 0f
    private var deltaY = 0f

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Exactly two children are required, because topView's height is later read with !!.
        if (childCount != 2) {
            throw ChildCountException("This layout must have two child")
        }
        topView = getChildAt(0)
        bottomView = getChildAt(1)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // downY is only recorded here and is not read elsewhere in this class.
                downY = ev.rawY
                lastY = downY
            }
            MotionEvent.ACTION_MOVE -> {
                deltaY = lastY - ev.rawY
                lastY = ev.rawY
                // When the layout is already at the top and the finger moves down, the child gets
                // the event.
                if (scrollY == 0 && deltaY < 0) {
                    return false
                }
                // Example: if the top height is 300, scrollY is 300 and the finger moves up
                // (deltaY 10), this returns false and the bottom view scrolls; moving down returns
                // true and reveals the top again.
                return scrollY < topView?.measuredHeight!! || !(deltaY > 0)
            }
            else -> {
                return false
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                deltaY = lastY - ev.rawY
                lastY = ev.rawY
                // Kept between the top (0) and the top view fully scrolled away.
                scrollTo(0, (scrollY + deltaY.toInt()).coerceIn(0, topView?.measuredHeight!!))
            }
        }
        // Consumes every event it receives, so once intercepted the gesture stays with the layout.
        return true
    }

    class ChildCountException(message: String) : RuntimeException(message)
}
