/*
 * Pairs a local picture with the PhotoRangeDelta recorded for a selection change.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

data class LocalPhotoPictureSelectionChange(
    val picture: PictureInfo,
    val delta: PhotoRangeDelta,
)
