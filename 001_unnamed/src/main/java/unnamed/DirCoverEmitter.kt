/*
 * Stores each folder's cover and default cover on its adapter row. It then rebinds the span of
 * changed rows once with a cover payload.
 */
package unnamed

import com.welririx.trimphotolib.bean.DirCoverResult
import kotlinx.coroutines.flow.FlowCollector

class DirCoverEmitter(private val fragment: PhotoDirViewFragment) : FlowCollector<List<DirCoverResult.CoverResult>> {
    override suspend fun emit(value: List<DirCoverResult.CoverResult>) {
        var start = -1
        var end = -1
        with(fragment) {
            value.forEach { cover ->
                val file = photoAdapter.items.find { it.path == cover.dirPath }
                file?.mCovers = cover.cover
                file?.mDefaultCovers = cover.defaultCover
                // Tracks the smallest and largest positions touched, so one range call covers
                // every changed folder.
                val position = photoAdapter.items.indexOf(file)
                if (start == -1 || position < start) {
                    start = position
                }
                if (end == -1 || position > end) {
                    end = position
                }
            }
        }
        if (start == -1 || end == -1) return
        // For covers at positions 2 and 5, len is 3 and the range call rebinds 5 - 2 + 1 = 4 rows.
        val len = if (start != end) end - start else 0
        fragment.photoAdapter.notifyItemRangeChanged(start, len + 1, NotifyType.Notify_Cover)
    }
}
