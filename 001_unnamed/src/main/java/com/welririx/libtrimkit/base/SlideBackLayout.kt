package com.welririx.libtrimkit.base

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window

/**
 * Lets the user close a bottom dialog by dragging it down: the content follows the finger and the dialog is
 * dismissed when it is let go a quarter of its height down (or flung down); otherwise it slides back. The drag
 * starts only while the content is scrolled to its top.
 */
class SlideBackLayout(private val dialog: Dialog, private val contentView: View?) {

    private var downY = 0f
    private var lastY = 0f
    private var lastTime = 0L
    private var velocity = 0f
    private var dragging = false

    /** Puts the gesture on the dialog's window; the dialog must have its content set. */
    fun attach() {
        val window = dialog.window ?: return
        val original = window.callback
        window.callback = object : Window.Callback by original {
            override fun dispatchTouchEvent(event: MotionEvent): Boolean =
                onTouch(event) || original.dispatchTouchEvent(event)
        }
    }

    private fun target(): View? = contentView
        ?: (dialog.window?.decorView?.findViewById<ViewGroup>(android.R.id.content))?.getChildAt(0)

    private fun onTouch(event: MotionEvent): Boolean {
        val target = target() ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                lastY = event.rawY
                lastTime = event.eventTime
                velocity = 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - downY
                if (!dragging && dy > ViewConfiguration.get(target.context).scaledTouchSlop &&
                    !canScrollUp(target)
                ) {
                    dragging = true
                    // The children lose the gesture from here on.
                    val cancel = MotionEvent.obtain(event).apply { action = MotionEvent.ACTION_CANCEL }
                    target.dispatchTouchEvent(cancel)
                    cancel.recycle()
                }
                if (dragging) {
                    val dt = (event.eventTime - lastTime).coerceAtLeast(1)
                    velocity = (event.rawY - lastY) / dt
                    lastY = event.rawY
                    lastTime = event.eventTime
                    target.translationY = (event.rawY - downY).coerceAtLeast(0f)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    val height = target.height.coerceAtLeast(1)
                    if (target.translationY > height / 4f || velocity > FLING_PX_PER_MS) {
                        target.animate().translationY(height.toFloat()).setDuration(150)
                            .withEndAction { dialog.dismiss() }.start()
                    } else {
                        target.animate().translationY(0f).setDuration(150).start()
                    }
                    return true
                }
            }
        }
        return false
    }

    /** Whether the content (or a list in it) can still scroll towards its top. */
    private fun canScrollUp(view: View): Boolean {
        if (view.canScrollVertically(-1)) return true
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child.isShown && canScrollUp(child)) return true
            }
        }
        return false
    }

    private companion object {
        const val FLING_PX_PER_MS = 1.5f
    }
}
