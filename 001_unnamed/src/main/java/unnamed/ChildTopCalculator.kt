package unnamed

import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Stores in [topRef] a y position of [childView] (plus [parent]'s offset when given):
 * [mode] 1 takes the top, 2 the bottom, any other value top plus half the measured height.
 */
internal class ChildTopCalculator(
    private val topRef: Ref.IntRef,
    private val mode: Int,
    private val owner: ChildTopOwner
) : (View, View?) -> Unit {
    override fun invoke(childView: View, parent: View?) {
        val top: Int = if (parent == null) {
            if (mode == 1) childView.top
            else if (mode == 2) childView.bottom
            else {
                val paddingTop = childView.top + if (owner.includePadding) childView.paddingTop else 0
                // Integer division: a measured height of 25 adds 12.
                paddingTop + owner.measureHeight(childView) / 2
            }
        } else if (mode == 1) {
            childView.top + parent.top
        } else if (mode == 2) {
            childView.bottom + parent.top
        } else {
            val paddingTop = childView.top + parent.top + if (owner.includePadding) parent.paddingTop else 0
            paddingTop + owner.measureHeight(parent) / 2
        }
        // The result is handed back through the shared Ref, not returned.
        topRef.element = top
    }
}
