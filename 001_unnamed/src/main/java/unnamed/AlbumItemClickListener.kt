/*
 * Handles a tap on an album row in a preview dialog. It looks up the album at the tapped position,
 * opens its detail screen when one is found, then closes the dialog.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity

/**
 * Album项点击事件
 * @param albumList 专辑列表适配器
 * @param dialog PreviewAlbumListDialog
 */
class AlbumItemClickListener(val albumList: AlbumListAdapter, val dialog: PreviewAlbumListDialog) :
    BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val album = albumList.getItem(position) as AlbumResult.Album?
        if (album != null) {
            AlbumDetailActivity.Launcher.start(dialog.context, album, null)
        }
        // Dismissal runs even when no album sits at the position, so every tap closes the dialog.
        dialog.dismiss()
    }
}
