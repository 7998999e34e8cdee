package unnamed

import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo

data class LocalPhotoPreviewSession(
    val pictures: List<PictureInfo>,
    val displayToSourceIndex: IntArray,
    val sourceToDisplayIndex: Map<String, Int>,
    val initialDisplayIndex: Int,
    val kind: PreviewKind,
    val albumPath: String?,
    val filter: PictureFilter?,
) {
    fun toSourceIndex(displayIndex: Int): Int {
        // Linear search for the value. With [2,0,1], toSourceIndex(2) = 0 and toDisplayIndex(0) =
        // 2.
        return displayToSourceIndex.indexOf(displayIndex).takeIf { it >= 0 } ?: -1
    }

    fun toDisplayIndex(sourceIndex: Int): Int {
        // Negative or out-of-range indices give -1.
        return displayToSourceIndex.getOrNull(sourceIndex) ?: -1
    }
}
