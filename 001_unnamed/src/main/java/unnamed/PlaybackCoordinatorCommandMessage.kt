/*
 * Carries one playback coordinator command; every field is nullable, so a message may omit any of
 * them.
 */
package unnamed

data class PlaybackCoordinatorCommandMessage(
    val commandId: String?,
    val eventSequence: Long?,
    val type: String?,
    val reason: String?,
    val participantId: String?,
    val generation: Long?,
    val engineEpoch: String?,
    val resumeTicketId: String?,
    val routeTransitionTicketId: String?
)
