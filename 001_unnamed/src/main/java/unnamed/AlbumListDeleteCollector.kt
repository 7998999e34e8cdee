/*
 * Reacts to each album-delete notification by showing a success tip and dropping the matching
 * album from the fragment's list and adapter, then shows the empty state once the list runs out.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.NotifyAlbum
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding

import kotlinx.coroutines.flow.FlowCollector

class AlbumListDeleteCollector(
    private val fragment: BaseAlbumFragment<*, *>
) : FlowCollector<NotifyAlbum> {

    override suspend fun emit(value: NotifyAlbum) {
        val isSuccess = value.isSuccess
        val albumId = value.albumId
        with(fragment) {
            val adapterData = albums
            if (isSuccess) {
                showTips(this, StringResources.getString(R.string.delete_suss))
            }
            // An albumId of -1 names no album, so the list and adapter are left untouched.
            if (albumId != -1L) {
                adapterData.firstOrNull { it.albumId == albumId }?.let {
                    adapterData.remove(it)
                    adapter?.remove(it)
                }
                if (adapterData.isEmpty()) {
                    showEmpty()
                }
            }
        }
    }
}
