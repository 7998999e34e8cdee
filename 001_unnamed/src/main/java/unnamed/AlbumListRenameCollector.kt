/*
 * Applies successful album-rename notifications to the fragment's album list and refreshes only
 * the changed row through the adapter.
 */
package unnamed

import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.NotifyAlbum
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * 相册重命名通知事件的 FlowCollector
 *
 * 当接收到相册重命名操作的通知时：
 * 1. 如果操作成功且新名称有效，提示成功并在列表中查找对应的相册
 * 2. 更新相册名称并通知 Adapter 刷新该项数据
 */
internal class AlbumListRenameCollector(private val fragment: BaseAlbumFragment<*, *>) : FlowCollector<NotifyAlbum> {
    override suspend fun emit(value: NotifyAlbum) {
        val isSuccess: Boolean = value.isSuccess
        val albumId: Long = value.albumId
        val newName: String? = value.albumName
        val albums = fragment.albums
        // If the rename failed, or the new name is null or empty, nothing happens: no toast and no
        // list change.
        if (isSuccess && !newName.isNullOrEmpty()){
            showToast(fragment, StringResources.getString(R.string.renameAlbumSuccess))
            albums.forEachIndexed { index, item ->
                if (item.albumId == albumId) {
                    item.albumName = newName
                    fragment.adapter?.notifyItemChanged(index)
                    // This non-local return ends emit at the first matching albumId, so later
                    // duplicates keep the old name. With no match, only the toast is shown.
                    return
                }
            }
        }
    }
}
