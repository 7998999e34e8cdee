/*
 * Holds a track duration and a relative time, both as strings.
 */
package unnamed

data class TrimPositionInfo(
    val trackDuration: String,
    val relTime: String,
) {
}
