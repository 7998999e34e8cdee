/*
 * Returns the dialog's current context each time it is invoked.
 */
package unnamed

import android.content.Context

class ContextProvider(val fragment: PhotoPreviewDialog) : () -> Context {
    override fun invoke(): Context {
        return fragment.requireContext()
    }
}
