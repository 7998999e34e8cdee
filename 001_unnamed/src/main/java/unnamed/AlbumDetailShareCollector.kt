/*
 * Reacts to each album-share event by showing a tip on the album detail fragment and then
 * refreshing it, but only while the fragment is neither being removed nor detached.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class AlbumDetailShareCollector(private val fragment: BaseAlbumDetailFragment<*, AlbumPersonPage>): FlowCollector<AlbumShareModel> {
    override suspend fun emit(value: AlbumShareModel) {
        if (!fragment.isRemoving && !fragment.isDetached) {
                val viewModel = fragment.viewModel as AlbumDetailViewModel
                val album = viewModel.album
                // A loaded album whose shared value is 0 gets the share-album tip; a null album or
                // any other shared value gets the add-person tip.
                if (album != null && album.shared == 0) {
                    showTip(fragment, fragment.getString(R.string.share_album))
                } else {
                    showTip(fragment, fragment.getString(R.string.share_add_person))
                }
                fragment.onRefresh()
            }
    }
}
