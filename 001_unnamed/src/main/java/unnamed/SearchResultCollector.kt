/*
 * Ignores each emitted value and only flushes the activity's pending gallery tasks, doing nothing
 * while galleryLayout is null.
 */
package unnamed

import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultCollector<T>(
    private val activity: UnRecognizePicturesActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        activity.galleryLayout?.flushPendingTasks()
    }
}
