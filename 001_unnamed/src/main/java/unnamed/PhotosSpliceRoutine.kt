/*
 * Loads map photos for an area in pieces. PhotosSpliceRoutine clears the view model's photo lists
 * and page counter, then runs PhotoSpliceLoader lazily on DispatcherHolder and exposes the job as
 * viewState. The loader fetches the library's location bound and emits it on loadingFlow, then
 * splits the area into grid cells. Each cell is fetched through BoundsPhotoFetch and its photos
 * are appended to visiblePhotos under the photoRepository lock. errorFlow receives the growing
 * list after each of the first N cells and once more at the end.
 */
package unnamed

import com.welririx.trimphotolib.bean.LocationBound
import com.welririx.trimphotolib.bean.MapViewPhotoResult
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.withLock

class PhotosSpliceRoutine(
    private val viewModel: PhotoInMapViewModel,
    private val bounds: LatLngBounds
) {
    suspend fun run(scope: CoroutineScope) {
        viewModel.visiblePhotos.clear()
        viewModel.mapPhotoList.clear()
        viewModel.pageIndex = 0
        LogcatLogger.info("getPhotosSplice: mStart 2333333333333333333333333333333", "msg")
        val deferred = scope.async(
            context = DispatcherHolder,
            start = CoroutineStart.LAZY
        ) { PhotoSpliceLoader(viewModel, bounds).run(this) }
        // Because the start is lazy, the job is stored in viewState before it runs; await then
        // starts it and suspends until loading finishes.
        viewModel.viewState = deferred
        deferred.await()
    }

    class PhotoSpliceLoader(
        private val viewModel: PhotoInMapViewModel,
        private val bounds: LatLngBounds
    ) {
        suspend fun run(scope: CoroutineScope) {
            // A cancelled scope ends the load before any request is made.
            if (!scope.isActive) return
            // 加载过程中的异常直接忽略
            try {
                val locationBound =
                    PhotoHttpUtil.requestNetwork { requestLocationBound(viewModel) } as LocationBound?
                        ?: return
                // The map moves to show every place of the library (LocationBoundsObserver).
                viewModel.loadingFlow.emit(locationBound)

                // The pair's first part is the list of cells to fetch; its second part is the
                // count N used for the early emits below.
                val gridBounds = PhotoInMapViewModel.buildGridBounds(
                    viewModel, bounds, LatLngBounds.world()
                )

                val requests = ArrayList<Deferred<Any?>>()
                for (b in gridBounds.first) {
                    TrimLogger.instance.verbose(
                        viewModel.logTag,
                        "getPhotosSplice: west->" + b.lonWest + " north->" + b.latNorth + "  east->" + b.lonEast + " south->" + b.latSouth
                    )
                    // Each lazy async only starts when it is awaited in the next loop, so the
                    // cells are fetched one after another in list order.
                    requests.add(scope.async(start = CoroutineStart.LAZY) {
                        BoundsPhotoFetch(
                            viewModel,
                            b
                        ).run()
                    })
                }
                var index = 0
                for (d in requests) {
                    // A result that is not a MapViewPhotoResult counts as an empty cell: nothing
                    // is added and pageIndex is not bumped.
                    val result = d.await() as? MapViewPhotoResult
                    val list = result?.list
                    if (!list.isNullOrEmpty())
                        list.forEach {
                            it.generateDateTimeStamp()
                            it.generatePosterUrl()
                        }

                    if (!list.isNullOrEmpty())
                        // The mutex keeps the pageIndex increment and the list append together as
                        // one step.
                        viewModel.photoRepository.withLock {
                            ++viewModel.pageIndex
                            TrimLogger.instance.verbose(viewModel.logTag, "caching: ${viewModel.pageIndex}")
                            viewModel.visiblePhotos.addAll(list)
                        }

                    // 前 N 个分片各自回调一次当前结果
                    if (index <= gridBounds.second - 1) {
                        viewModel.errorFlow.emit(viewModel.visiblePhotos)
                    }
                    index += 1
                }
                TrimLogger.instance.verbose(
                    viewModel.logTag,
                    "getPhotosInBound: ${viewModel.visiblePhotos.size}"
                )

                viewModel.errorFlow.emit(viewModel.visiblePhotos)
            } catch (e: Throwable) {
            }
        }

        class BoundsPhotoFetch(
            private val viewModel: PhotoInMapViewModel,
            private val bounds: LatLngBounds
        ) {
            /**
             * Sends the four edges as strings, plus a flag set to 1 when the box appears to wrap
             * around the 180° meridian.
             */
            suspend fun run(): Any? {
                val west = bounds.lonWest.toString()
                val south = bounds.latSouth.toString()
                val east = bounds.lonEast.toString()
                val north = bounds.latNorth.toString()

                // 如果角度差大于180，就是跨越了180度经线
                val both = Math.max(bounds.northeast.longitude, bounds.southwest.longitude)
                val called =
                    both - Math.min(bounds.northeast.longitude, bounds.southwest.longitude) > 180

                // For example, northeast 100 and southwest -100 differ by 200, so the flag is 1;
                // northeast 30 and southwest -20 give 0.
                val forUSA = listOf(
                    bounds.northeast.longitude,
                    bounds.southwest.longitude,
                    bounds.center.longitude
                ).any { it > 90 } && listOf(
                    bounds.northeast.longitude, bounds.southwest.longitude, bounds.center.longitude
                ).any { it < -90 }

                return PhotoHttpUtil.requestNetwork {
                    requestPhotoAll(
                        viewModel,
                        west,
                        south,
                        east,
                        north,
                        if (called || forUSA) 1 else 0
                    )
                }
            }
        }
    }
}
