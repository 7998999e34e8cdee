/*
 * Function object that wraps a view in a ViewGroupIterator when it is a ViewGroup and yields null
 * for any other view.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

// 是 ViewGroup 时包装为 ViewGroupIterator，否则返回 null
object GroupWrapperFactory : (View) -> ViewGroupIterator? {
    override fun invoke(view: View): ViewGroupIterator? {
        if (view is ViewGroup) {
            return ViewGroupIterator(view)
        }
        return null
    }
}
