/*
 * Search-result callback that uses only the notified photo list. It takes the ids of items of type
 * Nomal and launches a detail search for them on the activity's view model scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.SearchResultActivity
import kotlinx.coroutines.launch

class PhotoRefreshCallback(val activity: SearchResultActivity) :
    FiveArgFunction<String, String, String, String, List<PhotoItem>, Unit> {
    override fun invoke(
        ignoredFirst: String,
        ignoredSecond: String,
        ignoredThird: String,
        ignoredFourth: String,
        notifyPhotos: List<PhotoItem>
    ) {
        val viewModel = activity.getViewModel()
        // Ids of the normal photo items among the notified ones
        val ids = notifyPhotos
            .filter { it.itemType == ItemType.Nomal }
            .map { it.magicId.toInt() }
        // The job runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            SearchDetailCoroutine(viewModel, ArrayList(ids.map { it.toString() }), notifyPhotos).invoke()
        }
    }
}
