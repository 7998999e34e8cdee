/*
 * Lets a carousel's RecyclerView claim a horizontal drag that runs past its first or last page.
 * The down point is stored on ACTION_DOWN, and each ACTION_MOVE is measured against it.
 */
package unnamed

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SwipeInterceptor(val owner: PhotoCarousel) :
    RecyclerView.OnItemTouchListener {

    var downX = 0f
    var downY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> { downX = event.x; downY = event.y }
            MotionEvent.ACTION_MOVE -> {
                val position = owner.currentPosition
                val dx       = event.x - downX
                val dy       = event.y - downY
                // Claim horizontal drags that pull past the first or last page
                val atEdge   = (position == 0 && dx > 0f) ||
                               (position == owner.items.size - 1 && dx < 0f)
                // All three tests must pass. On page 0, dx 30 with dy 10 is claimed, but dx 15 is
                // under the 20-pixel threshold and is not. Once a drag is claimed, the rest of the
                // gesture goes to the empty onTouchEvent.
                if (abs(dx) > abs(dy) && abs(dx) > 20f && atEdge) return true
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent)               {}
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
