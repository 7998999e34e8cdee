/*
 * Decides on detach whether a Compose view keeps its state. It walks up the view's parents, and if
 * none of them is tagged as a pooling container, it releases f, clears it and requests a layout.
 */
package unnamed

import android.view.View
import androidx.compose.ui.platform.AbstractComposeView

class ComposeDetachListener(val composeView: AbstractComposeView) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {}

    override fun onViewDetachedFromWindow(view: View) {
        // Keep the composition when any ancestor view is marked as a pooling container
        var parentIsPoolingContainer = false
        for (ancestor in SequenceUtils.generateSequence(ParentLookup.INSTANCE, composeView.parent)) {
            // Parents that are not Views cannot hold view tags, so they are skipped and the walk
            // continues upward.
            if (ancestor !is View) {
                continue
            }
            val tag = ancestor.getTag(PoolingTags.isPoolingContainerTag) as? Boolean
            if (tag == true) {
                parentIsPoolingContainer = true
                break
            }
        }
        if (parentIsPoolingContainer) {
            return
        }
        composeView.apply {
            f?.u()
            f = null
            requestLayout()
        }
    }
}
