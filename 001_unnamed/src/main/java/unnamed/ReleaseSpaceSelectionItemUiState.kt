/*
 * Holds the immutable state of one release-space list item: display data, size in gigabytes and
 * bytes, timestamps, and, for dynamic photos, the paired video's path, id, size and timestamps. A
 * change of selection yields a new copy through withSelected.
 */
package unnamed

data class ReleaseSpaceSelectionItemUiState(
    val id: String,
    val colorRes: Int,
    val sizeGb: Double,
    val isSelected: Boolean,
    val badgeText: String?,
    val durationText: String?,
    val previewMode: PreviewMode,
    val mediaPath: String?,
    val displayName: String?,
    val sizeBytes: Long,
    val dateTakenMs: Long,
    val dateModifiedMs: Long,
    val generationModified: Long,
    val durationMs: Long,
    val isDynamicPhoto: Boolean,
    val dynamicPhotoVideoPath: String?,
    val dynamicPhotoVideoId: String?,
    val dynamicPhotoVideoSize: Long,
    val dynamicPhotoVideoDateTakenMs: Long,
    val dynamicPhotoVideoDateModifiedMs: Long,
    val dynamicPhotoVideoGenerationModified: Long,
) {
    /**
     * Only isSelected changes; sizeBytes and the other fields carry over.
     */
    fun withSelected(selected: Boolean): ReleaseSpaceSelectionItemUiState = copy(isSelected = selected)

    /** [previewMode] under the name the release-space page reads. */
    val media: PreviewMode get() = previewMode
}
