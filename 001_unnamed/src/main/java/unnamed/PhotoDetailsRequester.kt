package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity

/** Builds a detail request from the paged gallery arguments and has the recent page's view model load it. */
class PhotoDetailsRequester(val activity: RecentAddPicturesActivity) :
    (String, String, String, String, List<PhotoItem>) -> Unit {

    override fun invoke(offset: String, limit: String, startTime: String, endTime: String, notifyPhotos: List<PhotoItem>) {
        activity.viewModel.getPhotoDetail(
            PhotoDetailRequest(limit, offset, startTime, endTime, notifyPhotos = notifyPhotos.toMutableList())
        )
    }
}
