package unnamed

import android.view.View

/** Toggles the selection of every media row under a date header. */
class DateCheckClickListener(private val adapter: GroupedMediaAdapter, private val row: GalleryItem.DateHeader) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onDateGroupSelectClick(row)
    }
}
