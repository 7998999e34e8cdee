/*
 * Holds a view as a ViewProvider that always reports itself valid. Equality and hashing depend
 * only on the wrapped view.
 */
package unnamed

import android.view.View

class ViewWrapper2<T : View>(view: View) : ViewProvider<T> {
    @JvmField
    val view: T

    init {
        // The cast to T is unchecked, so a mismatched type only fails where the view is used as T.
        this.view = view as T
    }

    public override val isValid: Boolean
        get() = true

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ViewWrapper2<*>) {
            return false
        }

        val otherView = other.view
        return this.view == otherView
    }

    public override fun getView(): T {
        return this.view
    }

    public override fun hashCode(): Int {
        // The constant true hash is added to the view's hash, which keeps this consistent with
        // equals comparing only the views.
        return this.view.hashCode() * 31 + true.hashCode()
    }
}
