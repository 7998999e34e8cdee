/*
 * Each search result emission either starts loading in a new coroutine or shows the empty view. In
 * both cases, l() is called afterwards on the refresh layout.
 */
package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.bean.Photos
import com.welririx.trimphotolib.databinding.ActivityUnrecognizePicturesBinding
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Collects the search data of [activity] bound to its lifecycle. */
fun observeSearchData(activity: UnRecognizePicturesActivity): suspend CoroutineScope.() -> Unit = {
    activity.viewModel.searchResult().state
        .flowWithLifecycle(activity.lifecycle)
        .collect(ObserveSearchDataCollector(activity))
}

class ObserveSearchDataCollector(
    @JvmField val activity: UnRecognizePicturesActivity
) : FlowCollector<Photos?> {
    override suspend fun emit(value: Photos?) {
        // Data counts as present only when years, months and days are all non-null and non-empty;
        // a null value or any empty list shows the empty view.
        if (value != null && !value.getYears().isNullOrEmpty() && !value.getMonths().isNullOrEmpty() && !value.getDays().isNullOrEmpty()) {
            // launch returns without waiting, so l() runs before the loader finishes.
            activity.launch(block = UnRecognizeBaseDataLoader(activity, value, null))
        } else {
            activity.showEmpty()
        }

        (activity.binding as ActivityUnrecognizePicturesBinding).layoutRefresh.l()
    }
}
