package unnamed

import com.welririx.trimphotolib.bean.PhotoItem

/**
 * Pairs one photo with its selection flag. Both start as null and unselected.
 */
class PhotoDateState : PhotoPreviewViewModel2() {
    var photoItem2: PhotoItem? = null
    var isSelected: Boolean = false

}
