/*
 * Pairs a validated request with the skipped selection IDs.
 */
package unnamed

/**
 * LinkedHashSet keeps the skipped IDs unique and in insertion order.
 */
data class ReleaseSpaceDeletePreflightResult(
    val validatedRequest: GalleryRequestHolder.ValidatedRequest,
    val skippedSelectionIds: LinkedHashSet<Long>
)
