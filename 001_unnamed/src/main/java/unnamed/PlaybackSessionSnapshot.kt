/*
 * Immutable record of a playback session's latest event sequence, its owner and generation, its
 * lease and its pending ticket ids.
 */
package unnamed

data class PlaybackSessionSnapshot(
    val latestEventSequence: Long,
    val ownerParticipantId: String?,
    val ownerGeneration: Long?,
    val activeLeaseId: String?,
    val pendingResumeTicketId: String?,
    val pendingRouteTransitionTicketId: String?,
)
