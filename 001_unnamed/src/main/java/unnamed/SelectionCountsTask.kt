package unnamed

import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity
import kotlinx.coroutines.CoroutineScope

/** The page's selection counts, read from its selection store (run on Dispatchers.Default). */
class SelectionCountsTask(val activity: SelectLocalPhotoActivity) : suspend (CoroutineScope) -> SelectionCounts {
    override suspend fun invoke(scope: CoroutineScope): SelectionCounts = activity.selectionState.counts
}
