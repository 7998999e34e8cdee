/*
 * Moves the given ids to the recycle bin. It shows a loading dialog, then on the IO dispatcher
 * fetches details for the ids joined by commas. It logs the requested ids against the returned
 * detail ids. It then passes both to executeDeletePlan, with a callback that plans the item
 * removal through planner. Each nested class wraps one of these steps.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.Ids
import com.welririx.trimphotolib.bean.PhotoDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GalleryRecycleCoroutine(private val coordinator: DeleteFlowCoordinator, private val ids: Ids) {

    suspend fun invoke() {
        coordinator.owner.showLoadingDialog(getString(R.string.recycle_bin_moveing))
        // The loading dialog is shown on the caller's context before the work moves to IO.
        withContext(Dispatchers.IO) {
            RecycleDetailsCoroutine(coordinator, ids).invoke()
        }
    }

    class RecycleDetailsCoroutine(private val coordinator: DeleteFlowCoordinator, private val ids: Ids) {
        suspend fun invoke() {
            val detailList = RecycleDetailsLoadCoroutine(coordinator, ids).invoke()
            TrimLogger.getInstance().info("PreviewDeleteDiag", "${"recycle_details ids=${ids.ids} detailIds=${detailList.map { info -> info.id }}"}")
            coordinator.executeDeletePlan(ids, detailList) { list ->
                RecycleCollectCoroutine(coordinator, ids).invoke(list)
            }
        }

        class RecycleCollectCoroutine(private val coordinator: DeleteFlowCoordinator, private val ids: Ids) {
            suspend fun invoke(detailList: List<PhotoDetail.PhotoInfo>) = coordinator.planner.planRemoveItem(ids, detailList)
        }

        class RecycleDetailsLoadCoroutine(private val coordinator: DeleteFlowCoordinator, private val ids: Ids) {
            /**
             * A null fetch result becomes an empty list, so the delete plan still runs.
             */
            suspend fun invoke(): List<PhotoDetail.PhotoInfo> = coordinator.owner.fetchDetailList(ids.ids.joinToString(",")).orEmpty()
        }
    }
}
