package unnamed

import android.view.View

/** Hands a tap on a media row to the adapter's media click. */
class MediaItemClickListener(private val adapter: GroupedMediaAdapter, private val row: GalleryItem.Media) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onMediaClick(row)
    }
}
