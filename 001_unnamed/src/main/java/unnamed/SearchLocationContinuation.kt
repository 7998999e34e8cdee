/*
 * Searches locations for a query and maps the results to LocationResult, marking only the first as
 * selected. It stores the first result's coordinates, emits them as a LatLng, and always publishes
 * a list.
 */
package unnamed

import com.welririx.trimphotolib.bean.LocationResult
import com.welririx.trimphotolib.bean.SearchLocationResult
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

suspend fun EditPhotoLocationViewModel.searchLocation(query: String){
    val res = PhotoHttpUtil.requestNetwork(SearchLocationWorker(this, query, searchParam, searchOption, null)) as SearchLocationResult?
    val result = arrayListOf<LocationResult>()
    if (res != null && !res.list.isNullOrEmpty()) {
        result.addAll(res.list!!.mapIndexed { index, locationDetail ->
            LocationResult(locationDetail.id, locationDetail.lat,locationDetail.lon,locationDetail.title,locationDetail.address,index == 0)
        })
        selectedLongitude = result.first().longitude
        selectedLatitude = result.first().latitude
        if (!selectedLatitude.isNullOrEmpty() && !selectedLongitude.isNullOrEmpty()) {
            // The LatLng is emitted only when both coordinate strings are non-empty.
            latLngFlow.emit(LatLng(selectedLatitude!!.toDouble(), selectedLongitude!!.toDouble()))
        }
    }else{
        // With no results, a single placeholder entry is published, so the list is never empty.
        result.add(LocationResult("", "","","",""))
    }
    searchResultFlow.emit(result)
}
