/*
 * Pairs a year label with a float fraction as a plain value type.
 */
package unnamed

data class ReleaseSpaceYearMarker(
    val label: String,
    val fraction: Float,
)
