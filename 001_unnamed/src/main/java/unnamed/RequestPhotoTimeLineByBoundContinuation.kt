package unnamed

import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.Timeline

/** Loads the map timeline for the given bounds through the view model's api. */
fun requestPhotoTimeLineByBound(
    viewModel: PhotoMapListViewModel,
    boundNorth: String,
    boundSouth: String,
    boundEast: String,
    boundWest: String,
    zoomLevel: Int?
): suspend () -> BaseResponse<Timeline> = {
    viewModel.api.getMapTimeline(boundNorth, boundSouth, boundEast, boundWest, zoomLevel)
}
