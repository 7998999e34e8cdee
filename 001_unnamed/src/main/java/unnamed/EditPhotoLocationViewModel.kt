package unnamed

import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.welririx.libframework.framework.base.BaseViewModel
import com.welririx.trimphotolib.bean.LocationResult
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The edit-location page: places found for a typed keyword around the map's centre, the one chosen, and the
 * change of the photos' location on the NAS (preview/update/geo).
 */
class EditPhotoLocationViewModel : BaseViewModel() {

    /** Latitude and longitude of the map's centre that a search looks around. */
    var searchParam: String = ""
    var searchOption: String = ""

    /** The chosen place's coordinates: the first place a search finds, or the one tapped in the list (the same values). */
    var selectedLatitude: String? = null
    var selectedLongitude: String? = null
    var latitude: String? by ::selectedLatitude
    var longitude: String? by ::selectedLongitude
    var poiId: String? = null

    /** Where the map moves to. */
    val latLngFlow = MutableSharedFlow<LatLng>(extraBufferCapacity = 1)

    /** The places found by the last search. */
    val searchResultFlow = MutableSharedFlow<List<LocationResult>>(extraBufferCapacity = 1)

    /** The photos' location was changed. */
    val locationModifiedEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Sends the change ([params]: ids and the new place); true when the NAS took it. */
    @Suppress("UNCHECKED_CAST")
    suspend fun requestModify(params: HashMap<String, Any?>): Boolean =
        PhotoHttpUtil.requestNetworkSuspend {
            PhotoHttpUtil.getApiService().updatePreviewGeo(params as HashMap<String, Any>)
        }.isSuccess
}
