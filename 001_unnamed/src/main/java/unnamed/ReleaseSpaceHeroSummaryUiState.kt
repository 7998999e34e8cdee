/*
 * Holds preformatted size texts for a summary; today's cleaned size may be null.
 */
package unnamed

data class ReleaseSpaceHeroSummaryUiState(
  val cleanableSizeText: String,
  val actionSizeText: String,
  val todayCleanedSizeText: String?,
)
