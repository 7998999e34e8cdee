/*
 * Pairs a list of pictures with a flag telling whether anything changed.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

data class ResolvedBackupState(
    val pictures: ArrayList<PictureInfo>,
    val changed: Boolean,
)
