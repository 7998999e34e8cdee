/*
 * Computes a horizontal position for a view and writes it into the shared IntRef rather than
 * returning it. Alignment 1 takes a left edge, 2 a right edge, and any other value a centre made
 * from the left edge, optional start padding and half of ChildLayoutHelper's width. With a parent,
 * the parent's left or right is added, and the padding and width are taken from the parent.
 */
package unnamed

import android.view.View
import kotlin.jvm.internal.Ref

class ChildPositionCalculator(
    private val result: Ref.IntRef,
    private val alignment: Int,
    private val layoutManager: ChildLayoutHelper
) : (View, View?) -> Unit {
    override fun invoke(view: View, parentView: View?) {
        result.element = if (parentView != null) {
            when (alignment) {
                1 -> view.left + parentView.left
                2 -> view.left + parentView.right
                else -> {
                    val viewLeft = view.left
                    val parentLeft = parentView.left
                    val parentPadding = if (layoutManager.usePaddingStart) parentView.paddingLeft else 0
                    val halfParentWidth = layoutManager.childWidth(parentView) / 2
                    // Example: with view.left 10, parent.left 100, padding 8 in use and
                    // childWidth(parent) 200, the result is 10 + 100 + 8 + 100 = 218.
                    viewLeft + parentLeft + parentPadding + halfParentWidth
                }
            }
        } else when (alignment) {
            1 -> view.left
            2 -> view.right
            else -> {
                val viewLeft = view.left
                val viewPadding = if (layoutManager.usePaddingStart) view.paddingLeft else 0
                val halfWidth = layoutManager.childWidth(view) / 2
                viewLeft + viewPadding + halfWidth
            }
        }
    }
}
