/*
 * Forwards long presses to the adapter's onMediaLongClick with the view and holder, returning its
 * consumed flag.
 */
package unnamed

import android.view.View

class MediaItemLongClickListener(
    @JvmField val adapter: GroupedMediaAdapter,
    @JvmField val holder: GalleryItem.Media
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        return adapter.onMediaLongClick.invoke(view!!, holder)
    }
}
