/*
 * Bundles a photo range delta with the picture indices and date keys that changed.
 */
package unnamed

internal data class LocalPhotoRangeSelectionResult(
    val delta: PhotoRangeDelta,
    val changedPictureIndices: List<Int>,
    val changedDateKeys: Set<String>
)
