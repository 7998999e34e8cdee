/*
 * Routes both list item clicks and Flutter channel messages through one target object, which is
 * cast to the needed type for each use.
 */
package unnamed

import android.view.View
import com.lorviro.app.pigeon.AlbumTaskQueueApi
import io.flutter.plugin.common.BasicMessageChannel

class GalleryClickHandler(
    val target: Any,
) : BasicMessageChannel.MessageHandler<Any?>, BaseListAdapter.OnItemClickListener2 {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val adapter:PhotoGalleryAdapter = target as PhotoGalleryAdapter
        val item = adapter.getItem(position)
        // Null items, selected items and items whose type is not Nomal are ignored; the adapter
        // passed in is unused, and the target is used instead.
        if (item?.isSelected != true && item?.itemType == ItemType.Nomal) {
            adapter.onItemClick(position)
        }
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        AlbumTaskQueueApi.handleOpenPhotoLibraryBackup(target as AlbumTaskQueueApi, message, reply)
    }
}
