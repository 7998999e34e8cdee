package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Collects the tags shared by all selected photos on a background dispatcher.
 */
internal suspend fun ModifyTagDialog.handleCommonTags() {
    // Runs the collector off the main thread; it rewrites the dialog's tag lists.
    withContext(Dispatchers.IO) { CommonTagsCollector(this@handleCommonTags).collect() }
}
