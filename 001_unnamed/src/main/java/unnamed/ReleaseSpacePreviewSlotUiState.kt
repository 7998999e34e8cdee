package unnamed

/**
 * Preview slot state where every field is optional and defaults to null.
 */
data class ReleaseSpacePreviewSlotUiState(
    val colorRes: Int? = null,
    val mediaPath: String? = null,
    val moreCount: Int? = null
)
