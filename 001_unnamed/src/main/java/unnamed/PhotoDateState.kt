package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/**
 * Pairs one photo with its selection flag. Both start as null and unselected.
 */
class PhotoDateState : PreviewContainerViewModel() {
    var photoItem2: PhotoItem? = null
    var isSelected: Boolean = false
    /** The slideshow's order is random rather than in turn. */
    var isRandomPlay = false
    /** A slide is dragged: the background follows the drag, not the controls. */
    var isDragging = false
    /** The pager position of the slide on screen. */
    var currentPosition = 0
    val currentItem: PhotoItem? get() = photoItem2

}
