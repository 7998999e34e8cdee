/*
 * Carries one participant's playback state; every field is nullable and defaults to null.
 */
package unnamed

data class PlaybackParticipantStateMessage(
    val participantId: String? = null,
    val generation: Long? = null,
    val engineEpoch: String? = null,
    val isPlaying: Boolean? = null,
    val userWantsPlayback: Boolean? = null,
    val mediaContextId: String? = null
)
