/*
 * Routes two unrelated callbacks through one target object. A list item click turns the tapped
 * album into an add-to-album request for the selection list's view model. A channel message is
 * answered with the getAllConfig result, or with a wrapped error.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.module.album.views.BaseAlbumSelectList
import io.flutter.plugin.common.BasicMessageChannel

/**
 * target must be a BaseAlbumSelectList for clicks and a TrimRemoteConfigApi for messages; otherwise
 * the cast throws ClassCastException.
 */
class AlbumSelectHandler(@JvmField val target: Any?) : BaseListAdapter.OnItemClickListener,
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val albumSelectList = target as BaseAlbumSelectList
        // Position indexes the adapter's current items, and an item that is not an album fails the
        // cast.
        val album = adapter.getItems()[position] as AlbumResult.Album
        val request = AddToAlbumRequest(albumId = album.albumId,
                                        ids = albumSelectList.ids.ids, album =
                                            album)
        // With no view model, the click does nothing.
        albumSelectList.viewModel?.addToAlbum(request)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val api = target as TrimRemoteConfigApi
        // The incoming message is ignored. Success replies with a one-element list, and any
        // Throwable replies with the wrapError list.
        val wrapped: List<Any?> = try {
            listOf(api.getAllConfig())
        } catch (e: Throwable) {
            wrapError(e)
        }
        reply.reply(wrapped)
    }
}
