package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.bean.AddToAlbumRequest
import com.welririx.trimphotolib.bean.AddToAlbumResult
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.CreateAlbumResult
import com.welririx.trimphotolib.module.album.detail.AlbumDetailActivity
import com.welririx.trimphotolib.module.main.views.PhotoBottomOperationView

/* The photo page's bottom bar: its album row and the "watch" actions of its tips. */

/** A list's item clicks go to [listener]. */
object AdapterUtils {
    fun setOnItemClick(adapter: BaseListAdapter<*, *>, listener: BaseListAdapter.OnItemClickListener) {
        adapter.setOnItemClickListener(listener)
    }
}

/** A tap on an album of the bar's album row adds the selected photos to it and ends selecting. */
class ForwardingHandler(private val view: PhotoBottomOperationView) : BaseListAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseListAdapter<*, *>, v: View, position: Int) {
        val album = adapter.items.getOrNull(position) as? AlbumResult.Album ?: return
        val ids = view.mSelectedItem.mapNotNull { it.photoDetail?.id }
        view.mActivityViewModelWeakRef?.get()?.addToAlbum(AddToAlbumRequest(albumId = album.albumId, ids = ids))
        view.exitSelected()
    }
}

/** "Watch" on the tip of a created album: opens that album. */
class CreateAlbumWatchAction(
    private val context: Context,
    private val result: CreateAlbumResult?,
    private val view: PhotoBottomOperationView
) : () -> Unit {
    override fun invoke() {
        val created = result ?: return
        AlbumDetailActivity.start(context, AlbumResult.Album.generateDefault(created.albumId, created.albumName))
    }
}

/** "Watch" on the tip of photos added to an album: opens that album. */
class AddToAlbumWatchAction(
    private val kind: Int,
    private val result: AddToAlbumResult?,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val added = result ?: return
        val albumId = added.albumId.toLongOrNull() ?: return
        AlbumDetailActivity.start(context, AlbumResult.Album.generateDefault(albumId, added.albumName))
    }
}
