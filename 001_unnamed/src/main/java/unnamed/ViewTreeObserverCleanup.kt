/*
 * Removes the given pre-draw listener from its observer when invoked, ignoring the throwable, so
 * null or any error is handled alike.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver

class ViewTreeObserverCleanup(
    private val sizeProvider: ViewSizeProvider<View>,
    private val observer: ViewTreeObserver,
    private val listener: PreDrawSizeAwaiter
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        sizeProvider.removePreDrawListener(observer, listener)
    }
}
