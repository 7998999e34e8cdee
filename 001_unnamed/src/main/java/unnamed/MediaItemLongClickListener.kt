package unnamed

import android.view.View

/** Hands a long press on a media row to the adapter's long click. */
class MediaItemLongClickListener(private val adapter: GroupedMediaAdapter, private val row: GalleryItem.Media) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = adapter.onMediaLongClick(v, row)
}
