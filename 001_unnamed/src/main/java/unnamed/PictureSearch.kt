/*
 * Finds a picture's position in a list by a string key.
 */
package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

object PictureSearch {

    sealed class PhotoAction2 {
        data object NoOp : PhotoAction2()
        data object ReloadAll : PhotoAction2()
        data class HighlightOnly(val previousIndex: Int?, val nextIndex: Int?) :
            PhotoAction2()
    }

    fun findPictureIndex(
        target: String?,
        list: List<PictureInfo>
    ): Int? {
        // A null or blank target returns null without scanning.
        if (target == null || target.isBlankText()) return null
        list.forEachIndexed { index, item ->
            val key = item.pictureId.takeUnless { it.isBlankText() } ?: item.filePath
            if (key == target) return index
        }
        return null
    }

}
