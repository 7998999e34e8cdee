/*
 * Immutable state of the overview screen, with an optional scan stage text resource.
 */
package unnamed

data class ReleaseSpaceOverviewUiState(
    val mode: ReleaseSpaceMode,
    val heroSummary: ReleaseSpaceHeroSummaryUiState,
    val cards: List<ReleaseSpaceOverviewCardUiState>,
    val actionSizeText: String,
    val isActionBarVisible: Boolean,
    val scanStageTextRes: Int?
)
