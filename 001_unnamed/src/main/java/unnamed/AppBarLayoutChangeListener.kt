package unnamed

import android.view.View

/** The date album page's app bar changed its height: the gallery's sticky date header is placed again. */
class AppBarLayoutChangeListener(private val fragment: DateAlbumDetailFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (bottom - top != oldBottom - oldTop) fragment.galleryLayout?.updateStickyHeader()
    }
}
