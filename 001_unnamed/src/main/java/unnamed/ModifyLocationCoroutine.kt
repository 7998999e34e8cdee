/*
 * Sends a location change for the given photo ids while a loading dialog shows, and puts only the
 * non-null coordinates and POI id in the request map. On success it broadcasts a refresh for those
 * ids and emits the modified event.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.GlobalDataSync

class ModifyLocationCoroutine(
    val viewModel: EditPhotoLocationViewModel,
    val ids: ArrayList<Long>,
    val longitude: String?,
    val latitude: String?,
    val poiId: String?
) {
    suspend fun invoke() {
        viewModel.showLoadingDialog(StringResources.getString(R.string.edit_location_modifying))
        val map = HashMap<String, Any?>()
        map["ids"] = ids
        if (longitude != null) map["longitude"] = longitude
        if (latitude != null) map["latitude"] = latitude
        if (poiId != null) map["poiId"] = poiId
        val success = viewModel.requestModify(map)
        // The dialog closes before the result is checked, so it closes on both success and
        // failure.
        viewModel.dismissLoadingDialog()
        if (!success) return
        GlobalDataSyncBus.post(
            GlobalDataSync(
                SyncActionType.RefreshLocation,
                ids.map { it.toString() }
            )
        )
        viewModel.locationModifiedEvent.emit(Unit)
    }
}
