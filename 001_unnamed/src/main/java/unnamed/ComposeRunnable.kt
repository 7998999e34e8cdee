/*
 * Runs one of two actions chosen by kind: kind 0 works on an AndroidComposeView, clearing J0,
 * checking its D0 event and passing that event to H, while any other kind calls target as a
 * no-argument lambda.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView

class ComposeRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val compose = target as AndroidComposeView
                compose.J0 = false
                // Throws when D0 is not ACTION_HOVER_EXIT, and the !! throws first if D0 is null.
                if (compose.D0!!.actionMasked != MotionEvent.ACTION_HOVER_EXIT)
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                compose.H(compose.D0!!)
            }
            else -> {
                (target as () -> Unit)()
            }
        }
    }
}
