/*
 * Forwards a tap on an album row to the preview view's callback, passing the adapter's item at
 * that position cast to AlbumResult.Album.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.module.preview.views.PreviewMediaInfoView

class AlbumClickListener(
    private val previewView: PreviewMediaInfoView,
    private val albumAdapter: AlbumListAdapter,
) : BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(
        adapter: BaseListAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        previewView.callBack.onAlbumClick(albumAdapter.getItem(position) as AlbumResult.Album)
    }
}
