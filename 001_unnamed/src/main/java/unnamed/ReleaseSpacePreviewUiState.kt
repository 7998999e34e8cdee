package unnamed

/** The free-space page's full-screen preview: whether it is open, which item it shows and how. */
data class ReleaseSpacePreviewUiState(
    val isActive: Boolean = false,
    val currentId: String? = null,
    val mode: PreviewMode = PreviewMode.IMAGE,
)
