package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

/**
 * What the local picker shows of an album under a filter: the pictures in display order, each
 * display index's index in the album, and each picture's display index by key (picture id, or the
 * file path when the id is blank).
 */
data class DisplayState(
    val albumPath: String,
    val filter: PictureFilter,
    val displayPictures: List<PictureInfo>,
    val displayToSourceIndex: IntArray,
    val sourceToDisplayIndex: Map<String, Int>,
)
