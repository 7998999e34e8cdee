package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

/**
 * Tells [onChange] when the soft keyboard opens or closes: the keyboard is open while the window's visible frame
 * is more than a quarter of the root view's height shorter than the view. [lastState] holds the last state told
 * (0 unknown, 1 open, 2 closed), so each change is told once.
 */
class KeyboardLayoutListener(
    private val rootView: View,
    private val frame: Rect,
    private val lastState: Ref.IntRef,
    private val onChange: (Boolean) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(frame)
        val height = rootView.height
        if (height == 0) return
        val open = height - frame.height() > height / 4
        val state = if (open) 1 else 2
        if (state == lastState.element) return
        lastState.element = state
        onChange(open)
    }
}
