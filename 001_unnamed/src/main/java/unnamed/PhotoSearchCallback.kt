/*
 * Function object that turns a photo page query into a PhotoDetailRequest and hands it to the
 * activity's view model.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.module.explore.activity.CollectPicturesActivity

class PhotoSearchCallback(val activity: CollectPicturesActivity) :
    (String, String, String, String, List<PhotoItem>) -> Unit {

    override fun invoke(
        offset: String,
        limit: String,
        startTime: String,
        endTime: String,
        notifyPhotos: List<PhotoItem>,
    ) {
        // limit is passed before offset, the reverse of the order this function receives them, and
        // the photo list is copied into a new mutable list.
        val request = PhotoDetailRequest(
            limit,
            offset,
            startTime,
            endTime,
            notifyPhotos = notifyPhotos.toMutableList(),
        )
        activity.viewModel.getPhotoDetail(request)
    }
}
