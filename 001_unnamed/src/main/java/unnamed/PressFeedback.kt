package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Dims a control while a finger presses it; its clicks go to the given listener. */
object PressFeedback {
    private const val PRESSED_ALPHA = 0.5f

    @SuppressLint("ClickableViewAccessibility")
    fun attach(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = PRESSED_ALPHA
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }
}
