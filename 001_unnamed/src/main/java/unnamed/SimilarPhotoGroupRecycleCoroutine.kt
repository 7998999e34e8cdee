/*
 * Shows a loading dialog, then on the IO dispatcher resolves the ids to photo infos and passes
 * them to handlePlan, whose callback asks the delete planner to remove them.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SimilarPhotoGroupRecycleCoroutine(
    private val viewModel: SimilarPhotoGroupViewModel,
    private val ids: Ids
) {

    suspend fun run() {
        viewModel.showLoadingDialog(StringResources.getString(R.string.recycle_bin_moveing))
        withContext(Dispatchers.IO) {
            viewModel.handlePlan(
                if (ids.ids.isEmpty()) {
                    emptyList()
                } else {
                    // Later photos with the same id overwrite earlier ones in this map.
                    val photoMap = viewModel.photos.asSequence().map { it.data?.id to it.data }.toMap()
                    val result = mutableListOf<PhotoDetail.PhotoInfo>()
                    // The result keeps the order of ids and skips ids with no matching photo; for
                    // example, ids [3, 9] with only 3 loaded yield one photo.
                    ids.ids.forEach {
                        photoMap[it]?.let(result::add)
                    }
                    result
                },
            ) {  photos ->
                viewModel.deleteWithLocalPlanner.planRemoveItem(ids, photos)
            }
        }
    }
}
