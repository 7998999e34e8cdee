package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * What the photo viewer asks of the list it was opened from: where a photo sits in the list, to scroll the list to
 * the photo being viewed, and where that photo's thumbnail is on screen so the viewer can shrink back into it. A
 * list answers only what it can; the defaults say "not known".
 */
interface PhotoItemListener {
    /** The viewer moved to the photo at [position]. */
    fun onItemSelected(position: Int, photoItem: PhotoItem) {}

    fun scrollToPosition(position: Int) {}

    fun onItemClick(view: View, photoItem: PhotoItem) {}

    fun onItemLongPress(view: View, photoItem: PhotoItem) {}

    /** The photo's index among the list's photos, -1 when the list does not know it. */
    fun getItemPosition(photoItem: PhotoItem): Int = -1

    /** Fills in where the thumbnail at [position] is on screen; leaves [params] as they are when it is off screen. */
    fun fillDragParams(params: DraggableParamsInfo, position: Int) {}
}
