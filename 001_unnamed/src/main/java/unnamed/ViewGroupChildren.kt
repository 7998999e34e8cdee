package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * The child views of a view group, in order (the children as they are when iterated).
 */
class ViewGroupChildren(private val group: ViewGroup) : Iterable<View> {
    override fun iterator(): Iterator<View> = object : Iterator<View> {
        private var index = 0
        override fun hasNext() = index < group.childCount
        override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }
}
