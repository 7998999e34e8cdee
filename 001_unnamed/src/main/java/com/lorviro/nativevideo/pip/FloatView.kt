/*
 * Makes the window that holds this layout draggable. Touch-downs are only recorded while
 * intercepting, so taps still reach the children. Once a move passes the touch slop, the gesture
 * is taken over and onTouchEvent moves the window through windowLayoutParams and windowManager,
 * which the owner must set.
 */
package com.lorviro.nativevideo.pip

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.FrameLayout
import com.lorviro.player.widget.util.VideoUtil
import kotlin.math.abs

class FloatView(context: Context) : FrameLayout(context) {

    private var context: Context? = null
    @JvmField
    var windowManager: WindowManager? = null
    var windowLayoutParams: WindowManager.LayoutParams? = null

    private var downRawX = 0
    private var downRawY = 0
    private var downX = 0
    private var downY = 0

    fun setContext(context: Context) {
        this.context = context
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX.toInt()
                downRawY = ev.rawY.toInt()
                downX = ev.x.toInt()
                // Offset of the finger inside the window, status bar included: ev.y 40 with a 60
                // px bar gives 100, so a later rawY of 500 puts the window at y 400.
                downY = (ev.y + VideoUtil.getStatusBarHeight(context ?: getContext())).toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.rawX - downRawX)
                val dy = abs(ev.rawY - downRawY)
                return dx > ViewConfiguration.get(context ?: getContext()).scaledTouchSlop
                        || dy > ViewConfiguration.get(context ?: getContext()).scaledTouchSlop
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val rawX = event.rawX.toInt()
                val rawY = event.rawY.toInt()
                // Subtracting the down offset keeps the finger on the same spot of the window
                // while it moves.
                windowLayoutParams?.x = rawX - downX
                windowLayoutParams?.y = rawY - downY
                windowManager?.updateViewLayout(this, windowLayoutParams)
            }
        }
        return super.onTouchEvent(event)
    }
}
