/*
 * Acts as an (index, view) function that sets one child's translationX. The first child is placed
 * from the owner's mode and the sign of offset, and every later child gets translation.
 */
package unnamed

import android.view.View

class ChildTranslationAction(
    private val owner: AdapterItem,
    private val offset: Float,
    private val width: Int,
    private val translation: Float,
    private val anchor: View?
) : Function2<Int, View, Unit> {
    override fun invoke(index: Int, child: View) {
        if (index == 0) {
            when (owner.mode) {
                // Example for mode 2 with width 100 and translation 20: a positive offset gives
                // -80, otherwise the anchor's measured width plus 20. A null anchor counts as
                // width 0.
                2 -> {
                    if (offset > 0.0f) {
                        child.translationX = -width.toFloat() + translation
                    } else {
                        child.translationX = (anchor?.measuredWidth ?: 0) + translation
                    }
                }

                else -> {
                    // For any other mode the first child ignores translation: it gets 0 for a
                    // positive offset, otherwise the anchor width minus width.
                    if (offset > 0.0f) {
                        child.translationX = 0.0f
                    } else {
                        child.translationX = ((anchor?.measuredWidth ?: 0) - width).toFloat()
                    }
                }
            }
        } else {
            child.translationX = translation
        }

    }
}
