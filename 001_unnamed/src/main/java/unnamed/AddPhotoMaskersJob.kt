/*
 * Syncs the map's clustered photo markers with the visible map region on an IO coroutine. run
 * launches PhotoMaskerRefresh and returns without waiting; the refresh holds the view model's
 * photoRepository lock while it compares visiblePhotos with photoById, the photos currently added,
 * keyed by position string. Photos outside the bounds leave both the cluster manager and
 * photoById, new visible ones join both, and then the clusters are recomputed.
 */
package unnamed

import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class AddPhotoMaskersJob(private val activity: PhotoInMapActivity) {

    internal suspend fun run(
        scope: CoroutineScope,
    ) {
        scope.launch(Dispatchers.IO) {
            PhotoMaskerRefresh(activity).invoke()
        }
    }

    internal class PhotoMaskerRefresh(private val activity: PhotoInMapActivity) {

        suspend operator fun invoke() = with(activity.viewModel) {
            photoRepository.withLock {
                val latLngBounds: LatLngBounds? = activity.tencentMap?.projection?.visibleRegion?.latLngBounds
                // When the bounds are null, both this test and the one below give false, so
                // nothing is added or removed, though cluster() still runs.
                val add = visiblePhotos.filter { i ->
                    latLngBounds?.contains(i.position!!) == true
                            && this.photoById[i.toLatLonString()] == null
                }
                val removed = photoById.values.filter { i ->
                    latLngBounds?.contains(i.position!!) == false
                }

                if (removed.isNotEmpty()) {
                    removed.forEach { i ->
                        activity.clusterManager?.removeItem(i)
                        photoById.remove(i.toLatLonString())
                    }
                }
                if (add.isNotEmpty()) {
                    activity.clusterManager?.addItems(add)
                    add.forEach { i -> photoById[i.toLatLonString()] = i }
                }

                activity.clusterManager?.cluster()

            }

        }
    }
}
