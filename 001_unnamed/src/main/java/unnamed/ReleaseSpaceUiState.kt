/*
 * Holds the filter together with overview, selection and preview state as one screen value.
 */
package unnamed

data class ReleaseSpaceUiState(
    val filter: ReleaseSpaceFilter,
    val overview: ReleaseSpaceOverviewUiState,
    val selection: ReleaseSpaceSelectionUiState,
    val preview: ReleaseSpacePreviewUiState,
)
