package unnamed

import android.view.View

/** A date header's check: selects or clears the header's group (the gallery decides, see HeaderCheckClickListener). */
class GroupCheckClickListener(private val adapter: PhotoGalleryAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.groupListener?.onHeaderCheckClick(position)
    }
}
