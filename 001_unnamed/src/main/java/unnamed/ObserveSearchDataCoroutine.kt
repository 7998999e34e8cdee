/*
 * Collects the activity's search result flow only while its lifecycle is at least STARTED, handing
 * each value to SearchResultCollector; invoke suspends until collection ends or is cancelled.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity

internal class ObserveSearchDataCoroutine(
    private val activity: UnRecognizePicturesActivity
) {
    suspend operator fun invoke() {
        val flow = activity.viewModel.getSearchState().resultFlow
        flow.flowWithLifecycle(activity.lifecycle)
            .collect(SearchResultCollector(activity))
    }
}
