/*
 * Playback command acknowledgement in which every field is nullable and defaults to null.
 */
package unnamed

data class PlaybackCommandAckMessage(
    val commandId: String? = null,
    val eventSequence: Long? = null,
    val engineEpoch: String? = null,
    val accepted: Boolean? = null,
    val isPlaying: Boolean? = null,
    val errorCode: String? = null
)
