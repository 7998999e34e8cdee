package unnamed

import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.album.gallerypic.SelectPhotoFromGalleryActivity

/** The NAS photo picker's gallery asks for the details of a section's photos (offset, limit, time range, items). */
class RequestPhotoDetailsListener(private val activity: SelectPhotoFromGalleryActivity) :
    FiveArgFunction<String, String, String, String, List<PhotoItem>, Unit> {
    override fun invoke(offset: String, limit: String, startTime: String, endTime: String, notifyPhotos: List<PhotoItem>) {
        activity.viewModel.getPhotoDetail(
            PhotoDetailRequest(limit, offset, startTime, endTime, notifyPhotos = notifyPhotos.toMutableList())
        )
    }
}
