/*
 * Adapts a five-argument callback into a photo detail request on the activity's view model. It
 * passes limit, offset, start time and end time in that order, and copies the photo list into a
 * new mutable list.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.bean.PhotoDetailRequest
import com.welririx.trimphotolib.module.map.PhotoMapListActivity

internal class PhotoMapRequestHandler(
	private val activity: PhotoMapListActivity
) : FiveArgFunction<String, String, String, String, List<PhotoItem>, Unit> {
	override fun invoke(offset: String, limit: String, startTime: String, endTime: String, notifyPhotos: List<PhotoItem>) {
		activity.viewModel.getPhotoDetail(PhotoDetailRequest(limit, offset, startTime, endTime, notifyPhotos = notifyPhotos.toMutableList()))
	}
}
