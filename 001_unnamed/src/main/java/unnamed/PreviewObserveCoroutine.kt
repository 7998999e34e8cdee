/*
 * Keeps the preview layout's action buttons in step with the view model's photo events. Each
 * PhotoItem emitted while the layout's lifecycle is at least CREATED goes to updateActionButtons.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.preview.views.PreviewControlLayout
import kotlinx.coroutines.flow.FlowCollector

class PreviewObserveCoroutine(private val viewModel: PreviewContainerViewModel?, private val layout: PreviewControlLayout) {
    suspend fun observePreviewItems() {
        // With no view model this returns at once and nothing is collected.
        val s = viewModel?.photoEvents ?: return
        s.flowWithLifecycle(layout.lifecycle, Lifecycle.State.CREATED).collect(PreviewItemCollector(layout))
    }

    private class PreviewItemCollector(private val layout: PreviewControlLayout) : FlowCollector<PhotoItem> {
        override suspend fun emit(value: PhotoItem) {
            layout.updateActionButtons(value)
        }
    }
}
