package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

data class LocalPhotoPreviewSession(
    val pictures: List<PictureInfo>,
    val displayToSourceIndex: IntArray,
    val sourceToDisplayIndex: Map<String, Int>,
    val initialDisplayIndex: Int,
    val kind: PreviewSource,
    val albumPath: String?,
    val filter: PictureFilter?,
) {
    /** The display index the preview opens on. */
    val startIndex: Int get() = initialDisplayIndex

    /** The key of the picture shown at this index (its id, or its path when the id is blank); null off the list. */
    fun keyAt(displayIndex: Int): String? =
        pictures.getOrNull(displayIndex)?.let { it.id.takeUnless(String::isBlank) ?: it.path }

    /** The display index of the picture with this key, -1 when it is not shown. */
    fun indexOfKey(key: String?): Int = key?.let { sourceToDisplayIndex[it] } ?: -1

    fun toSourceIndex(displayIndex: Int): Int {
        // Direct lookup by position. With [2,0,1], toSourceIndex(2) = 1 and toDisplayIndex(0) =
        // 1.
        return displayToSourceIndex.getOrNull(displayIndex) ?: -1
    }

    fun toDisplayIndex(sourceIndex: Int): Int {
        // Negative or out-of-range indices give -1.
        return displayToSourceIndex.indexOf(sourceIndex).takeIf { it >= 0 } ?: -1
    }
}
