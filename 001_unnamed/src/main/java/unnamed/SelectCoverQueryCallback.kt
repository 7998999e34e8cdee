/*
 * Turns a five-argument callback into a call to the activity's onCoverDetailsReady. The offset,
 * limit, start time, end time and photos are forwarded unchanged and in the same order, with the
 * four paging and time values as strings.
 */
package unnamed

import com.welririx.trimphotolib.base.SelectCoverForAlbumBaseActivity
import com.welririx.trimphotolib.bean.PhotoItem

class SelectCoverQueryCallback(
    private val activity: SelectCoverForAlbumBaseActivity<*, *>
) : FiveArgFunction<String, String, String, String, List<PhotoItem>, Unit> {

    override operator fun invoke(
        offset: String,
        limit: String,
        startTime: String,
        endTime: String,
        notifyPhotos: List<PhotoItem>
    ) {
        activity.onCoverDetailsReady(
            offset,
            limit,
            startTime,
            endTime,
            notifyPhotos
        )
    }
}
