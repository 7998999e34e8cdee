/*
 * Identifies one local photo load by album path and generation. Two tokens are equal only when
 * both fields match.
 */
package unnamed

data class LocalPhotoLoadRequestToken(
    val albumPath: String,
    val generation: Int,
)
