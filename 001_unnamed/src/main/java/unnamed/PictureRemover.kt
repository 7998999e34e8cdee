/*
 * When the picture at an index is dropped, removes its image target from the activity's map by its
 * indexed key. If an entry was there, the target is cleared through the request manager; a missing
 * key does nothing.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

class PictureRemover(val activity: SelectLocalPhotoActivity) : PictureCallback {
    override fun invoke(picture: PictureInfo, index: Int) {
        val key = SelectLocalPhotoActivity.indexedPictureKey(index, picture)
        activity.imageTargets.remove(key)?.let {
            activity.imageRequestManager.clear(it)
        }
    }
}
