/*
 * Iterates a ViewGroup's children live, reading childCount on each check; remove deletes the last
 * returned child and steps back so that no child is skipped.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < viewGroup.childCount
    }

    override fun next(): View = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        viewGroup.removeViewAt(--index)
    }
}
