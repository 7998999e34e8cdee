/*
 * For each emitted AlbumShareModel, it flushes the navigator cache and shows a toast on the
 * activity. The toast has a watch action handled by CreateAlbumListener for that model.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import kotlinx.coroutines.flow.FlowCollector

class ShareAlbumCollector<T> (private val activity: UnRecognizePicturesActivity) : FlowCollector<T> {
    override suspend fun emit(albumShareModel: T) {
        (albumShareModel as AlbumShareModel).run {
            // The flush is skipped when navigator is null.
            AvcNalStartCode.navigator?.flushCache()
            ToastUtil.showWithAction(
                activity,
                activity.getString(R.string.share_create_album),
                activity.getString(R.string.watch),
                CreateAlbumListener(activity, albumShareModel)
            )
        }
    }
}
