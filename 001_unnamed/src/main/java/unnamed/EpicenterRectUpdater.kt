/*
 * Runnable that fills lastInEpicenterRect with the view's on-screen bounds through impl.
 */
package unnamed

import android.graphics.Rect
import android.view.View

class EpicenterRectUpdater(
    val impl: TransitionHelper,
    val view: View,
    val lastInEpicenterRect: Rect
) : Runnable {
    override fun run() {
        impl.fillBoundsOnScreen(lastInEpicenterRect, view)
    }
}
