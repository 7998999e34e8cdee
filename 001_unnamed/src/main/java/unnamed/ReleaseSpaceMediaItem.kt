/*
 * Pairs a LocalMediaRecord with its backup flag, optional dynamic photo video metadata and a
 * ReleaseCategory. The generated equals compares every field.
 */
package unnamed

data class ReleaseSpaceMediaItem(
    val localRecord: LocalMediaRecord,
    val isBackedUp: Boolean,
    val dynamicPhotoVideoPath: String?,
    val dynamicPhotoVideoId: String?,
    val dynamicPhotoVideoSize: Long,
    val dynamicPhotoVideoDateTakenMs: Long,
    val dynamicPhotoVideoDateModifiedMs: Long,
    val dynamicPhotoVideoGenerationModified: Long,
    val primaryCategory: ReleaseCategory,
)
