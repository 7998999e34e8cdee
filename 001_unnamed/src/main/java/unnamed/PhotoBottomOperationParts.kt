package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.welririx.trimphotolib.module.dirview.PhotoDirViewActivity
import com.welririx.trimphotolib.R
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

/** A list's item clicks go to [listener]. */
fun BaseListAdapter<*, *>.setOnItemClick(listener: BaseListAdapter.OnItemClickListener) = AdapterUtils.setOnItemClick(this, listener)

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

/** "Watch" on the tip of a saved file: opens the file with an app that shows it (nothing when none can). */
class OpenPathCallback(private val activity: Activity, private val path: String) : () -> Unit {
    override fun invoke() {
        FileOpener.findOpenIntent(activity, path, null)?.let { activity.startActivity(it) }
    }
}

/**
 * The answer of the move/copy folder page: on success (code 1) a tip leads to the target NAS folder and, when files
 * were moved or copied, the albums reload; otherwise the page's error is shown. Selecting ends either way.
 */
class MoveCopyCallback(private val view: PhotoBottomOperationView, private val optType: String) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        val data = result.getOrNull() as? Map<*, *>
        if (data != null) {
            val doneCount = data["doneCount"] as? Int ?: 0
            if (data["code"] == 1) {
                val tip = if (optType == "move") R.string.dir_view_move_success else R.string.dir_view_copy_success
                // As the album bar does: the tip's action opens the NAS folder the photos went to.
                view.mActivityWeakRef?.get()?.let { activity ->
                    TipHelper.showDialog(activity, StringResources.getString(tip), StringResources.getString(R.string.watch)) {
                        activity.startActivity(Intent(activity, PhotoDirViewActivity::class.java).putExtra("folder_path", data["pathTo"].toString()))
                    }
                }
                if (doneCount > 0) view.mActivityViewModelWeakRef?.get()?.let { AlbumViewModel.getAllAlbum(it) }
            } else {
                data["err"]?.toString()?.takeIf { it.isNotBlank() }?.let { ToastUtil.show(view, it) }
            }
        }
        view.exitSelected()
    }
}

/**
 * The add-to-album dialog's answer: once the photos are in an album, a tip with the count offers to open it, and
 * selecting ends. An empty answer (nothing added yet) changes nothing.
 */
class AddAlbumDialogCallback(private val view: PhotoBottomOperationView, dialog: AddToAlbumDialog) : AlbumSelectListener {
    override fun onAlbumSelected(result: AddToAlbumResult?, album: AlbumResult.Album?) {
        result ?: return
        view.mActivityWeakRef?.get()?.let { activity ->
            val tip = StringResources.getQuantityString(R.plurals.addAlbum_suss, result.successCount, result.successCount)
            TipHelper.showDialog(activity, tip, StringResources.getString(R.string.watch), AddToAlbumWatchAction(0, result, activity))
        }
        view.exitSelected()
    }
}
