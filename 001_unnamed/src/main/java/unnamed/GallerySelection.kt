package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/** The selection of a photo grid ([GalleryAdapter]). */
object GallerySelection {
    /** Told the selected photos (the adapter's own list) after each change of the selection. */
    interface SelectionChangeListener {
        fun onSelectionChanged(selectedItems: ArrayList<PhotoItem>)
    }
}
