/*
 * Packs five values from the activity into a PhotoDetailRequest and starts LoadRecentPhotosBlock
 * on the activity's view model. invoke returns at once, without waiting for the load.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity
import kotlinx.coroutines.launch

class RecentPhotosFetchAction(private val activity: RecentAddPicturesActivity) :
    FiveArgFunction<String, String, String, String, List<ConfigureBuilderLite<*, *>>, Unit> {
    override fun invoke(
        offset: String,
        limit: String,
        startTime: String,
        endTime: String,
        notifyPhotos: List<ConfigureBuilderLite<*, *>>
    ) {
        val viewModel = activity.viewModel
        val request = PhotoDetailRequest(
            limit,
            offset,
            startTime,
            endTime,
            notifyPhotos = notifyPhotos
        )
        // viewModelScope ties the load to the view model's lifetime. It is cancelled when that
        // view model is cleared, not when the activity is recreated.
        viewModel.viewModelScope.launch(block = LoadRecentPhotosBlock(viewModel, request, null))
    }
}
