package unnamed

import android.view.View

/** A date header's date text: a tap on it acts as a tap on the header's check. */
class GroupDateClickListener(private val adapter: PhotoGalleryAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.groupListener?.onHeaderCheckClick(position)
    }
}
