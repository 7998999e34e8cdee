/*
 * Forwards a view's long click to the adapter's onItemLongClick with the bound media item, and
 * returns its result as the handled flag.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.module.album.localpic.newpicker.GalleryItem
import com.welririx.trimphotolib.module.album.localpic.newpicker.LocalPhotoAdapter

class LongClickListener(
    val owner: LocalPhotoAdapter,
    val item: GalleryItem.Media
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return owner.onItemLongClick(v, item) as Boolean
    }
}
