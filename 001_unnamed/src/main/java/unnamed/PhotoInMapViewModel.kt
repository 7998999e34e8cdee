package unnamed

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.tencent.mmkv.MMKV
import com.welririx.trimphotolib.bean.TrimLatLng
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.welririx.trimphotolib.bean.MapViewPhotoResult
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class PhotoInMapViewModel : ApiHolderViewModel() {
    val logTag = "PhotoInMapViewModel"

    val loadingFlow = FlowFactory.create(0, 7)
    val progressFlow = FlowFactory.create(0, 7)
    val errorFlow = FlowFactory.create(0, 7)

    var viewState: Job? = null
    val photoRepository = MapPhotoRepository()

    val mapPhotoList = ArrayList<MapViewPhotoResult.MapViewPhoto>()
    val visiblePhotos = CopyOnWriteArrayList<MapViewPhotoResult.MapViewPhoto>()
    val photoById = ConcurrentHashMap<String, MapViewPhotoResult.MapViewPhoto>()

    var initialLocation: LatLng? = null
    var pageIndex = 0

    var mapZoom: Float = 3.0f

    init {
        HashMap<Any, Any>()
    }

    fun readIntent(intent: Intent) {
        initialLocation = intent.getParcelableExtra("data")
        val zoomKey = UserSession.scopedKey("photo_in_map_zoom")
        // A "map_zoom" extra in the intent wins over the saved zoom. With neither present, zoom is
        // 3.0.
        mapZoom = intent
            .getFloatExtra("map_zoom", MMKV.defaultMMKV().decodeFloat(zoomKey, 3.0f))
    }

    /** The centre of the library's places (map/preview/initCenter): where "my photos" takes the map back to. */
    var mapLatLng: TrimLatLng? = null

    /** Centres the map on the place it was opened for, else on the library's places. */
    fun initMapCenter() {
        viewModelScope.launch { initMapCenterSuspend(this@PhotoInMapViewModel) }
    }

    /** The list of the photos in the part of the map in view. */
    fun enterPhotoList(activity: PhotoInMapActivity) {
        ActionDispatcher(activity, 1).invoke(null)
    }

    companion object {
        /**
         * Splits [callStart] into a 10x10 grid. Cells outside [bound] come first in the list,
         * followed by the cells intersecting it; the second value is the number of intersecting cells.
         */
        @JvmStatic
        fun buildGridBounds(
            viewModel: PhotoInMapViewModel,
            bound: LatLngBounds,
            callStart: LatLngBounds,
        ): Pair<List<LatLngBounds>, Int> {
            try {
                val latSpan = callStart.latitudeSpan
                val lngSpan = callStart.longitudeSpan
                // With n = 10 the area becomes 100 cells. Each is 1/10 of the latitude span by
                // 1/10 of the longitude span.
                val n = 10
                val latStep = latSpan / n
                val lngStep = lngSpan / n

                val baseSouth = callStart.latSouth
                val baseWest = callStart.lonWest

                val part1 = mutableListOf<LatLngBounds>()
                val part2 = mutableListOf<LatLngBounds>()

                for (i in 0 until n) {
                    // For example, with a 10° by 20° area, cell i=2, j=3 covers baseSouth+2 to +3
                    // and baseWest+6 to +9.
                    val south = baseSouth + i * latStep
                    val north = south + latStep
                    for (j in 0 until n) {
                        val west = baseWest + j * lngStep
                        val east = west + lngStep
                        // LatLngBounds.from takes north, east, south, west in that order.
                        val b = LatLngBounds.from(north, east, south, west)
                        if (b.intersect(bound) != null) part1.add(b) else part2.add(b)
                    }
                }

                // The intersecting cells are the last `part1.size` entries of the list.
                return Pair(part2 + part1, part1.size)
            } catch (e: Throwable) {
                TrimLogger.error("PhotoInMapViewModel", e.toString())
                // On any failure, the whole area comes back as a single cell counted as
                // intersecting.
                return Pair(listOf(callStart), 1)
            }
        }
    }
}
