/*
 * Function object mapping each PictureInfo to its pictureId as a Long key.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

internal class PictureInfoSelector : (PictureInfo) -> Long {
    override fun invoke(it: PictureInfo): Long {
        return it.pictureId
    }
}
