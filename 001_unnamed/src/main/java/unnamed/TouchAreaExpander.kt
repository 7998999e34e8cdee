package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Posted on [parent] after layout: widens [target]'s touch area to at least 48dp each way, centred
 * on the view, by setting a [TouchDelegate] on the parent.
 */
class TouchAreaExpander(private val target: View, private val parent: View) : Runnable {
    override fun run() {
        val bounds = Rect()
        target.getHitRect(bounds)
        val minSize = (48 * target.resources.displayMetrics.density).toInt()
        val extraX = ((minSize - bounds.width()) / 2).coerceAtLeast(0)
        val extraY = ((minSize - bounds.height()) / 2).coerceAtLeast(0)
        bounds.inset(-extraX, -extraY)
        parent.touchDelegate = TouchDelegate(bounds, target)
    }
}
